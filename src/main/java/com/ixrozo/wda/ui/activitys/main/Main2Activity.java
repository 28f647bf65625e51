/*
 * Builds the home screen, whose tab strip and pager pages come from navigation titles the
 * presenter fetches. `initWidget` asks the presenter for the titles, and the presenter answers
 * through `getNaviTitleSuccess`, which creates one list fragment per title and links the tab strip
 * to the pager. `initData` and `onRestart` reload the portrait. `initData` also checks for
 * updates, and its answer is passed back to the presenter to show a dialog. The presenter reaches
 * the bound views through the getter methods at the end of the class.
 */
package com.ixrozo.wda.ui.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.PopupMenuUtils;
import com.ixrozo.wda.common.widget.PortraitView;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.presenter.main.Main2Contract;
import com.ixrozo.wda.presenter.main.Main2Presenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.MeActivity;
import com.ixrozo.wda.ui.activitys.search.SearchActivity;
import com.ixrozo.wda.ui.fragments.main.ContentListFragment;
import com.ixrozo.wda.ui.fragments.main.UnitListFragment;

import java.util.List;

public class Main2Activity extends PresenterActivity<Main2Contract.Presenter> implements View.OnClickListener, Main2Contract.View {

    /**
     * These views are filled by `Main2Activity_ViewBinding` from `R.layout.activity_main2`, so
     * they are only usable while that binding is in place.
     */
    @BindView(R.id.portrait_view)
    PortraitView mPortraitView;
    @BindView(R.id.txt_to_search)
    TextView mToSearch;
    @BindView(R.id.img_to_upload)
    ImageView mToUpload;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, Main2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected Main2Contract.Presenter initPresenter() {
        // The activity is passed for both constructor arguments.
        return new Main2Presenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
      return R.layout.activity_main2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title request starts before the click listeners are set; the pager stays empty until
        // the presenter calls `getNaviTitleSuccess`.
        mPresenter.getNaviTitle();
        mPortraitView.setOnClickListener(this);
        mToSearch.setOnClickListener(this);
        mToUpload.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The portrait and the update check are requested separately from the titles, so the three
        // calls do not wait on each other.
        mPresenter.initPortrait();
        mPresenter.checkUpdate();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the three header views and dispatches on the view id; ids not listed
        // here do nothing.
        switch (v.getId()) {
            case R.id.img_to_upload:
                // The popup menu is anchored to the upload icon, and `onBackPressed` checks that
                // same singleton to close it.
                PopupMenuUtils.getInstance().show(this, mToUpload);
                break;
            case R.id.portrait_view:
                MeActivity.actionStart(Main2Activity.this);
                break;
            case R.id.txt_to_search:
                SearchActivity.actionStart(Main2Activity.this);
                break;
        }
    }

    @Override
    public void getNaviTitleSuccess(List<NaviTitleRspModel> naviTitleRspModels) {
        hideLoading();
        // The limit equals the page count, so every fragment stays alive while swiping; for
        // example, 5 titles give a limit of 5, covering all 4 other pages from any position. With
        // an empty list, `ViewPager` raises a limit below 1 to its default and the adapter has no
        // pages.
        mViewPager.setOffscreenPageLimit(naviTitleRspModels.size());
        LogUtils.d("ViewPagers数量--->", naviTitleRspModels.size() + "z个");

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < naviTitleRspModels.size(); i++) {
            // Titles with `listType` 2 get a `UnitListFragment`; every other value gets a
            // `ContentListFragment`. Both receive the title's api value, and the name becomes the
            // tab label, in list order.
            if (naviTitleRspModels.get(i).listType == 2) {
                adapter.addFragment(UnitListFragment.newInstance(naviTitleRspModels.get(i).api), naviTitleRspModels.get(i).name);
            } else {
                adapter.addFragment(ContentListFragment.newInstance(naviTitleRspModels.get(i).api), naviTitleRspModels.get(i).name);
            }
        }
        mViewPager.setAdapter(adapter);
        // The tab strip reads its tabs from the pager's adapter, so the adapter has to be set
        // first.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void checkUpdateSuccess(AutoUpdateRspModel autoUpdateRspModel) {
        mPresenter.showAutoUpdateDialog(autoUpdateRspModel);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity, for example from `MeActivity`, reloads the portrait.
        mPresenter.initPortrait();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup menu. Otherwise the presenter decides,
        // because `super.onBackPressed()` is never called here.
        if(PopupMenuUtils.getInstance().isShowing()){
            PopupMenuUtils.getInstance().closePopupWindowAction();
        }else {
            mPresenter.onBackPressed();
        }
    }

    @Override
    public PortraitView getPortraitView() {
        return mPortraitView;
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
