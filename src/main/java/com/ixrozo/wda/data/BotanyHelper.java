/*
 * Fetches botany detail from a URL supplied by the caller with an OkGo GET request. JsonCallback
 * parses the body as a BaseRspModel, and its params go to onDataLoaded on success.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.botany.BotanyDetailRspModel;

public class BotanyHelper {
    public static void getBotanyDetail(Context context, String url, final DataSource.Callback<BotanyDetailRspModel> callback) {
        OkGo.<BaseRspModel<BotanyDetailRspModel>>get(url).execute(new JsonCallback<BaseRspModel<BotanyDetailRspModel>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<BotanyDetailRspModel>> response) {
                callback.onDataLoaded(response.body().params);
            }

            @Override
            public void onError(Response<BaseRspModel<BotanyDetailRspModel>> response) {
                // The base error handling runs before the callback receives the message derived
                // from the exception.
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }
}
