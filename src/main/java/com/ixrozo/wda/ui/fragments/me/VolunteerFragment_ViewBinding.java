/*
 * Fills the @BindView fields of a VolunteerFragment from its inflated view and clears them again.
 * The constructor looks up each field's view by resource id in source and casts it to the field's
 * type. unbind nulls every bound field and then the target reference. A second unbind on the same
 * instance throws.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

public class VolunteerFragment_ViewBinding<T extends VolunteerFragment> implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which marks the bindings as cleared.
   */
  protected T target;

  public VolunteerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.mRbSexMan = Utils.findRequiredViewAsType(source, R.id.rb_sex_man, "field 'mRbSexMan'", RadioButton.class);
    target.mRbSexWoman = Utils.findRequiredViewAsType(source, R.id.rb_sex_woman, "field 'mRbSexWoman'", RadioButton.class);
    target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'mSexGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mName'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'mMobile'", EditText.class);
    target.mWX = Utils.findRequiredViewAsType(source, R.id.edt_wx, "field 'mWX'", EditText.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'mQQ'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmail'", EditText.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.edt_card_num, "field 'mCardNum'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mAddress'", EditText.class);
    target.mResubmitHint = Utils.findRequiredViewAsType(source, R.id.txt_resubmit_hint, "field 'mResubmitHint'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views of a layout that is being
    // released.
    target.mRbSexMan = null;
    target.mRbSexWoman = null;
    target.mSexGroup = null;
    target.mRecyclerView = null;
    target.mName = null;
    target.mMobile = null;
    target.mWX = null;
    target.mQQ = null;
    target.mEmail = null;
    target.mCardNum = null;
    target.mAddress = null;
    target.mResubmitHint = null;
    target.mBtnSubmit = null;

    // Clearing the target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
