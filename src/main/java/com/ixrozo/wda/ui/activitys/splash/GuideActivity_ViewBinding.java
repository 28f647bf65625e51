/*
 * Fills GuideActivity's four view fields from the layout by id after the base binding runs, and
 * nulls them again on unbind. findRequiredViewAsType throws, naming the field, if an id is missing
 * or its view has another type.
 */
package com.ixrozo.wda.ui.activitys.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> extends BaseActivity_ViewBinding<T> {
  public GuideActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mPointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'mPointGroup'", LinearLayout.class);
    target.mWhitePoint = Utils.findRequiredViewAsType(source, R.id.white_point, "field 'mWhitePoint'", ImageView.class);
    target.mBtnGotIt = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'mBtnGotIt'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind, so the fields can still be cleared even
    // if the base binding drops its own reference.
    T target = this.target;
    super.unbind();

    target.mViewpager = null;
    target.mPointGroup = null;
    target.mWhitePoint = null;
    target.mBtnGotIt = null;
  }
}
