/*
 * Declares the view and presenter contract for binding or changing a phone number: the presenter
 * requests, verifies and updates, and reports each success through a matching view callback.
 */
package com.ixrozo.wda.presenter.me;

import android.widget.Button;
import android.widget.EditText;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.CleanableEditText;

/**
 * @Description: 手机绑定&更改 契约
 */
public interface PhoneBindContract {

    /**
     * Exposes its code, mobile and get-code widgets directly to the presenter.
     */
    interface View extends BaseContract.View<PhoneBindContract.Presenter> {

        EditText getEditCodeView();

        Button getBtnGetCodeView();

        CleanableEditText getEditMobileView();

        void getCodeSuccess(String verifyCode);

        void verifyCodeSuccess();

        void updatePhoneSuccess();
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * @param type   验证码类型
         * @param mobile 手机号
         */
        void getCode(int type, String mobile);

        void verifyCode(String inputCode, String verifyCode);

        void updatePhone(String phone);
    }
}
