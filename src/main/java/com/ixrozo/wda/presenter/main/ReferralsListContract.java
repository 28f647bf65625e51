/*
 * Defines the referrals list pair: the presenter fetches a list for a given type string and the
 * view receives the resulting model.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;

public interface ReferralsListContract {

    interface Presenter extends BaseContract.Presenter {

        void getReferralsList(String type);
    }

    interface View extends BaseContract.View<Presenter> {

        void getReferralsListSuccess(ReferralsRspModel rspModel);
    }
}
