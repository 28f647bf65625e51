/*
 * Home screen that hands most of its work to MainPresenter. The presenter sets up the bottom
 * navigation through this view, using getBottomNavView, getViewPager and getMainActivity, and it
 * later receives the results of its own requests. initData starts an update check and a hotel city
 * request, and their success callbacks pass the responses straight back to showAutoUpdateDialog
 * and saveHotelCityJson. The upload button opens a shared popup menu, and the back key closes that
 * popup before the presenter gets to handle it.
 */
package com.ixrozo.wda.ui.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.PopupMenuUtils;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.widget.BottomNavView;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.presenter.main.MainContract;
import com.ixrozo.wda.presenter.main.MainPresenter;
import com.ixrozo.wda.ui.R;

/**
 * @desc 首页界面
 */

public class MainActivity extends PresenterActivity<MainContract.Presenter>
        implements View.OnClickListener, MainContract.View {

    FrameLayout mBottomNavViewLayout;

    ImageView mToUpload;

    BottomNavView mBottomNavView;

    ViewPager mViewPager;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MainContract.Presenter initPresenter() {

        return new MainPresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        // The status bar is made translucent here, while the layout id is being supplied, with 255
        // passed as given.
        StatusBarUtils.setTranslucentForCoordinatorLayout(this, 255);
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The presenter builds the navigation through the getters below, so mBottomNavView and
        // mViewPager must already be bound at this point.
        mPresenter.initBottomNavView();
        mToUpload.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.checkUpdate();
        mPresenter.getNiDingHotelCity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.to_upload) {
            // PopupMenuUtils hands out one shared instance, so onBackPressed checks the same popup
            // that this opens.
            PopupMenuUtils.getInstance().show(this, mToUpload);
        }
    }

    /**
     * 检查APP更新成功
     */
    @Override
    public void checkUpdateSuccess(AutoUpdateRspModel rspModel) {
        mPresenter.showAutoUpdateDialog(rspModel);
    }

    /**
     * 监测AppBarLayout的偏移状态
     *
     * @param state 0：隐藏底部导航,1：显示底部导航
     */
    @Override
    public void appBarLayoutOffsetChanged(int state) {
        // Only states 0 and 1 change the layout's visibility; any other value leaves it as it is.
        switch (state) {
            case 0:
                mBottomNavViewLayout.setVisibility(View.GONE);
                break;
            case 1:
                mBottomNavViewLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void getNiDingHotelCitySuccess(NiDingHotelCityRspModel rspModel) {
        mPresenter.saveHotelCityJson(rspModel);
    }

    @Override
    public void onBackPressed() {
        // While the popup is open, a back press only closes it; otherwise the presenter decides
        // what back does.
        if (PopupMenuUtils.getInstance().isShowing()) {
            PopupMenuUtils.getInstance().closePopupWindowAction();
        } else {
            mPresenter.onBackPressed();
        }
    }

    @Override
    public BottomNavView getBottomNavView() {

        return mBottomNavView;
    }

    @Override
    public ViewPager getViewPager() {

        return mViewPager;
    }

    @Override
    public FragmentActivity getMainActivity() {

        return this;
    }
}
