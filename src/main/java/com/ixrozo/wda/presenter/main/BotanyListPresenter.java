/*
 * Loads the botany entries for an article through MainHelper, which reports back to this presenter
 * as its DataSource callback; the results and error messages are then passed on to the view.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.BotanyRspModel;

import java.util.List;

public class BotanyListPresenter extends BasePresenter<BotanyListContract.View> implements BotanyListContract.Presenter, DataSource.Callback<List<BotanyRspModel>> {
    public BotanyListPresenter(BotanyListContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    @Override
    public void getBotanyList(String articleId) {
        MainHelper.getBotanyList(articleId, mContext, this);
    }

    @Override
    public void onDataLoaded(List<BotanyRspModel> botanyList) {
        // Each callback checks the view first and drops the result or message when getView()
        // returns null.
        if (getView() != null) {
            getView().getBotanyListSuccess(botanyList);
        }
    }

    @Override
    public void onDataNotAvailable(String msg) {
        if (getView() != null) {
            getView().showError(msg);
        }
    }
}
