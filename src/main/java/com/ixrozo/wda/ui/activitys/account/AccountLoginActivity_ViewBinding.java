/*
 * Ties the login screen's tab strip and pager in the inflated layout to the activity's fields, and
 * clears them on unbind once the shared base binding has run.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class AccountLoginActivity_ViewBinding<T extends AccountLoginActivity> extends BaseActivity_ViewBinding<T> {
  public AccountLoginActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view has another class; the quoted text names
    // the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
