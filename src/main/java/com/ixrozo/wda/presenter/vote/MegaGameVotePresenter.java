/*
 * Builds a two-page vote screen. initGroupTitleData fills the title list.
 * initTabLayoutWithViewPager then uses that list to build a pager adapter with one
 * MicroVideoVoteListFragment page and one CompereVoteListFragment page, copies the adapter's
 * titles into the tab strip, and links tabs and pages in both directions. Because mGroupTitle is
 * shared state, initGroupTitleData must run first; otherwise the list is null and the second call
 * fails on its first size() call.
 */
package com.ixrozo.wda.presenter.vote;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.ui.fragments.vote.CompereVoteListFragment;
import com.ixrozo.wda.ui.fragments.vote.MicroVideoVoteListFragment;

import java.util.ArrayList;
import java.util.List;

public class MegaGameVotePresenter extends BasePresenter<MegaGameVoteContract.View>
        implements MegaGameVoteContract.Presenter{

    /**
     * Tab titles in page order. Index 0 labels the first page and index 1 the second, and the two
     * addFragment calls below read them by those indices.
     */
    private List<String> mGroupTitle;

    public MegaGameVotePresenter(MegaGameVoteContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initGroupTitleData() {
        mGroupTitle = new ArrayList<>();
        mGroupTitle.add("微视频大赛");
        mGroupTitle.add("主持人大赛");
    }

    @Override
    public void initTabLayoutWithViewPager() {
        //预加载ViewPager的item数量
        getView().getViewPager().setOffscreenPageLimit(mGroupTitle.size());
        LogUtils.d("ViewPagers数量--->",mGroupTitle.size()+"z个");
        // Pages are managed by the view's child fragment manager.
        BasePagerAdapter mPagerAdapter = new BasePagerAdapter(getView().getChildFragmentManager());
        // The order of these two calls fixes the page positions: 0 is the micro-video list and 1
        // is the compere list.
        mPagerAdapter.addFragment(MicroVideoVoteListFragment.newInstance(),mGroupTitle.get(0));
        mPagerAdapter.addFragment(CompereVoteListFragment.newInstance(),mGroupTitle.get(1));
        getView().getViewPager().setAdapter(mPagerAdapter);
        //设置tabLayout相关配置
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // One tab is made per adapter title, so tab index i and page index i always name the same
        // page.
        for (int i = 0; i < mPagerAdapter.getTitles().size(); i++) {
            tabEntities.add(new TabEntity(mPagerAdapter.getTitles().get(i),0,0));
        }
        getView().getTabLayout().setTabData(tabEntities);
        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager here also fires onPageSelected below whenever the page changes.
                // That sets the same tab again and notifies the view.
                getView().getViewPager().setCurrentItem(position);
                LogUtils.d("onTabSelect--->",position+"");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //设置ViewPager相关配置
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes, then passes the new position on to the
                // view.
                getView().getTabLayout().setCurrentTab(position);
                LogUtils.d("onPageSelected--->",position+"");
                getView().onViewPagerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
