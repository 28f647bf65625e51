/*
 * Requests the content list for a base article id through MainHelper, passing itself as the
 * callback. When the data arrives it goes straight to getContentListSuccess, and an error message
 * goes to showError, with no step in between.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.ContentRspModel;

import java.util.List;

public class ContentListPresenter extends BasePresenter<ContentListContract.View> implements ContentListContract.Presenter, DataSource.Callback<List<ContentRspModel>> {
    public ContentListPresenter(ContentListContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    @Override
    public void getContentList(String baseArticleId) {
        MainHelper.getContentList(baseArticleId, mContext, this);
    }

    @Override
    public void onDataLoaded(List<ContentRspModel> contentList) {
        getView().getContentListSuccess(contentList);
    }

    @Override
    public void onDataNotAvailable(String msg) {
        getView().showError(msg);
    }
}
