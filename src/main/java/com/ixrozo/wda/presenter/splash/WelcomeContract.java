/*
 * Declares the launch-screen pairing: the presenter decides routing, delays, poster loading and
 * location, while the view exposes its widgets and activity and receives location and poster
 * results.
 */
package com.ixrozo.wda.presenter.splash;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.splash.PosterRspModel;

/**
 * 描述：启动页函数
 */
public interface WelcomeContract {
    interface Presenter extends BaseContract.Presenter {
        //初始化
        void initLaunch();

        //定位
        void initAMapLocation();

        void goHome();

        void toMainActivity();

        void toGuideActivity();

        /**
         * Cancels any delayed navigation that is still pending.
         */
        void closeDelayed();

        /**
         * The result comes back through getPosterSuccess or getPosterError.
         */
        void getPoster();
    }

    interface View extends BaseContract.View<Presenter> {

        ImageView getImgWelcomeView();

        TextView getJumpView();

        LinearLayout getCopyrightLayout();

        Activity getActivity();

        // 定位成功，返回经纬度及城市
        void getAMapLocationSuccess(double currentLng, double currentLat, String currentCity);

        void getPosterSuccess(PosterRspModel response);

        void getPosterError();
    }
}
