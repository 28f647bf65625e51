/*
 * Binds the home page fragment's header views (scan icon, search prompt), its sliding tab strip,
 * pager, collapsing app bar and multi-state view from the given root. Unbind nulls all six fields
 * and then releases the fragment, so each binding is unbound once only.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread; the fragment is kept so unbind can later clear its fields.
   */
  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRichScan = Utils.findRequiredViewAsType(source, R.id.img_rich_scan, "field 'mRichScan'", ImageView.class);
    target.mToSearch = Utils.findRequiredViewAsType(source, R.id.txt_to_search, "field 'mToSearch'", TextView.class);
    // The tab strip is a SlidingTabLayout; a view of another class under tab_layout makes this
    // throw, naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called after an earlier unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRichScan = null;
    target.mToSearch = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mMultipleStatusView = null;

    // Nulling target at the end is what arms the check above for any later call.
    this.target = null;
  }
}
