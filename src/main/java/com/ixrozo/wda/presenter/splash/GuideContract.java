/*
 * Declares the guide-screen pairing: the presenter builds pages and indicator dots, wires the
 * ViewPager, requests location and leaves for the main screen, while the view lends its dot
 * widgets and activity and draws scroll, selection and location results.
 */
package com.ixrozo.wda.presenter.splash;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrozo.wda.common.base.BaseContract;

public interface GuideContract {
    /**
     * initGuideData adds the dots that initPoint measures and the pages that initViewpager shows,
     * so it has to run first.
     */
    interface Presenter extends BaseContract.Presenter {
        // 初始化引导页数据
        void initGuideData(boolean isFirstInstall);

        //初始化 如何获得DrawView的宽 和 高
        void initPoint(boolean isFirstInstall);

        //初始化 ViewPager
        void initViewpager(ViewPager viewPager);

        //进入主程序 并记录已经进入过引导页
        void toMainActivity();

        //定位
        void initAMapLocation();
    }


    /**
     * The view owns the moving dot; the presenter only hands it the measured dot step, page
     * positions and offsets.
     */
    interface View extends BaseContract.View<Presenter> {
        //获取 LinearLayout
        LinearLayout getPointGroupView();

        //获取 ImageView
        ImageView getPointView();

        // ViewPager 滚动处理
        void viewPagerPageScrolled(int pointMargin, int position, float positionOffset);

        // ViewPager 选中界面处理
        void viewPagerPageSelected(int mIcons[], int position);

        //获取Activity
        Activity getActivity();

        // 定位成功，返回经纬度及城市
        void getAMapLocationSuccess(double currentLng, double currentLat, String currentCity);


    }
}
