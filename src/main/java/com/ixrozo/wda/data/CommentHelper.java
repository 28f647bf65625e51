/*
 * Fetches comment lists with an HTTP GET on a URL the caller passes in, and hands the result to a
 * DataSource.Callback. JsonCallback parses each reply into a BaseRspModel. On success only its
 * params payload goes to onDataLoaded. On failure JsonCallback's own onError runs first, then
 * getErrorMsg turns the exception into the text passed to onDataNotAvailable. The two methods
 * differ only in the element type of the returned list.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.vote.WorksCommentRspModel;

import java.util.List;

public class CommentHelper {

    /**
     * url must already be the full request address, since nothing is added to it here; context is
     * handed to JsonCallback.
     */
    public static void getCommentList(Context context, String url, final DataSource.Callback<List<CommentRspModel>> callback) {
        OkGo.<BaseRspModel<List<CommentRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<CommentRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<CommentRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<CommentRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Same flow as getCommentList, but the reply's params is read as a list of
     * WorksCommentRspModel instead.
     */
    public static void getWorksCommentList(Context context, String url, final DataSource.Callback<List<WorksCommentRspModel>> callback) {
        OkGo.<BaseRspModel<List<WorksCommentRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<WorksCommentRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<WorksCommentRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<WorksCommentRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
