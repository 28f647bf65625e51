/*
 * Turns a comment-list request into a URL, hands it to CommentHelper with itself as the callback,
 * and forwards the outcome to the view. Success delivers the list to getCommentListSuccess, and
 * failure passes the message to showError.
 */
package com.ixrozo.wda.presenter.comment;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.comment.CommentRspModel;

import java.util.List;

public class CommentListPresenter extends BasePresenter<CommentListContract.View> implements CommentListContract.Presenter, DataSource.Callback<List<CommentRspModel>> {
    public CommentListPresenter(CommentListContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    @Override
    public void getCommentList(int mode, int pageIndex, int pageSize, int categoryId) {
        String url = null;
        // Any nonzero mode is put into the URL as a parameter; mode 0 picks a different endpoint
        // that takes no mode, so a request with mode 0 and page 1 goes through
        // getBeCommentOrMeCommentList.
        if (mode != 0) {
            url = ApiService.getCommentList(pageIndex, pageSize, categoryId, mode, Account.getAuthKey(mContext));
        } else {
            url = ApiService.getBeCommentOrMeCommentList(pageIndex, pageSize, categoryId, Account.getAuthKey(mContext));
        }
        CommentHelper.getCommentList(mContext, url, this);

    }

    @Override
    public void onDataLoaded(List<CommentRspModel> commentList) {
        getView().getCommentListSuccess(commentList);

    }

    @Override
    public void onDataNotAvailable(String msg) {
        getView().showError(msg);

    }
}
