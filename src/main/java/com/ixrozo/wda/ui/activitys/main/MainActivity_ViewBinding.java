/*
 * Binds MainActivity's four view fields to views found by id in the source view, after the base
 * binding has done its part, and sets them to null again on unbind so the activity no longer holds
 * them.
 */
package com.ixrozo.wda.ui.activitys.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.BottomNavView;
import com.ixrozo.wda.ui.R;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type.
    target.mBottomNavViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view_layout, "field 'mBottomNavViewLayout'", FrameLayout.class);
    target.mToUpload = Utils.findRequiredViewAsType(source, R.id.to_upload, "field 'mToUpload'", ImageView.class);
    target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'mBottomNavView'", BottomNavView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind so the fields can still be cleared, whatever the base
    // does with its own reference.
    T target = this.target;
    super.unbind();

    target.mBottomNavViewLayout = null;
    target.mToUpload = null;
    target.mBottomNavView = null;
    target.mViewPager = null;
  }
}
