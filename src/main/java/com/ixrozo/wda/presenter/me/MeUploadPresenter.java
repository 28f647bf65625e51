/*
 * Builds the uploads screen. It creates one UploadedFragment per title from a string array, adds
 * each to the given adapter and shows them in the ViewPager, with a CommonTabLayout kept in step.
 * The presenter is itself the page-change listener, so a swipe moves the tab. A separate tab
 * listener moves the page.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.me.UploadedFragment;

import java.util.ArrayList;

/**
 * @Description: 我的上传 presenter
 *
 */
public class MeUploadPresenter extends BasePresenter<MeUploadContract.View> implements MeUploadContract.Presenter, ViewPager.OnPageChangeListener {

    public MeUploadPresenter(MeUploadContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViewPager(BasePagerAdapter pagerAdapter) {
        String[] titles = mContext.getResources().getStringArray(R.array.me_upload_titles);
        // Titles and types pair by index, so the title array may hold at most three entries; a
        // fourth would read past the end of types. With three titles, page 0 gets type 1, page 1
        // gets type 2 and page 2 gets type 3.
        int[] types = {1, 2, 3};
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            pagerAdapter.addFragment(UploadedFragment.newInstance(types[i]), titles[i]);
        }
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // pages.
        getView().getViewPager().setOffscreenPageLimit(titles.length);
        getView().getViewPager().setAdapter(pagerAdapter);
        getView().getViewPager().setCurrentItem(0);
        getView().getViewPager().addOnPageChangeListener(this);

        /*动态添加标题*/
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        // Tab entries are built from the adapter's title list in order, so tab index i lines up
        // with the page added at index i.
        for (int i = 0; i < pagerAdapter.getTitles().size(); i++) {
            list.add(new TabEntity(pagerAdapter.getTitles().get(i), 0, 0));
        }
        getView().getTabLayout().setTabData(list);
        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab changes the page, which in turn calls onPageSelected and sets
                // the same tab again.
                getView().getViewPager().setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called when a page becomes current, whether by swipe or by setCurrentItem. It keeps the
        // highlighted tab equal to the shown page.
        getView().getTabLayout().setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
