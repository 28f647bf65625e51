/*
 * Contract for requesting a registration SMS code: the presenter takes the button, the number and
 * a text view for the number, and on success the view receives both the number and the code.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * <p>
 * 成为个人（注册/忘记密码/完善信息/修改密码） 契约类
 */
public interface RegPhoneContract {
    interface Presenter extends BaseContract.Presenter {
        void  getRegCode(Button btnCode,String mobile, TextView mobileView);
    }

    interface View extends BaseContract.View<Presenter> {
        //成功获取验证码
        void RegCodeSuccess(String mobile,String code);

    }

}
