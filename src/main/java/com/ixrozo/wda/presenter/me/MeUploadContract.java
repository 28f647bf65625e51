/*
 * Contract for the uploads screen. The view exposes its ViewPager and tab bar, and the presenter
 * fills the pager from a supplied adapter and links it to the tabs.
 */
package com.ixrozo.wda.presenter.me;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.base.BasePagerAdapter;

/**
 * @Description: 我的上传契约
 */
public interface MeUploadContract {
    interface View extends BaseContract.View<MeUploadContract.Presenter> {
        ViewPager getViewPager();

        CommonTabLayout getTabLayout();
    }

    interface Presenter extends BaseContract.Presenter {
        void initViewPager(BasePagerAdapter pagerAdapter);
    }
}
