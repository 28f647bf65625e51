/*
 * Declares the main screen contract: the view exposes its activity, bottom navigation view and
 * view pager for the presenter's use, and it receives the results of the hotel city request and
 * the update check. The presenter also saves a hotel city model, handles back presses and shows an
 * update dialog from an update model.
 */
package com.ixrozo.wda.presenter.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.BottomNavView;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;

public interface MainContract {
    interface Presenter extends BaseContract.Presenter {
        void initBottomNavView();
        void getNiDingHotelCity();
        void checkUpdate();
        void saveHotelCityJson(NiDingHotelCityRspModel model);
        void onBackPressed();
        void showAutoUpdateDialog(AutoUpdateRspModel autoUpdateRspModel);
    }
    interface View extends BaseContract.View<Presenter> {
        FragmentActivity getMainActivity();
        BottomNavView getBottomNavView();
        ViewPager getViewPager();
        void appBarLayoutOffsetChanged(int verticalOffset);
        void getNiDingHotelCitySuccess(NiDingHotelCityRspModel model);
        void checkUpdateSuccess(AutoUpdateRspModel autoUpdateRspModel);
    }
}
