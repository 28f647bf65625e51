/*
 * Asks the server about an update by sending an OkGo GET to the URL that ApiService builds from
 * the app's version code and the stored auth key. JsonCallback parses the JSON body as a
 * BaseRspModel, and its params go to callback.onDataLoaded. On failure the callback receives a
 * message text instead.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;

public class AutoUpdateHelper {
    public static void getCheckUpdate(Context context, final DataSource.Callback<AutoUpdateRspModel> callback) {
        OkGo.<BaseRspModel<AutoUpdateRspModel>>get(ApiService.getCheckUpdate(AppUtils.getVersionCode(context), Account.getAuthKey(context)))
                .execute(new JsonCallback<BaseRspModel<AutoUpdateRspModel>>(context) {

                    @Override
                    public void onSuccess(Response<BaseRspModel<AutoUpdateRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<AutoUpdateRspModel>> response) {
                        // JsonCallback's own error handling runs first. getErrorMsg then turns the
                        // response's exception into the text given to onDataNotAvailable.
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
