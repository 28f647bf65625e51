/*
 * Loads the user's shared photos page by page and deletes a single share. Results reach the view
 * through DataSource callbacks, and failures go to showError.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.MeShareRspModel;

import java.util.List;

/**
 * @Description: 我的摄影分享 Present
 */
public class MeSharePresenter extends BasePresenter<MeShareContract.View> implements MeShareContract.Presenter {

    public MeSharePresenter(MeShareContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMeShareList(int page) {
        // The stored auth key identifies the user, and page is forwarded as given. The loaded list
        // is handed to the view unchanged.
        AccountHelper.getMeShareList(mContext, Account.getAuthKey(mContext), page, new DataSource.Callback<List<MeShareRspModel>>() {
            @Override
            public void onDataLoaded(List<MeShareRspModel> model) {
                getView().getMeShareListSuccess(model);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void deleteShare(final int position, int id, String title, int share_type, String cover, String desc) {
        // Deletion calls addOrDeleteShare with 0 as its second argument and forwards the remaining
        // fields. position is final so the callback can hand it back, which tells the view which
        // row was removed once the server confirms.
        AccountHelper.addOrDeleteShare(mContext, 0, id, title, share_type, cover, desc, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                getView().deleteShareSuccess(position);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

}
