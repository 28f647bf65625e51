/*
 * Declares the MVP pair for the login screen: the presenter receives the name, password, a login
 * type and two prompt views, and the view only reports success.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

public interface UserLoginContract {
    interface Presenter extends BaseContract.Presenter {
        void UserLogin(String name, String pwd, int loginType, TextView txtNamePrompt, TextView txtPwdPrompt);
    }

    interface View extends BaseContract.View<Presenter> {
        void UserLoginSuccess();
    }
}
