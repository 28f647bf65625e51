/*
 * Binds the six views of ForgetLocalCodeFragment's layout, covering the prompt, both input fields,
 * the code image, the another-image text and the next button, to its fields in the constructor.
 * unbind nulls them all again. Each lookup throws with the field's name if the id is missing or
 * the view type differs. A second unbind call throws, because target has already been cleared.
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

public class ForgetLocalCodeFragment_ViewBinding<T extends ForgetLocalCodeFragment> implements Unbinder {
    protected T target;

    public ForgetLocalCodeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", CleanableEditText.class);
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", CleanableEditText.class);
        target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
        target.mTxtAnother = Utils.findRequiredViewAsType(source, R.id.txt_another, "field 'mTxtAnother'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTxtPrompt = null;
        target.mEdtPhone = null;
        target.mEdtCode = null;
        target.mImgCode = null;
        target.mTxtAnother = null;
        target.mBtnNext = null;

        // Clearing target marks the binding as released.
        this.target = null;
    }
}
