/*
 * Connects the four views of a RegCodeFragment layout to its fields and releases them. The
 * constructor finds each required view by id and casts it to the field's type. unbind nulls the
 * fields and then the target, and it throws if called a second time.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class RegCodeFragment_ViewBinding<T extends RegCodeFragment> implements Unbinder {
  protected T target;

  public RegCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if edt_code is missing or is not a CleanableEditText.
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", CleanableEditText.class);
    target.mTxtCodePrompt = Utils.findRequiredViewAsType(source, R.id.txt_code_prompt, "field 'mTxtCodePrompt'", TextView.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    target.mBtnSubmitCode = Utils.findRequiredViewAsType(source, R.id.btn_submit_code, "field 'mBtnSubmitCode'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtCode = null;
    target.mTxtCodePrompt = null;
    target.mBtnGetCode = null;
    target.mBtnSubmitCode = null;

    // Clearing the target last arms the guard in unbind against a repeat call.
    this.target = null;
  }
}
