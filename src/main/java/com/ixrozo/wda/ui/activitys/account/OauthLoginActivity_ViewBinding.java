/*
 * Finds the three TextViews by id and stores them in the activity's fields. findRequiredViewAsType
 * throws if a view is missing or has another type. unbind reads the target into a local, calls
 * super.unbind(), then nulls the three fields on that activity.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class OauthLoginActivity_ViewBinding<T extends OauthLoginActivity> extends BaseActivity_ViewBinding<T> {

    public OauthLoginActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.mWxLogin = Utils.findRequiredViewAsType(view, R.id.txt_wx_login, "field 'mWxLogin'", TextView.class);
        target.mPhoneLogin = Utils.findRequiredViewAsType(view, R.id.txt_phone_login, "field 'mPhoneLogin'", TextView.class);
        target.mToRegister = Utils.findRequiredViewAsType(view, R.id.txt_to_register, "field 'mToRegister'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the fields below are
        // still cleared on the same activity.
        OauthLoginActivity target = (OauthLoginActivity) this.target;

        super.unbind();

        target.mWxLogin = null;
        target.mPhoneLogin = null;
        target.mToRegister = null;
    }
}
