/*
 * Declares the MVP pair for the register-password screen: the presenter takes the phone, both
 * password entries and two prompt views, and the view only reports success.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

public interface RegPwdContract {
    interface Presenter extends BaseContract.Presenter {
        void Register(String phone, String pwd, String pwdCom, TextView txtPwdPrompt, TextView txtPwdComPrompt);
    }

    interface View extends BaseContract.View<Presenter> {
        void RegisterSuccess();
    }
}
