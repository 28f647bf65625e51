/*
 * Registers an account once the two password entries match, sending the phone and password through
 * AccountHelper with the presenter itself as the callback. Because the class implements
 * DataSource.Callback directly, onDataLoaded and onDataNotAvailable below serve that request and
 * forward success or the error string to the view. Mismatched entries skip the request and put the
 * same message on both prompt TextViews.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.AccountRspModel;

public class RegPwdPresenter extends BasePresenter<RegPwdContract.View>
        implements RegPwdContract.Presenter, DataSource.Callback<AccountRspModel> {
    public RegPwdPresenter(RegPwdContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void Register(String phone, String pwd, String pwdCom,
                         TextView txtPwdPrompt, TextView txtPwdComPrompt) {
        // The comparison is exact, case-sensitive String equality, and pwd must be non-null. Two
        // empty entries count as matching.
        if (pwd.equals(pwdCom)) {
            start();
            HttpParams params = new HttpParams();
            params.put("account", phone);
            params.put("pwd", pwd);
            // regType and actionType are fixed at 2 for this call; only account and pwd come from
            // user input.
            params.put("regType", 2);
            params.put("actionType", 2);
            //调用注册接口
            AccountHelper.accountRegister(params, mContext, this);
        } else {
            showErrorHint(txtPwdPrompt, "两次输入密码不一致");
            showErrorHint(txtPwdComPrompt, "两次输入密码不一致");
        }
    }

    @Override
    public void onDataLoaded(AccountRspModel data) {
        RegPwdContract.View view = getView();
        view.RegisterSuccess();
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        RegPwdContract.View view = getView();
        view.showError(strRes);
    }

    private void showErrorHint(TextView textView, String string) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(string);
    }
}
