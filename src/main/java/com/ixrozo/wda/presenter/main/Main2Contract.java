/*
 * Pairs the main screen's presenter and view. The presenter loads navigation titles, checks for
 * updates and handles back presses, then reports through the view's success callbacks or
 * showError. The view exposes its portrait widget, pager and activity for the presenter to use.
 */
package com.ixrozo.wda.presenter.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.PortraitView;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;

import java.util.List;

public interface Main2Contract {

    interface Presenter extends BaseContract.Presenter {

        void initPortrait();

        void getNaviTitle();

        void checkUpdate();

        void showAutoUpdateDialog(AutoUpdateRspModel model);

        void onBackPressed();
    }

    interface View extends BaseContract.View<Presenter> {

        PortraitView getPortraitView();

        ViewPager getViewPager();

        void getNaviTitleSuccess(List<NaviTitleRspModel> models);

        void checkUpdateSuccess(AutoUpdateRspModel model);

        FragmentActivity getMainActivity();

    }
}
