/*
 * Fetches the referrals list through MainHelper, passing itself as the callback. The result
 * arrives in onDataLoaded and goes to getReferralsListSuccess, and failure text goes to showError.
 * Neither callback checks for an attached view.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;

public class ReferralsListPresenter extends BasePresenter<ReferralsListContract.View> implements ReferralsListContract.Presenter, DataSource.Callback<ReferralsRspModel> {

    public ReferralsListPresenter(ReferralsListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getReferralsList(String type) {

        MainHelper.getReferralsList(type, mContext, this);
    }

    @Override
    public void onDataLoaded(ReferralsRspModel rspModel) {

        getView().getReferralsListSuccess(rspModel);
    }

    @Override
    public void onDataNotAvailable(String strRes) {

        getView().showError(strRes);
    }
}
