/*
 * Connects PhoneBindActivity's four view fields to its layout by id and type in the constructor,
 * and sets them to null in unbind after the base binding has run.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> extends BaseActivity_ViewBinding<T> {
    public PhoneBindActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The mobile field must be a CleanableEditText, because getEditMobileView returns that
        // type.
        target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", CleanableEditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        target.mBtnAffirm = Utils.findRequiredViewAsType(source, R.id.btn_affirm, "field 'mBtnAffirm'", Button.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the nulling below still reaches the activity.
        T target = this.target;

        super.unbind();

        target.mEditMobile = null;
        target.mEditCode = null;
        target.mBtnGetCode = null;
        target.mBtnAffirm = null;
    }
}
