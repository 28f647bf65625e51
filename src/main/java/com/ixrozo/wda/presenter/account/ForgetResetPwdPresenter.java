/*
 * Checks that both password entries match, then sends the change through AccountHelper with this
 * object as the callback. A mismatch shows the same error text under both input fields and sends
 * nothing. The server result comes back through onDataLoaded or onDataNotAvailable and is passed
 * on to the view.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;

/**
 * <p>
 * 成为个人（忘记密码｜修改密码）  presenter接口实现类
 */
public class ForgetResetPwdPresenter extends BasePresenter<ForgetResetPwdContract.View> implements ForgetResetPwdContract.Presenter,DataSource.Callback<Void> {

    public ForgetResetPwdPresenter(ForgetResetPwdContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void ResetPwd(int actionType, String mobile, String pwd, String pwdConfirm, TextView pwdView, TextView pwdConfirmView) {
        // pwd must not be null or equals throws; a null pwdConfirm just counts as a mismatch, and
        // pwdConfirm itself is never sent.
        if (pwd.equals(pwdConfirm)){
            start();

            HttpParams params = new HttpParams();
            params.put("actionType",actionType);
            params.put("mobile", mobile);
            params.put("pwd", pwd);
            // Only type 2 adds the old password and the auth key, both read from the stored
            // account; type 1, for example, sends just actionType, mobile and pwd.
            if(actionType==2){
                params.put("orgPwd",Account.getPwd(mContext));
                params.put("authKey",Account.getAuthKey(mContext));
            }

            AccountHelper.changePassword(params,mContext,this);


        }else {
            showErrorHint(pwdView, "两次输入密码不一致");
            showErrorHint(pwdConfirmView, "两次输入密码不一致");
        }
    }

    private void showErrorHint(TextView view, String content) {
        view.setVisibility(View.VISIBLE);
        view.setText(content);
    }


    @Override
    public void onDataNotAvailable(String errMsg) {
        getView().showError(errMsg);
    }

    @Override
    public void onDataLoaded(Void model) {
        getView().ResetPwdSuccess();//数据返回的成功

    }
}
