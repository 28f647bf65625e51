/*
 * Logs a user in with a phone number and an SMS code. getCode checks the number format, requests a
 * code with purpose 4 and keeps the returned code in mCode. phoneLogin then checks the inputs
 * locally against that code and only then calls AccountHelper.accountLogin with this presenter as
 * the callback. Errors show as text under the mobile or code field.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.TimerUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.ui.R;

/**
 * <p>
 * 手机号登录  presenter接口实现类
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter,DataSource.Callback<AccountRspModel> {
    /**
     * The last code the server returned. It is null until a request succeeds, and each later
     * success replaces it, so only the newest code is accepted.
     */
    private String mCode;

    public PhoneLoginPresenter(PhoneLoginContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getCode(final Button btnCode, String mobile,TextView mobileView) {
        // An invalid number shows the phone error and sends no request.
        if (RegexUtils.isMobileExact(mobile)){
            start();
            AccountHelper.verifySMS(4,mobile, mContext,new DataSource.Callback<SmsRspModel>() {
                @Override
                public void onDataNotAvailable(String errMsg) {
                    if (getView() != null) {
                        getView().showError(errMsg);
                    }
                }

                @Override
                public void onDataLoaded(SmsRspModel model) {
                    if (getView() != null) {
                        //60秒之内不能重复提交
                        new TimerUtils(btnCode, mContext.getString(R.string.btn_set_code), mContext.getString(R.string.btn_get_code), 60000, 1000).start();
                        // Stored only while the view is attached; if the view is gone, the earlier
                        // code stays.
                        mCode=model.verify;
                        getView().getCodeSuccess();
                    }

                }
            });//网络请求的数据
        }else {
            showErrorHint(mobileView, mContext.getString(R.string.txt_phone_error));
        }

    }

    @Override
    public void phoneLogin(String input_code, String input_mobile, int remember,TextView codeView,TextView mobileView) {
        // The checks run in this order and stop at the first failure: empty number, bad format,
        // empty code, code mismatch.
        if (!TextUtils.isEmpty(input_mobile)){
            if (RegexUtils.isMobileExact(input_mobile)){
                if (!TextUtils.isEmpty(input_code)){
                    // Before any code arrives mCode is null and this is false, so the login is
                    // refused; an input of 123456 passes only if the last code was 123456.
                    if (input_code.equals(mCode)){
                        start();
                        HttpParams params = new HttpParams();
                        // The SMS code itself is not sent; the request carries only the account
                        // and the remember value as loginType.
                        params.put("account", input_mobile);
                        params.put("loginType", remember);
                        AccountHelper.accountLogin(params,mContext,this);
                    }else {
                        showErrorHint(codeView, mContext.getString(R.string.txt_code_error));
                    }
                }else {
                    showErrorHint(codeView, mContext.getString(R.string.txt_code_null));
                }
            }else {
                showErrorHint(mobileView, mContext.getString(R.string.txt_phone_error));
            }
        }else {
            showErrorHint(mobileView, mContext.getString(R.string.txt_phone_null));
        }
    }

    @Override
    public void onDataLoaded(AccountRspModel model) {
        // Both server callbacks skip the view once it is detached.
        if (getView() != null) {
            getView().phoneLoginSuccess();
        }
    }

    @Override
    public void onDataNotAvailable(String errMsg) {
        if (getView() != null) {
            getView().showError(errMsg);
        }
    }

    private void showErrorHint(TextView mobileView, String content) {
        mobileView.setVisibility(View.VISIBLE);
        mobileView.setText(content);
    }


}
