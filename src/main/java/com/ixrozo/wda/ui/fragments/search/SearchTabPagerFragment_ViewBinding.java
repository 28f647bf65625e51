/*
 * Binds the search fragment's CommonTabLayout tab strip and pager from the root view. Unbind
 * clears both and releases the fragment; calling it again throws.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.ui.R;

public class SearchTabPagerFragment_ViewBinding<T extends SearchTabPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTabPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name if tab_layout is missing or holds a view of another class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
