/*
 * Loads one page of purchase history for the attached view. The caller passes only the page; the
 * auth key is read from Account through the stored context on each call. The asynchronous callback
 * hands the list to getPurchaseHistoryListSuccess, or the failure message to showError.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.PurchaseHistoryRspModel;

import java.util.List;

public class PurchaseHistoryPresenter extends BasePresenter<PurchaseHistoryContract.View> implements PurchaseHistoryContract.Presenter {
    public PurchaseHistoryPresenter(PurchaseHistoryContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getPurchaseHistoryList(int page) {
        AccountHelper.getPurchaseHistoryList(mContext, page, Account.getAuthKey(mContext), new DataSource.Callback<List<PurchaseHistoryRspModel>>() {
            @Override
            public void onDataLoaded(List<PurchaseHistoryRspModel> models) {
                getView().getPurchaseHistoryListSuccess(models);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }
}
