/*
 * Fills the five @BindView fields of a VolunteerSuccessFragment from its view and clears them in
 * unbind. A second unbind throws.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VolunteerSuccessFragment_ViewBinding<T extends VolunteerSuccessFragment> implements Unbinder {
  protected T target;

  public VolunteerSuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not the field's type.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circle_image_view, "field 'mCircleImageView'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mName'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.txt_cardNum, "field 'mCardNum'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'mMobile'", TextView.class);
    target.mBtnDiscounts = Utils.findRequiredViewAsType(source, R.id.btn_discounts, "field 'mBtnDiscounts'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops each view reference, then the target, so the fragment keeps no released views.
    target.mCircleImageView = null;
    target.mName = null;
    target.mCardNum = null;
    target.mMobile = null;
    target.mBtnDiscounts = null;

    this.target = null;
  }
}
