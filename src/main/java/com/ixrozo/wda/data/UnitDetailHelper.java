/*
 * Fetches unit detail data and its tab list with GET requests on URLs the caller has built,
 * parsing each reply as a BaseRspModel and passing only its params to a DataSource callback. Both
 * methods report failures through onDataNotAvailable after JsonCallback's own handling.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;

import java.util.List;

public class UnitDetailHelper {

    /**
     * Takes the Context before the URL, the reverse of the tour and train helpers; the compiler
     * rejects a swap because the two types differ.
     */
    public static void getUnitDetail(Context context, String url, final DataSource.Callback<UnitDetailRspModel> callback) {
        OkGo.<BaseRspModel<UnitDetailRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<UnitDetailRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<UnitDetailRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<UnitDetailRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers the whole list of DetailTabRspModel in one callback, and since nothing checks its
     * size, an empty list is passed on as it is.
     */
    public static void getDetailTabList(Context context, String url, final DataSource.Callback<List<DetailTabRspModel>> callback) {
        OkGo.<BaseRspModel<List<DetailTabRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<DetailTabRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<DetailTabRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<DetailTabRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
