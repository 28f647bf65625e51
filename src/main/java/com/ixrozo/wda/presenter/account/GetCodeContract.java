/*
 * Contract for requesting an SMS code and checking what the user typed against it, with the code
 * handed back to the view.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * <p>
 * 获取手机验证码 契约类
 */
public interface GetCodeContract {

    interface Presenter extends BaseContract.Presenter {
        /**
         * tag picks the SMS purpose and is passed unchanged to the request.
         */
        void  getCode(Button btnCode,String mobile,int tag);
        void  VerifyCode(String input_code, String code, TextView mCodeView);
    }

    interface View extends BaseContract.View<GetCodeContract.Presenter> {
        //成功获取验证码
        void GetCodeSuccess(String code);
        //验证码匹配成功
        void VerifyCodeSuccess();
    }

}
