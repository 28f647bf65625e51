/*
 * Login choice screen offering WeChat authorization through the presenter, phone login, or
 * registration. While the presenter reports loading, all three choices are disabled. An error
 * turns them back on, and success shows a toast and closes the screen. The phone and register
 * choices open other screens and finish this one.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.presenter.account.OauthLoginContract;
import com.ixrozo.wda.presenter.account.OauthLoginPresenter;
import com.ixrozo.wda.ui.R;

public class OauthLoginActivity extends PresenterActivity<OauthLoginContract.Presenter> implements OauthLoginContract.View, View.OnClickListener {

    TextView mWxLogin;
    TextView mPhoneLogin;
    TextView mToRegister;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OauthLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected OauthLoginContract.Presenter initPresenter() {
        return new OauthLoginPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The SDK is initialized here, before any click can ask ShareSDK for the WeChat platform.
        MobSDK.init(this);//微信登录
        initPasswordFontStyle();
        mWxLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mToRegister.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_dialog;
    }

    /**
     * 去注册文字变色
     */
    private void initPasswordFontStyle() {
        // The last three characters get the accent color. A 10-character text colors indices 7 to
        // 10, and text shorter than three characters gives a negative start, which makes setSpan
        // throw.
        String textString = mToRegister.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(textString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().
                getColor(R.color.colorAccent));
        builder.setSpan(foregroundColorSpan, textString.length() - 3, textString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mToRegister.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_wx_login:
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                //SHARE_MEDIA_WECHAT
                mPresenter.authorize(plat, 4);
                break;
            case R.id.txt_phone_login:
                // Index 0 opens AccountLoginActivity on its phone login tab, and this screen is
                // then closed.
                AccountLoginActivity.actionStart(this, 0);
                finish();
                break;
            case R.id.txt_to_register:
                Account.startRegister(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // All three choices are disabled so no second action can start while authorization is
        // running.
        mWxLogin.setEnabled(false);
        mPhoneLogin.setEnabled(false);
        mToRegister.setEnabled(false);
    }

    @Override
    public void showError(String str) {
        super.showError(str);
        // The choices are enabled again so the user can retry after a failure.
        mWxLogin.setEnabled(true);
        mPhoneLogin.setEnabled(true);
        mToRegister.setEnabled(true);
        LogUtils.e(OauthLoginActivity.class.getName(), "showError(str)");
    }

    @Override
    public void oauthLoginSuccess() {
        LogUtils.e(OauthLoginActivity.class.getName(), "oauthLoginSuccess()");
        ToastUtils.showShortToast("登录成功");
        finish();
    }


}
