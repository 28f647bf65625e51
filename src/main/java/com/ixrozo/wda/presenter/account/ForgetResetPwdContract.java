/*
 * Ties the reset-password screen to its presenter: the presenter checks and submits the new
 * password, and the view is told when it succeeds.
 */
package com.ixrozo.wda.presenter.account;

import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * <p>
 * 成为个人（忘记密码｜修改密码）  契约类
 */
public interface ForgetResetPwdContract {
    interface Presenter extends BaseContract.Presenter {
        //actionType 1(忘记密码)、2(修改密码)、3(个人信息完善后的修改密码)
        void ResetPwd(int actionType,String mobile, String pwd, String pwdConfirm, TextView pwdView, TextView pwdConfirmView);
    }

    interface View extends BaseContract.View<Presenter> {
        void ResetPwdSuccess();
    }

}
