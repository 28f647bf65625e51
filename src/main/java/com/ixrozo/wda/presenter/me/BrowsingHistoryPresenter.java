/*
 * Fetches browsing-history pages and clears the history through AccountHelper. It reports each
 * result to the view: the list or a clear success on success, and showError with the message on
 * failure. Both requests are asynchronous, and the view is reached with getView() only inside the
 * callbacks.
 */
package com.ixrozo.wda.presenter.me;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.BrowsHistoryRspModel;

import java.util.List;

/**
 * @Description: 浏览历史 Presenter
 */
public class BrowsingHistoryPresenter extends BasePresenter<BrowsingHistoryContract.View> implements BrowsingHistoryContract.Presenter {

    public BrowsingHistoryPresenter(BrowsingHistoryContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getBrowsingHistory(int page) {
        // The auth key is read from Account on every call, not passed in, and the page number is
        // forwarded unchanged.
        AccountHelper.getBrowsingHistoryList(mContext, Account.getAuthKey(mContext), page, new DataSource.Callback<List<BrowsHistoryRspModel>>() {
            @Override
            public void onDataLoaded(List<BrowsHistoryRspModel> model) {
                getView().getBrowsingHistorySuccess(model);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void clearBrowsingHistory(String authKey, final ProgressDialog dialog) {
        // The dialog is shown before the request starts. The failure branch dismisses it before
        // reporting the error.
        dialog.show();
        AccountHelper.clearBrowsingHistory(mContext, authKey, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                getView().clearBrowsingHistorySuccess();
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                dialog.dismiss();
                getView().showError(strRes);
            }
        });
    }
}
