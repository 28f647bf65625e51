/*
 * Sends one profile field change through AccountHelper using the stored auth key. It returns
 * either the same key and value to the view on success, or the error message through showError.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;

/**
 * @Description: 修改个人信息 Presenter
 */
public class ChangeInfoPresenter extends BasePresenter<ChangeInfoContract.View> implements ChangeInfoContract.Presenter {

    public ChangeInfoPresenter(ChangeInfoContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void changeInfo(final String key, final String value) {
        start();
        AccountHelper.changeUserInfo(mContext, Account.getAuthKey(mContext), key, value, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                // The callback carries no data, so the final parameters are passed back to tell
                // the view which field changed and to what.
                getView().changeInfoSuccess(key, value);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }
}
