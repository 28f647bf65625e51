/*
 * Splash screen that waits until every permission in WJT_PERMS is held before asking the presenter
 * for location and launch data. WjtPermsTask runs from initWidget and, because it carries
 * @AfterPermissionGranted, runs again once EasyPermissions sees all of them granted. A denial
 * either leads to the system settings dialog, rechecked in onActivityResult, or closes the screen.
 * The presenter answers with getPosterSuccess, whose poster is kept so that a tap can open its
 * details, or with getPosterError, which falls back to the default image and calls goHome.
 * Location results are written to Account.
 */
package com.ixrozo.wda.ui.activitys.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.NetUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.splash.PosterRspModel;
import com.ixrozo.wda.presenter.splash.WelcomeContract;
import com.ixrozo.wda.presenter.splash.WelcomePresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 启动欢迎页活动界面
 *
 */
public class WelcomeActivity extends PresenterActivity<WelcomeContract.Presenter> implements
        WelcomeContract.View, EasyPermissions.PermissionCallbacks {

    ImageView mImgWelcome;

    TextView mJump;

    LinearLayout mCopyrightLayout;

    /**
     * Null until getPosterSuccess. onTouchEvent only navigates when this is set and has an image.
     */
    private PosterRspModel mPoster;

    private static final int RC_WJT_PERM = 0x0100;

    // 定义需要的权限
    private static final String[] WJT_PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, // 读写SDK储存卡
            Manifest.permission.READ_PHONE_STATE, // 电话态
            Manifest.permission.CAMERA, // 照相
            Manifest.permission.ACCESS_FINE_LOCATION, // 精确位置
            Manifest.permission.ACCESS_COARSE_LOCATION,// 粗略位置
    };

    @Override
    protected WelcomeContract.Presenter initPresenter() {
        return new WelcomePresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //动态权限
        WjtPermsTask();
    }

    /**
     * 判断触摸屏幕，有网络且有海报时抬起手指跳转到海报详情
     *
     * @param event 当前触摸事件
     * @return 父类的处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a network connection the touch goes straight to the default handling and never
        // opens the poster.
        if (!NetUtils.isConnected(WelcomeActivity.this)) {
            return super.onTouchEvent(event);
        }

        // Only the finger lifting acts, so one tap opens the details once rather than on every
        // move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (mPoster != null && !TextUtils.isEmpty(mPoster.image)) {
                DetailsUtil.actionStart(WelcomeActivity.this, mPoster.type, mPoster.contentType, String.valueOf(mPoster.id), true, mPoster.name, mPoster.link, mPoster.bigId);
                // The splash is finished after the details screen starts, so going back does not
                // return to it.
                finish();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 动态权限的任务函数
     */
    @AfterPermissionGranted(RC_WJT_PERM)
    public void WjtPermsTask() {
        // hasPermissions is true only when all listed permissions are held, so one missing
        // permission requests the whole list again. The method is public with no parameters so
        // that EasyPermissions can call it again by reflection once everything is granted.
        // Location is requested before launch data here and in onActivityResult.
        if (hasWjtPermissions()) {
            //有权限
            mPresenter.initAMapLocation();
            mPresenter.initLaunch();
        } else {
            // 没有手机权限，主动申请
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_WJT_PERM, WJT_PERMS)
                            .setRationale(R.string.txt_permission_title)
                            .setPositiveButtonText(R.string.txt_accredit)
                            .setNegativeButtonText(R.string.txt_cancel)
                            .build());
        }
    }

    /**
     * 通用权限获取
     *
     * @return 是否已经获取
     */
    private boolean hasWjtPermissions() {
        return EasyPermissions.hasPermissions(this, WJT_PERMS);
    }

    @Override
    public void getPosterSuccess(PosterRspModel data) {
        mPoster = data;
        if (!TextUtils.isEmpty(mPoster.image)) {
            ImgLoadUtil.getInstance().displayImage(mPoster.image, mImgWelcome, 3);
            mJump.setVisibility(View.VISIBLE);
            mCopyrightLayout.setVisibility(View.VISIBLE);
        } else {
            mCopyrightLayout.setVisibility(View.GONE);
            mImgWelcome.setImageResource(R.drawable.default_splash);
        }

    }

    @Override
    public void getPosterError() {
        mCopyrightLayout.setVisibility(View.GONE);
        mImgWelcome.setImageResource(R.drawable.default_splash);
        // After an error, goHome moves on while the default image is shown.
        mPresenter.goHome();
    }

    @Override
    public void getAMapLocationSuccess(double longitude, double latitude, String cityName) {
        Account.putLongitude(this, String.valueOf(longitude));
        Account.putLatitude(this, String.valueOf(latitude));
        Account.putCityName(this, cityName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_welcome;
    }

    ///////权限回调判断//////

    /**
     * 申请权限的回调
     *
     * @param requestCode  请求的码
     * @param permissions  申请的权限集合
     * @param grantResults 各权限的授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Calling through and then handing the result to EasyPermissions is what triggers
        // onPermissionsGranted and onPermissionsDenied, and WjtPermsTask again when everything is
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 把结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 拒绝
     *
     * @param requestCode 请求的码
     * @param perms       拒绝的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // 拒绝权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permission denied with "don't ask again" can only be granted in the system
            // settings, so this dialog sends the user there. The outcome is checked in
            // onActivityResult under DEFAULT_SETTINGS_REQ_CODE.
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.txt_permission_title2)
                    .setTitle(R.string.txt_permission_title1)
                    .setPositiveButton(R.string.txt_to_set)
                    .setNegativeButton(R.string.txt_exit)
                    .build().show();
        } else {
            //再次检测权限，如果没有通过，则关闭当前界面
            if (!hasWjtPermissions()) {
                finish();
            }
        }
    }

    /**
     * 跳转到权限设置后返回
     *
     * @param requestCode 请求的码
     * @param resultCode  返回的码
     * @param data        附加数据包
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the settings screen re-checks the whole list. If any permission is still
        // missing the splash closes; if all are held, the same two presenter calls as in
        // WjtPermsTask run.
        if (requestCode ==
                AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            //从授权界面回来再次判断一次是否有权限

            if (!hasWjtPermissions()) {
                finish();
            } else {
                //成功，请求数据
                mPresenter.initAMapLocation();
                mPresenter.initLaunch();
            }

        }
    }

    @Override
    public ImageView getImgWelcomeView() {
        // The getters give the presenter the views it updates and this activity.
        return mImgWelcome;
    }

    @Override
    public TextView getJumpView() {
        return mJump;
    }

    @Override
    public LinearLayout getCopyrightLayout() {
        return mCopyrightLayout;
    }

    @Override
    public Activity getActivity() {
        return WelcomeActivity.this;
    }

}
