/*
 * Checks that the name and password are non-empty, then sends them with the caller's loginType
 * through AccountHelper.accountLogin and forwards the result to the view. The name is checked
 * first, so with both fields empty only the name prompt appears. On failure the view always shows
 * the error string. When that string equals the app's phone-or-password error resource, both
 * prompt TextViews also get the hint text.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.ui.R;

public class UserLoginPresenter extends BasePresenter<UserLoginContract.View>
        implements UserLoginContract.Presenter {
    public UserLoginPresenter(UserLoginContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void UserLogin(String name, String pwd, int loginType,
                          TextView txtNamePrompt, TextView txtPwdPrompt) {
        // TextUtils.isEmpty treats null and "" alike, so a null name or password takes the prompt
        // branch instead of throwing.
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(pwd)) {
                start();
                HttpParams params = new HttpParams();
                params.put("account", name);
                params.put("pwd", pwd);
                // loginType is passed through unchanged; this method does not check its value.
                params.put("loginType", loginType);
                //调用登录接口
                AccountHelper.accountLogin(params, mContext, new DataSource.Callback<AccountRspModel>() {
                    @Override
                    public void onDataLoaded(AccountRspModel data) {
                        UserLoginContract.View view = getView();
                        view.UserLoginSuccess();
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        UserLoginContract.View view = getView();
                        view.showError(strRes);
                        // The match is exact equality against the localized resource text, so the
                        // field hints appear only when strRes is identical to that string.
                        if (strRes.equals(mContext.getString(R.string.txt_phone_pwd_error)))
                        {
                            showErrorHint(txtPwdPrompt, mContext.getString(R.string.txt_phone_pwd_error_hint));
                            showErrorHint(txtNamePrompt, mContext.getString(R.string.txt_phone_pwd_error_hint));
                        }
                    }
                });
            } else {
                //密码为空
                showErrorHint(txtPwdPrompt, mContext.getString(R.string.txt_pwd_null));
            }
        } else {
            //用户名/手机号为空
            showErrorHint(txtNamePrompt, mContext.getString(R.string.txt_name_null));
        }
    }

    private void showErrorHint(TextView textView, String string) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(string);
    }
}
