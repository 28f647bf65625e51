/*
 * Fetches one PictureRspModel with an HTTP GET on the caller's URL. It passes the reply's params
 * to onDataLoaded, or getErrorMsg's text for the exception to onDataNotAvailable after
 * JsonCallback's own onError has run.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.picture.PictureRspModel;

public class PicturesHelper {

    /**
     * Asynchronous: the callback fires later, when OkGo finishes the request, not before this
     * method returns.
     */
    public static void getPictures(Context context, String url, final DataSource.Callback<PictureRspModel> callback) {
        OkGo.<BaseRspModel<PictureRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<PictureRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<PictureRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<PictureRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
