/*
 * Declares the home page exchange: the presenter fetches navigation titles with no arguments, and
 * the view receives them as a list.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;

import java.util.List;

public interface HomePageContract {
    interface Presenter extends BaseContract.Presenter {
        void getNaviTitle();
    }

    interface View extends BaseContract.View<Presenter> {
        void getNaviTitleSuccess(List<NaviTitleRspModel> naviTitleList);
    }
}
