/*
 * Pairs the group-buying list screen with its presenter: one load call and one success callback.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.MeGroupBuyingRspModel;

import java.util.List;

/**
 * Describe -  MeGroupBuying页面的契约类
 **/
public interface MeGroupBuyingContract {

    /**
     * The method takes no arguments; the presenter supplies the stored auth key.
     */
    interface Presenter extends BaseContract.Presenter {

        /**
         * 获取拼团信息
         */
        void getMeGroupBuying();
    }

    /**
     * Errors arrive through the base showError, not through this interface.
     */
    interface View extends BaseContract.View<Presenter> {

        /**
         * 获取拼团信息回调
         */
        void getMeGroupBuyingSuccess(List<MeGroupBuyingRspModel> rspObject);
    }
}
