/*
 * Drives a swipeable intro: it builds one full-screen image page and one indicator dot per
 * drawable, hands the pages to a ViewPager, and forwards scroll and selection events to the view
 * so it can move a highlight dot. When the install flag is true it shows four images with spaced
 * dots; otherwise it shows only the last image and hides the dots. initGuideData must run before
 * initViewpager, because the adapter is built from mImageList, and initPoint expects the dots to
 * be added already. A separate location request passes one successful fix to the view, and
 * toMainActivity records that the guide was seen and closes the screen.
 */
package com.ixrozo.wda.presenter.splash;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixrozo.wda.adapter.GuideAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：引导页处理
 */
public class GuidePresenter extends BasePresenter<GuideContract.View> implements GuideContract.Presenter,
        ViewPager.OnPageChangeListener, AMapLocationListener {
    // 第一次的图片 image数组
    private int[] mIcons = new int[]{R.drawable.guide_1, R.drawable.guide_2,
            R.drawable.guide_3, R.drawable.guide_4};
    // 覆盖安装的
    private int[] mCoverIcons = new int[]{R.drawable.guide_4};
    //点与点的间距
    private int mPointMargin;
    /**
     * Created by initAMapLocation and stopped on the first non-null result; destroy releases it.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    // 引导界面的 图片
    private List<ImageView> mImageList = new ArrayList<>();

    public GuidePresenter(GuideContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initGuideData(boolean isFirstInstall) {
        // The flag picks the image set: true gives four pages and four dots, false gives a single
        // page and a single dot.
        int[] icons = isFirstInstall ? mIcons : mCoverIcons;
        for (int i = 0; i < icons.length; i++) {
            int background_id = icons[i];
            ImageView guideImg = new ImageView(mContext);
            guideImg.setBackgroundResource(background_id);
            mImageList.add(guideImg);
            ImageView pointView = new ImageView(mContext);
            pointView.setImageResource(R.drawable.ic_point_normal);
            // Each dot is a square of the len_12 dimension in pixels; the moving dot from the view
            // gets the same size so it covers a static dot exactly.
            int width_height = (int) mContext.getResources().getDimensionPixelSize(R.dimen.len_12);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(width_height, width_height);
            getView().getPointView().setLayoutParams(layoutparams);
            // Spacing comes only from left margins, so dot i starts i times (size + len_16) after
            // the first; initPoint measures this step after layout.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width_height, width_height);
            if (i > 0) {
                // 不是第一个点,设置一个左边距
                layoutParams1.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.len_16);
            }
            pointView.setLayoutParams(layoutParams1);
            getView().getPointGroupView().addView(pointView);
        }

    }

    /**
     * Starts high-accuracy positioning every 2000 ms with this presenter as listener;
     * onLocationChanged stops it after the first non-null result.
     */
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
     * Measuring waits for a global layout pass, because child left edges are still zero before
     * layout.
     */
    @Override
    public void initPoint(boolean isFirstInstall) {
        //  如何获得DrawView的宽 和 高
        getView().getPointView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isFirstInstall) {
                            // The step is the difference between the left edges of the first two
                            // dots, e.g. a 36 px dot plus a 48 px margin gives mPointMargin = 84.
                            // Child 1 exists only in the four-dot set, which is why this branch is
                            // limited to the first-install case.
                            mPointMargin = getView().getPointGroupView().getChildAt(1).getLeft() -
                                    getView().getPointGroupView().getChildAt(0).getLeft();
                        } else {
                            // A single page has nowhere to move, so the step stays 0 and both the
                            // moving dot and the dot row are hidden.
                            mPointMargin = 0;
                            getView().getPointView().setVisibility(View.GONE);
                            getView().getPointGroupView().setVisibility(View.GONE);
                        }
                        // 移除监听，只需计算一次
                        getView().getPointView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public void initViewpager(ViewPager viewPager) {
        // Registering the listener routes page events to onPageScrolled and onPageSelected for the
        // pages set below.
        viewPager.addOnPageChangeListener(this);
        // 适配器(自定义)
        GuideAdapter mPagerAdapter = new GuideAdapter(mImageList);
        viewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void toMainActivity() {
        // Storing false plus the current version code is what WelcomePresenter reads later: a
        // false flag skips the guide, and a nonzero code marks the next guide as not a first
        // install.
        Account.putGuide(mContext, false);
        Account.putGuideCode(mContext, AppUtils.getVersionCode(mContext));
        MainActivity.actionStart(mContext);
        getView().getActivity().finish();
    }

    //ViewPager 滚动时回调方法
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Hands the view the measured step, the page index and the offset within that page, from
        // which it places the moving dot.
        getView().viewPagerPageScrolled(mPointMargin, position, positionOffset);
    }

    //ViewPager 选中界面处理
    @Override
    public void onPageSelected(int position) {
        // Selection is delegated to the view with the four-image array and the new page index.
        getView().viewPagerPageSelected(mIcons, position);
    }

    //ViewPager 滚动状态改变，无需处理
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored and leaves the client running; any other result, success or
        // error, stops it, so the 2000 ms interval produces one report.
        if (amapLocation != null) {
            // 停止定位
            mlocationClient.stopLocation();
            // Only error code 0 reaches the view, with longitude passed before latitude, then the
            // city.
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
        // Releases the client created by initAMapLocation after the base cleanup.
        mlocationClient.onDestroy();
    }
}
