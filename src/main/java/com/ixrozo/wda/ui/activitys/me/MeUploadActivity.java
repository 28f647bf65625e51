/*
 * Hosts the user's uploads as tabs over a ViewPager. The presenter fills the pager adapter and
 * wires up the tabs, reaching the views through getViewPager and getTabLayout. The upload menu
 * item opens a shared popup menu anchored to the pager. The back key closes that popup before it
 * leaves the screen.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.PopupMenuUtils;
import com.ixrozo.wda.presenter.me.MeUploadContract;
import com.ixrozo.wda.presenter.me.MeUploadPresenter;
import com.ixrozo.wda.ui.R;

import butterknife.BindView;

public class MeUploadActivity extends PresenterActivity<MeUploadContract.Presenter> implements MeUploadContract.View {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeUploadContract.Presenter initPresenter() {
        return new MeUploadPresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_upload;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        // The presenter receives the adapter built here and reads the pager and tab views back
        // through this View's getters.
        mPresenter.initViewPager(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_me_upload, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_upload){
            // PopupMenuUtils is used through one shared instance, so onBackPressed sees the same
            // popup that is opened here.
            PopupMenuUtils.getInstance().show(this,mViewPager);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; the next one leaves the activity.
        if (PopupMenuUtils.getInstance().isShowing()){
            PopupMenuUtils.getInstance().closePopupWindowAction();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }
}
