/*
 * Runs the launch screen: based on network state and the stored guide flag, it shows a countdown
 * with a skip button and fetches a poster, or routes to the guide screen, or falls back to a
 * default image and a delayed jump to the main screen. Three paths can reach toMainActivity
 * (countdown end, skip tap, the 3000 ms delay in goHome), and the guide route waits 500 ms. Every
 * delay is posted to one Handler, so closeDelayed can cancel them together. Location is requested
 * separately and one successful fix goes to the view, and destroy stops the handler, the timer and
 * the location client.
 */
package com.ixrozo.wda.presenter.splash;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.NetUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.SplashHelper;
import com.ixrozo.wda.model.api.splash.PosterRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.splash.GuideActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter, AMapLocationListener {

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    //    自定义倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(3500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getView().getJumpView().setText(mContext.getString(R.string.txt_skip) + " " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getView().getJumpView().setText(mContext.getString(R.string.txt_skip) + " 0s");
            // Reaching zero leaves the same way a skip tap does; toMainActivity ignores the call
            // if the activity is already finishing.
            toMainActivity();
        }
    };
    //    Handler 处理
    private Handler mHandler = new Handler();
    // 当前语言环境
    private String mLocale;
    private String posterUrl;

    public WelcomePresenter(WelcomeContract.View view, Context context) {
        super(view, context);
        // The default locale string, such as zh_CN, is compared with a string resource in
        // initLaunch to pick the poster language.
        mLocale = Locale.getDefault().toString();
    }

    /**
     * 初始化启动页的图片及处理
     */
    @Override
    public void initLaunch() {
        // Any locale other than the one in txt_zh_CN requests the txt_en_US poster; the 0 and the
        // auth key are passed through to the URL builder.
        if (mLocale.equals(mContext.getString(R.string.txt_zh_CN))) {
            posterUrl = ApiService.getPoster(mContext.getString(R.string.txt_zh_CN), 0, Account.getAuthKey(mContext));
        } else {
            posterUrl = ApiService.getPoster(mContext.getString(R.string.txt_en_US), 0, Account.getAuthKey(mContext));
        }
        // Online, a connection that is not Wi-Fi only shows a warning toast and carries on.
        if (NetUtils.isConnected(mContext)) {
            if (!NetUtils.isWifiConnected(mContext)) {
                ToastUtils.showLongToast(mContext.getString(R.string.txt_is_wifi_msg));
            }
            // A false guide flag means the guide was finished earlier (GuidePresenter stores
            // false), so the splash shows the countdown, the skip tap and the poster.
            if (!Account.getGuide(mContext)) {
                countDownTimer.start();
                getView().getJumpView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toMainActivity();
                    }
                });
                getPoster();
            } else {
                getView().getCopyrightLayout().setVisibility(View.GONE);
                getView().getJumpView().setVisibility(View.GONE);
                toGuideActivity();
            }
        } else {
            getView().getCopyrightLayout().setVisibility(View.GONE);
            if (!Account.getGuide(mContext)) {
                ToastUtils.showLongToast(mContext.getString(R.string.no_internet));
                getView().getImgWelcomeView().setImageResource(R.drawable.default_splash);
                goHome();
            } else {
                toGuideActivity();
            }
        }


    }

    @Override
    public void initAMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 到主页
     */
    @Override
    public void goHome() {
        // Posted on mHandler so that closeDelayed can drop it; if the activity is already
        // finishing, toMainActivity returns early.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 3000);
    }

    @Override
    public void toMainActivity() {
        // The skip tap, the countdown and goHome all land here: only the first opens MainActivity.
        if (getView().getActivity().isFinishing()) {
            return;
        }
        MainActivity.actionStart(mContext);
        // The slide transition is set right after starting the activity so that it applies to this
        // switch.
        getView().getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        getView().getActivity().finish();
    }

    /**
     * 跳转到引导页
     */
    @Override
    public void toGuideActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stored guide code of 0 means the guide was never completed, because
                // GuidePresenter writes the version code when it finishes; the guide then shows
                // all four pages.
                final long versionCode = Account.getGuideCode(mContext);
                boolean isFirstInstall = versionCode == 0;
                GuideActivity.actionStart(mContext, isFirstInstall);
                getView().getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                getView().getActivity().finish();
            }
        }, 500);

    }

    /**
     * 关闭延时
     */
    @Override
    public void closeDelayed() {
        if (mHandler != null) {
            // A null token removes every pending runnable on this handler, both the goHome and the
            // toGuideActivity delays.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void getPoster() {
        SplashHelper.getPoster(mContext, posterUrl, new DataSource.Callback<PosterRspModel>() {
            @Override
            public void onDataLoaded(PosterRspModel posterRspModel) {
                // The poster request is asynchronous, so its result is dropped when getView()
                // returns null.
                if (getView() != null) {
                    getView().getPosterSuccess(posterRspModel);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().getPosterError();
                }
            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // 停止定位
            mlocationClient.stopLocation();
            // Only error code 0 reaches the view, with longitude before latitude.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                double currentLat = amapLocation.getLatitude();
                amapLocation.getLongitude();//获取经度
                double currentLng = amapLocation.getLongitude();
                amapLocation.getAccuracy();//获取精度信息
                String currentCity = amapLocation.getCity();//获取城市信息
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                sdf.format(date);//定位时间
                getView().getAMapLocationSuccess(currentLng, currentLat, currentCity);
                LogUtils.d("定位成功--->", "定位结果来源:" + amapLocation.getLocationType() +
                        "时间:" + date.toString() + "经度:" + amapLocation.getLongitude() + "纬度:" + amapLocation.getLatitude()
                        + "城市" + amapLocation.getCity());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the handler and cancelling the timer means no pending delay or countdown finish
        // can start an activity after this point.
        closeDelayed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The client exists only once the permissions were granted (initAMapLocation).
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
