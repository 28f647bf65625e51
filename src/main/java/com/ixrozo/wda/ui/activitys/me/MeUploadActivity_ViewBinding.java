/*
 * Links the uploads screen's tab strip and pager to the activity after the base binding, and nulls
 * both after the base unbind.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class MeUploadActivity_ViewBinding<T extends MeUploadActivity> extends BaseActivity_ViewBinding<T> {
  public MeUploadActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The tab strip is a CommonTabLayout, not the design-library TabLayout. The lookup throws if
    // the view under tabLayout has another class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
