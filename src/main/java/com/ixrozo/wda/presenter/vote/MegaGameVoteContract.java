/*
 * Contract for a tabbed vote screen. The view hands over its tab strip, pager and child fragment
 * manager, and it is told which page was selected. The presenter builds the titles and then links
 * the tabs to the pages.
 */
package com.ixrozo.wda.presenter.vote;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;

public interface MegaGameVoteContract {

    interface View extends BaseContract.View<Presenter> {
        CommonTabLayout getTabLayout();
        ViewPager getViewPager();
        void onViewPagerSelected(int position);
        FragmentManager getChildFragmentManager();
    }

    interface Presenter extends BaseContract.Presenter {
        void initGroupTitleData();
        void initTabLayoutWithViewPager();
    }

}
