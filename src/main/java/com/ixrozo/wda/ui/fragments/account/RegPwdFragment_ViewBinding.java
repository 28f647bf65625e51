/*
 * Connects the six views of a RegPwdFragment layout to its fields and releases them again. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * assigns it. unbind nulls the same six fields and then the target reference, so it must follow
 * construction and run only once.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class RegPwdFragment_ViewBinding<T extends RegPwdFragment> implements Unbinder {
  protected T target;

  public RegPwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if edt_pwd is missing or is not a CleanableEditText, naming the field in
    // the error.
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", CleanableEditText.class);
    target.mTxtPwdPrompt = Utils.findRequiredViewAsType(source, R.id.txt_pwd_prompt, "field 'mTxtPwdPrompt'", TextView.class);
    target.mPwdVisibility = Utils.findRequiredViewAsType(source, R.id.img_pwd_visibility, "field 'mPwdVisibility'", ImageView.class);
    target.mEdtAgainPwd = Utils.findRequiredViewAsType(source, R.id.edt_again_pwd, "field 'mEdtAgainPwd'", CleanableEditText.class);
    target.mTxtAgainPwdPrompt = Utils.findRequiredViewAsType(source, R.id.txt_again_pwd_prompt, "field 'mTxtAgainPwdPrompt'", TextView.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, and a repeat call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtPwd = null;
    target.mTxtPwdPrompt = null;
    target.mPwdVisibility = null;
    target.mEdtAgainPwd = null;
    target.mTxtAgainPwdPrompt = null;
    target.mBtnRegister = null;

    // Cleared last so that the fields are nulled before the guard is armed.
    this.target = null;
  }
}
