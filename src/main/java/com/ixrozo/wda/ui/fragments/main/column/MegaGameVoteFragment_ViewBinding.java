/*
 * Fills the tab layout, view pager, banner, work-name input and search button fields of
 * MegaGameVoteFragment from its root view, and sets them to null on unbind. Each lookup is by id
 * and is cast to the field's type. If the view is absent, the lookup fails with the field's name
 * in its message.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jude.rollviewpager.RollPagerView;
import com.ixrozo.wda.ui.R;

public class MegaGameVoteFragment_ViewBinding<T extends MegaGameVoteFragment> implements Unbinder {
    protected T target;

    public MegaGameVoteFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", RollPagerView.class);
        target.mWorkName = Utils.findRequiredViewAsType(source, R.id.txt_work_name, "field 'mWorkName'", EditText.class);
        target.mBtnToSearch = Utils.findRequiredViewAsType(source, R.id.btn_to_search, "field 'mBtnToSearch'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mBannerView = null;
        target.mWorkName = null;
        target.mBtnToSearch = null;

        // Clearing target is what makes a later unbind fail instead of touching the fragment
        // again.
        this.target = null;
    }
}
