/*
 * Binds UserLoginFragment's eight view fields by id from the inflated layout, and clears them
 * again on unbind. The constructor assigns every field, and unbind resets each one to null and
 * then drops the fragment reference.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class UserLoginFragment_ViewBinding<T extends UserLoginFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserLoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType looks up the id in source and casts the result. It
    // throws if the view is missing or of another type, and the quoted field name is used in that
    // error message.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", CleanableEditText.class);
    target.mTxtNamePrompt = Utils.findRequiredViewAsType(source, R.id.txt_name_prompt, "field 'mTxtNamePrompt'", TextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", CleanableEditText.class);
    target.mTxtPasswordPrompt = Utils.findRequiredViewAsType(source, R.id.txt_password_prompt, "field 'mTxtPasswordPrompt'", TextView.class);
    target.mImgPwdVisibility = Utils.findRequiredViewAsType(source, R.id.img_pwd_visibility, "field 'mImgPwdVisibility'", ImageView.class);
    target.mCbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'mCbRememberPwd'", CheckBox.class);
    target.mTxtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txt_forgot_password, "field 'mTxtForgotPassword'", TextView.class);
    target.mBtnLoginUsers = Utils.findRequiredViewAsType(source, R.id.btn_login_users, "field 'mBtnLoginUsers'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtName = null;
    target.mTxtNamePrompt = null;
    target.mEdtPassword = null;
    target.mTxtPasswordPrompt = null;
    target.mImgPwdVisibility = null;
    target.mCbRememberPwd = null;
    target.mTxtForgotPassword = null;
    target.mBtnLoginUsers = null;

    // Dropping the fragment reference lets the check above catch repeated calls.
    this.target = null;
  }
}
