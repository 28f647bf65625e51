/*
 * Home tab that asks the presenter for navigation titles and builds one pager page per title,
 * choosing the page fragment by the title's listType. A SlidingTabLayout is linked to the
 * ViewPager, and the selected tab's title is drawn larger. App bar expand and collapse events are
 * forwarded to a static listener as 1 or 0. A "more tour" click jumps to the video tour page
 * recorded while the pages were built. If loading fails, the status view's retry button requests
 * the titles again.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.AppBarLayoutOffsetChangedListener;
import com.ixrozo.wda.common.utils.AppBarLayoutStateChangeListener;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MoreTourClickListener;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.TourGroupChangeListener;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.tour.TourGroupRspModel;
import com.ixrozo.wda.presenter.main.HomePageContract;
import com.ixrozo.wda.presenter.main.HomePagePresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.search.SearchActivity;
import com.ixrozo.wda.ui.fragments.main.column.BotanyListFragment;
import com.ixrozo.wda.ui.fragments.main.column.ContentListFragment;
import com.ixrozo.wda.ui.fragments.main.column.HotelReservationListFragment;
import com.ixrozo.wda.ui.fragments.main.column.MegaGameVoteFragmentV2;
import com.ixrozo.wda.ui.fragments.main.column.ReferralsHeaderLayout;
import com.ixrozo.wda.ui.fragments.main.column.ReferralsListFragment;
import com.ixrozo.wda.ui.fragments.main.column.TrainListFragment;
import com.ixrozo.wda.ui.fragments.main.column.UnitListFragment;
import com.ixrozo.wda.ui.fragments.main.column.VideoTourFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomePageFragment extends PresenterFragment<HomePageContract.Presenter> implements HomePageContract.View, View.OnClickListener, MoreTourClickListener {

    // 扫一扫
    ImageView mRichScan;

    // 去搜索
    TextView mToSearch;

    SlidingTabLayout mTabLayout;

    ViewPager mViewPager;

    AppBarLayout mAppBarLayout;

    /**
     * Registered as the placeholder view in initWidget and given its retry action in showError.
     */
    MultipleStatusView mMultipleStatusView;

    // AppBarLayout展开/折叠状态回调
    private static AppBarLayoutOffsetChangedListener mOffsetChangedListener;
    // 更换导览组
    private static TourGroupChangeListener mTourGroupChangeListener;

    /**
     * The listener is static, so every instance shares it and the last value set wins. It must be
     * set before the app bar reaches the expanded or collapsed state, because onStateChanged calls
     * it directly.
     */
    public static void setOffsetChangedListener(AppBarLayoutOffsetChangedListener offsetChangedListener) {
        HomePageFragment.mOffsetChangedListener = offsetChangedListener;
    }

    /**
     * Stores into a static field shared by all instances.
     */
    public static void setTourGroupChangeListener(TourGroupChangeListener tourGroupChangeListener) {
        HomePageFragment.mTourGroupChangeListener = tourGroupChangeListener;
    }

    // 导览组位置
    private int mGroupPosition = 0;
    // 导览组列表
    private List<TourGroupRspModel> mTourGroups = new ArrayList<>();

    // 导览列表当前item位置
    private int tourCurrentItem;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected HomePageContract.Presenter initPresenter() {
        return new HomePagePresenter(this, getContext());
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        // Hands the status view to the base class as the loading and error placeholder.
        setPlaceHolderView(mMultipleStatusView);

        mRichScan.setOnClickListener(this);
        mToSearch.setOnClickListener(this);

        // Passes this fragment to ReferralsHeaderLayout; as a MoreTourClickListener it can then
        // receive onMoreTourClick.
        ReferralsHeaderLayout.setOffsetChangedListener(this);

        // Expanded sends 1 and collapsed sends 0. Intermediate states are only logged, so the
        // static listener only ever sees the two end states.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    LogUtils.d("STATE", state.name() + "展开状态");
                    mOffsetChangedListener.onOffsetChanged(1);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    LogUtils.d("STATE", state.name() + "折叠状态");
                    mOffsetChangedListener.onOffsetChanged(0);

                } else {
                    //中间状态
                    LogUtils.d("STATE", state.name() + "中间状态");
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // 获取标题导航
        mPresenter.getNaviTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_rich_scan:// 扫一扫
                // Scanning only shows an "in development" toast.
                ToastUtils.showShortToast(getString(R.string.txt_being_developed));
                break;
            case R.id.txt_to_search:// 去搜索
                SearchActivity.actionStart(getContext());
                break;
        }
    }

    @Override
    public void getNaviTitleSuccess(List<NaviTitleRspModel> models) {
        hideLoading();

        // The limit equals the number of models, so every page stays alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(models.size());
        LogUtils.d("ViewPagers数量--->", models.size() + "z个");
        final BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager());
        // Each model's listType picks the page fragment, which gets the model's api, with the
        // model's name as the tab title. A listType outside 1 to 8 adds no page, so page indices
        // can fall behind model indices: types [1, 9, 6] give page 0 as a content list and page 1
        // as the video tour.
        for (int i = 0; i < models.size(); i++) {
            switch (models.get(i).listType) {
                case 1:
                    adapter.addFragment(ContentListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 2:
                    adapter.addFragment(UnitListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 3:
                    adapter.addFragment(BotanyListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 4:
                    adapter.addFragment(MegaGameVoteFragmentV2.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 5:
                    adapter.addFragment(ReferralsListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 6:
                    adapter.addFragment(VideoTourFragment.newInstance(models.get(i).api), models.get(i).name);
                    // getCount() - 1 is the index of the page just added; in the example above it
                    // is 1. If several models have type 6, the last one wins; if none do, the
                    // field keeps its previous value, 0 at first.
                    tourCurrentItem = adapter.getCount() - 1;
                    break;
                case 7:
                    adapter.addFragment(TrainListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
                case 8:
                    adapter.addFragment(HotelReservationListFragment.newInstance(models.get(i).api), models.get(i).name);
                    break;
            }
        }

        mViewPager.setAdapter(adapter);
        // 菜单与ViewPager关联
        mTabLayout.setViewPager(mViewPager);
        // Selects tab 0 and enlarges its title to match the first page, since the listener below
        // only reacts to later page changes. This needs at least one page to exist.
        mTabLayout.onPageSelected(0);
        mTabLayout.getTitleView(0).setTextSize(16);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Walks every title, setting the selected one to 16 and all others to 14.
                for (int i = 0; i < adapter.getTitles().size(); i++) {
                    if (position == i) {
                        mTabLayout.getTitleView(i).setTextSize(16);
                    } else {
                        mTabLayout.getTitleView(i).setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the inherited load flag only on success; the error path leaves it unset.
        mHasLoadedOnce = true;
    }

    @Override
    public void onMoreTourClick() {
        // Jumps to the video tour page index recorded in getNaviTitleSuccess.
        mViewPager.setCurrentItem(tourCurrentItem);
    }

    @Override
    public void showError(String str) {
        // 网络加载失败状态，可重试
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getNaviTitle();
            }
        });
        super.showError(str);
    }

    @Override
    protected int getContentLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_home_page;
    }
}
