/*
 * Contract for phone-number login: the presenter requests an SMS code and later checks it before
 * logging in, and the view hears of each success.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * <p>
 * 手机号登录 契约类
 */
public interface PhoneLoginContract {
    interface Presenter extends BaseContract.Presenter {
        void getCode(Button btnCode, String mobile, TextView mobileView);

        /**
         * remember is sent as the login type, and the two text views receive the error hints.
         */
        void phoneLogin(String input_code,String mobile,int remember,TextView codeView,TextView mobileView);

    }

    interface View extends BaseContract.View<Presenter> {
        //获取验证码成功
        void getCodeSuccess();
        //手机号登录成功
        void phoneLoginSuccess();

    }

}
