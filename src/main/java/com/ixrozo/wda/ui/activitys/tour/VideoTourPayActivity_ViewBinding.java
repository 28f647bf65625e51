/*
 * Looks up each of VideoTourPayActivity's views by id in its layout when constructed and assigns
 * them to the activity's package-private fields, then clears those fields again on unbind.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class VideoTourPayActivity_ViewBinding<T extends VideoTourPayActivity> extends BaseActivity_ViewBinding<T> {
    public VideoTourPayActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change fails at bind time rather than later on use.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'mImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mName'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mDesc'", TextView.class);
        target.mSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'mSum'", TextView.class);
        target.mBtnConfirmPay = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
        target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'mRadioButton'", RadioButton.class);
        target.mAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'mAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind runs, so the fields can still be nulled
        // whatever the base class does with its own reference.
        T target = this.target;
        super.unbind();

        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.mImage = null;
        target.mName = null;
        target.mDesc = null;
        target.mSum = null;
        target.mBtnConfirmPay = null;
        target.mRadioButton = null;
        target.mAgreement = null;
    }
}
