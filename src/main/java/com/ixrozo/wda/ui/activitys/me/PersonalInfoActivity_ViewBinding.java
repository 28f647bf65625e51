/*
 * Connects PersonalInfoActivity's view fields to its layout. The constructor finds each view by id
 * inside source, checks its type and writes it into the activity, and unbind clears those fields
 * again. Both steps call the base binding first and then handle only this screen's fourteen views.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> extends BaseActivity_ViewBinding<T> {
    public PersonalInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The quoted text names the field in the error raised when the id is missing or the view
        // has a different type. Every id listed here must therefore exist in the layout that
        // source holds.
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
        target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
        target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
        target.mLayoutNickName = Utils.findRequiredViewAsType(source, R.id.layout_nick_name, "field 'mLayoutNickName'", LinearLayout.class);
        target.mTxtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mTxtSex'", TextView.class);
        target.mLayoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'mLayoutSex'", LinearLayout.class);
        target.mTxtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'mTxtBirthday'", TextView.class);
        target.mLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'mLayoutBirthday'", LinearLayout.class);
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", TextView.class);
        target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'mLayoutEmail'", LinearLayout.class);
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
        target.mLayoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mLayoutPwd'", LinearLayout.class);
        target.mLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'mLoginOut'", Button.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the nulling below still reaches the activity.
        T target = this.target;

        super.unbind();

        // After this, PersonalInfoActivity's view fields are null, so its code must not touch them
        // once the binding is released.
        target.mCircleImageView = null;
        target.mLayoutAvatar = null;
        target.mTxtNickname = null;
        target.mLayoutNickName = null;
        target.mTxtSex = null;
        target.mLayoutSex = null;
        target.mTxtBirthday = null;
        target.mLayoutBirthday = null;
        target.mTxtEmail = null;
        target.mLayoutEmail = null;
        target.mTxtPhone = null;
        target.mLayoutPhone = null;
        target.mLayoutPwd = null;
        target.mLoginOut = null;
    }
}
