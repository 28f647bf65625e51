/*
 * Posts a user feedback form to a fixed endpoint and reports the outcome through a
 * DataSource.Callback. sendFeedback fills HttpParams with the category code, the action type, the
 * stored authorization key and the user's title, text and email, and sends them as the POST
 * parameters. Success and failure are routed the same way as in the other request helpers: params
 * to onDataLoaded, or getErrorMsg's text to onDataNotAvailable.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;

public class FeedbackHelper {

    /**
     * The callback is typed Void, so onDataLoaded can only ever receive null; the call signals
     * success rather than delivering data.
     */
    public static void sendFeedback(Context context, String title, String text, String email, final DataSource.Callback<Void> callback) {
        HttpParams params = new HttpParams();
        params.put("ctgType", 4);//设置类别，反馈传4
        params.put("actionType", 1);//设置接口类别
        params.put("authKey", Account.getAuthKey(context));//设置登录授权Key
        params.put("title", title);
        params.put("text", text);
        params.put("email", email);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>> post("https://www.appmaker.example/api/app/wda/v2/entry.do?servCode=1048&srcCode=1")
                .params(params))
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
