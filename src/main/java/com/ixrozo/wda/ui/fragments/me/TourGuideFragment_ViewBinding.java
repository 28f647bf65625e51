/*
 * Connects the ten view fields of TourGuideFragment to views from the inflated layout by id, and
 * releases them again. The constructor looks up every view with findRequiredViewAsType, which
 * throws if an id is missing or the view has another type, so a renamed id in the layout fails at
 * bind time rather than later inside the fragment or presenter. unbind sets each field and the
 * stored target to null, so the fragment's getter methods return null after it runs, and a second
 * call throws IllegalStateException.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

public class TourGuideFragment_ViewBinding<T extends TourGuideFragment> implements Unbinder {
    protected T target;

    public TourGuideFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mResubmitHint = Utils.findRequiredViewAsType(source, R.id.txt_resubmit_hint, "field 'mResubmitHint'", TextView.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
        target.mRbSexMan = Utils.findRequiredViewAsType(source, R.id.rb_sex_man, "field 'mRbSexMan'", RadioButton.class);
        target.mRbSexWoman = Utils.findRequiredViewAsType(source, R.id.rb_sex_woman, "field 'mRbSexWoman'", RadioButton.class);
        target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'mSexGroup'", RadioGroup.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtGuideId = Utils.findRequiredViewAsType(source, R.id.edt_guideId, "field 'mEdtGuideId'", EditText.class);
        target.mEdtUnitBigId = Utils.findRequiredViewAsType(source, R.id.edt_unitBigId, "field 'mEdtUnitBigId'", EditText.class);
        target.mWxLogin = Utils.findRequiredViewAsType(source, R.id.txt_wx_login, "field 'mWxLogin'", TextView.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mResubmitHint = null;
        target.mEdtName = null;
        target.mRbSexMan = null;
        target.mRbSexWoman = null;
        target.mSexGroup = null;
        target.mEdtPhone = null;
        target.mEdtGuideId = null;
        target.mEdtUnitBigId = null;
        target.mWxLogin = null;
        target.mBtnSubmit = null;

        this.target = null;
    }
}
