/*
 * Fetches one NewsRspModel with an HTTP GET on the URL the caller passes and hands it to a
 * DataSource.Callback. On success the callback gets the reply's params. On failure JsonCallback's
 * own onError runs first, then getErrorMsg's text for the exception is passed on.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.news.NewsRspModel;

public class NewsHelper {

    /**
     * Arguments come in the order context then url, as in CommentHelper rather than MainHelper.
     */
    public static void getNews(Context context, String url, final DataSource.Callback<NewsRspModel> callback) {
        OkGo.<BaseRspModel<NewsRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<NewsRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<NewsRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<NewsRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

}
