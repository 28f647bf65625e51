/*
 * Connects the six views of a PhoneLoginFragment layout to its fields and releases them again. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * assigns it. unbind nulls the same six fields and then clears the target, so it may run only once
 * after construction.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class PhoneLoginFragment_ViewBinding<T extends PhoneLoginFragment> implements Unbinder {
  protected T target;

  public PhoneLoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if edt_phone is missing or is not a CleanableEditText.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", CleanableEditText.class);
    target.mPhonePrompt = Utils.findRequiredViewAsType(source, R.id.txt_phone_prompt, "field 'mPhonePrompt'", TextView.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", CleanableEditText.class);
    target.mCodePrompt = Utils.findRequiredViewAsType(source, R.id.txt_code_prompt, "field 'mCodePrompt'", TextView.class);
    target.mBtnLoginPhones = Utils.findRequiredViewAsType(source, R.id.btn_login_phones, "field 'mBtnLoginPhones'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtPhone = null;
    target.mPhonePrompt = null;
    target.mBtnGetCode = null;
    target.mEdtCode = null;
    target.mCodePrompt = null;
    target.mBtnLoginPhones = null;

    this.target = null;
  }
}
