/*
 * Fetches one PosterRspModel with an HTTP GET on the caller's URL. It passes the reply's params to
 * onDataLoaded, or getErrorMsg's text for the exception to onDataNotAvailable after JsonCallback's
 * own onError has run.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.splash.PosterRspModel;

public class SplashHelper {

    /**
     * Asynchronous: the callback fires later, when OkGo finishes the request, not before this
     * method returns.
     */
    public static void getPoster(Context context, String url, final DataSource.Callback<PosterRspModel> callback) {
        OkGo.<BaseRspModel<PosterRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<PosterRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<PosterRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<PosterRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

}
