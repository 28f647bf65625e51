/*
 * Builds the tabbed search results screen, with one SearchResultFragment page for each title in
 * the search_result_titles array. Every page gets the same query string and the type at its index
 * in mQueryType. Two listeners keep the ViewPager and the CommonTabLayout in step: selecting a tab
 * moves the pager, and a page change moves the tab highlight.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.ui.R;

import java.util.ArrayList;

public class SearchTabPagerFragment extends BaseFragment {
    CommonTabLayout mTabLayout;
    ViewPager mViewPager;
    private static String ARG_QUERY = "queryString";
    private String mQueryString;
    private String[] mTabTitles;
    private int[] mQueryType;
    public static SearchTabPagerFragment newInstance(String queryString) {
        SearchTabPagerFragment fragment = new SearchTabPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, queryString);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initArgs(Bundle arguments) {
        if (arguments != null) {
            mQueryString = arguments.getString(ARG_QUERY);
        }
        super.initArgs(arguments);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTabTitles = getResources().getStringArray(R.array.search_result_titles);
        // Types are matched to titles by index, so title i gets type i and the title array must
        // not be longer than this one.
        mQueryType = new int[]{0, 1, 3, 6, 4};
        // Keeping every page alive means a tab keeps its loaded results after being swiped away.
        mViewPager.setOffscreenPageLimit(mTabTitles.length);

        // Result pages are nested in this fragment, so the child fragment manager holds them.
        BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager());
        for (int i = 0; i < mTabTitles.length; i++) {
            adapter.addFragment(SearchResultFragment.newInstance(mQueryType[i],mQueryString), mTabTitles[i]);
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(mTabTitles.length);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Tabs are built from the adapter's own titles, so tabs and pages agree in count and
        // order.
        for (int i=0;i<adapter.getTitles().size();i++){
            customTabEntities.add(new TabEntity(adapter.getTitles().get(i),0,0));
        }
        mTabLayout.setTabData(customTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection moves the pager to the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight to the same index, keeping both in step.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_tab_pager;
    }
}
