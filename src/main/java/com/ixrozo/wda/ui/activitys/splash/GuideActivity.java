/*
 * Shows the guide pages in a ViewPager with a row of dots, a white dot that slides along them as
 * the user swipes, and a button that calls the presenter's toMainActivity. actionStart passes the
 * first-install flag as an extra, initArgs reads it back, and initWidget hands it to the presenter
 * for the page data and the dots before the ViewPager is set up. The scroll and page callbacks
 * move the white dot and show the button only on the last page. The getters give the presenter the
 * dot views and this activity, and getAMapLocationSuccess writes the reported coordinates and city
 * name to Account.
 */
package com.ixrozo.wda.ui.activitys.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.presenter.splash.GuideContract;
import com.ixrozo.wda.presenter.splash.GuidePresenter;
import com.ixrozo.wda.ui.R;

/**
 * 引导启动页活动界面
 *
 */
public class GuideActivity extends PresenterActivity<GuideContract.Presenter> implements GuideContract.View {

    /**
     * Read from the intent in initArgs. It is false when the extra is absent, which also makes the
     * button visible from the start.
     */
    private boolean isFirstInstall; //是否第一次安装

    /**
     * The view fields are package-private because GuideActivity_ViewBinding assigns them directly.
     */
    ViewPager mViewpager;

    LinearLayout mPointGroup;

    ImageView mWhitePoint;

    Button mBtnGotIt;

    //是否是第一次安装的标示
    private static String TAG_IS_FIRST_INSTALL = "isFirstInstall";

    /**
     * get start
     *
     * @param context        context
     * @param isFirstInstall isFirstInstall
     */
    public static void actionStart(Context context, boolean isFirstInstall) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(TAG_IS_FIRST_INSTALL, isFirstInstall);
        context.startActivity(intent);
    }

    @Override
    protected GuideContract.Presenter initPresenter() {
        return new GuidePresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        isFirstInstall = bundle.getBoolean(TAG_IS_FIRST_INSTALL, false);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mPresenter.initAMapLocation();

        if (!isFirstInstall) {//如果是开始启动页的进程，显示跳过按钮
            mBtnGotIt.setVisibility(View.VISIBLE);
        }

        mPresenter.initGuideData(isFirstInstall);//根据进程显示相应的启动图

        mPresenter.initPoint(isFirstInstall);//初始化点

        mPresenter.initViewpager(mViewpager);//初始化viewpager

        mBtnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toMainActivity();
            }
        });
    }

    @Override
    public void viewPagerPageScrolled(int pointDistance, int position, float positionOffset) {

        //动态计算出白点对应的索引值
        //知道滚动的比例和滚动的像素值
        //非常精准的移动白点
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWhitePoint.getLayoutParams();
        //当前的位置*每次滑动的屏幕+滑动的百分比*每次滑动的屏幕
        layoutParams.leftMargin = (int) (pointDistance * (position + positionOffset));
        // Example: with pointDistance 40, position 1 and positionOffset 0.5, the margin is 40 *
        // 1.5 = 60, and the cast drops any fraction. Setting the params again makes the dot lay
        // itself out at the new margin.
        mWhitePoint.setLayoutParams(layoutParams);

    }

    @Override
    public void viewPagerPageSelected(int[] guideDatas, int position) {
        // Only the last page shows the button. Any other page hides it, even a button made visible
        // in initWidget, and shows the dots instead. An empty array gives length - 1 = -1, so no
        // position matches.
        if (position == guideDatas.length - 1) {
            mBtnGotIt.setVisibility(View.VISIBLE);
            mWhitePoint.setVisibility(View.GONE);
            mPointGroup.setVisibility(View.GONE);
        } else {
            mBtnGotIt.setVisibility(View.GONE);
            mWhitePoint.setVisibility(View.VISIBLE);
            mPointGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAMapLocationSuccess(double longitude, double latitude, String cityName) {
        Account.putLongitude(this, String.valueOf(longitude));
        Account.putLatitude(this, String.valueOf(latitude));
        Account.putCityName(this, cityName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public ImageView getPointView() {
        return mWhitePoint;
    }

    @Override
    public LinearLayout getPointGroupView() {
        return mPointGroup;
    }

    @Override
    public Activity getActivity() {
        return GuideActivity.this;
    }


}
