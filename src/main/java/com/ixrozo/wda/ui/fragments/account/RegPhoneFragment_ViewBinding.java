/*
 * Connects the four views of a RegPhoneFragment layout to its fields and releases them. The
 * constructor finds each required view by id and casts it to the field's type. unbind nulls the
 * fields and then the target, so it may be called only once.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class RegPhoneFragment_ViewBinding<T extends RegPhoneFragment> implements Unbinder {
  protected T target;

  public RegPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if edt_phone is missing or is not a CleanableEditText.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", CleanableEditText.class);
    target.mTxtPhonePrompt = Utils.findRequiredViewAsType(source, R.id.txt_phone_prompt, "field 'mTxtPhonePrompt'", TextView.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    target.mTxtToProtocol = Utils.findRequiredViewAsType(source, R.id.txt_to_protocol, "field 'mTxtToProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtPhone = null;
    target.mTxtPhonePrompt = null;
    target.mBtnGetCode = null;
    target.mTxtToProtocol = null;

    this.target = null;
  }
}
