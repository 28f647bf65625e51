/*
 * Loads the user's group-buying entries with the stored auth key and passes the list or the error
 * text to the view.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.MeGroupBuyingRspModel;

import java.util.List;

/**
 * Describe - 我的拼团 Presenter
 **/
public class MeGroupBuyingPresenter extends BasePresenter<MeGroupBuyingContract.View>
        implements MeGroupBuyingContract.Presenter {

    public MeGroupBuyingPresenter(MeGroupBuyingContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMeGroupBuying() {
        // Calls start() before the request, as getVideoDetail does.
        start();
        // The list is handed to the view as returned, with no filtering or paging.
        AccountHelper.getMeGroupBuying(mContext, Account.getAuthKey(mContext), new DataSource.Callback<List<MeGroupBuyingRspModel>>() {
            @Override
            public void onDataLoaded(List<MeGroupBuyingRspModel> rspObject) {
                getView().getMeGroupBuyingSuccess(rspObject);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }
}
