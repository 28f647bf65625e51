/*
 * Confirms a phone number with a verification code, either to bind it to the account or as the
 * first step of a password reset; the isChangePwd extra chooses which. The user requests a code
 * for the typed number, the presenter returns it through getCodeSuccess, and the confirm button
 * sends the stored code and the typed code to verifyCode. On success the flow either opens
 * ForgetPwdActivity or asks the presenter to update the phone, and the screen finishes when
 * updatePhoneSuccess arrives.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.me.PhoneBindContract;
import com.ixrozo.wda.presenter.me.PhoneBindPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.ForgetPwdActivity;

public class PhoneBindActivity extends PresenterActivity<PhoneBindContract.Presenter> implements PhoneBindContract.View, View.OnClickListener {

    CleanableEditText mEditMobile;

    EditText mEditCode;

    Button mBtnGetCode;

    Button mBtnAffirm;

    /**
     * Extra key shared by actionStart and initArgs.
     */
    private static String TAG_IS_CHANGE_PWD = "isChangePwd";

    private boolean isChangePwd;
    /**
     * Request type sent with getCode: 2 in password mode, 3 in binding mode.
     */
    private int mType;
    /**
     * Code stored by getCodeSuccess. It is null until then, which is why the confirm button starts
     * disabled.
     */
    private String mCode;

    public static void actionStart(Context context, boolean isChangePwd) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra(TAG_IS_CHANGE_PWD, isChangePwd);
        context.startActivity(intent);
    }

    @Override
    protected PhoneBindContract.Presenter initPresenter() {
        return new PhoneBindPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        isChangePwd = bundle.getBoolean(TAG_IS_CHANGE_PWD, false);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBtnGetCode.setOnClickListener(this);
        mBtnAffirm.setOnClickListener(this);
        // Enabled only after getCodeSuccess has stored mCode.
        mBtnAffirm.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        if (isChangePwd) {
            mToolbarTitle.setText(R.string.txt_phone_verify);
            mBtnAffirm.setText(R.string.txt_next);
            mType = 2;
        } else {
            mType = 3;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                mPresenter.getCode(mType, mEditMobile.getText().toString());
                break;
            case R.id.btn_affirm:
                // The presenter receives the code from getCodeSuccess together with the code the
                // user typed.
                mPresenter.verifyCode(mCode, mEditCode.getText().toString());
                break;
        }
    }

    @Override
    public void getCodeSuccess(String code) {
        hideLoading();
        this.mCode = code;
        mBtnAffirm.setEnabled(true);
    }

    @Override
    public void verifyCodeSuccess() {
        if (isChangePwd) {
            // The number currently typed is what gets passed on to the reset screen.
            ForgetPwdActivity.actionStart(this, mEditMobile.getText().toString());
            finish();
        } else {
            mPresenter.updatePhone(mEditMobile.getText().toString());
        }
    }

    @Override
    public void updatePhoneSuccess() {
        hideLoading();
        finish();
    }

    @Override
    public Button getBtnGetCodeView() {
        return mBtnGetCode;
    }

    @Override
    public CleanableEditText getEditMobileView() {
        return mEditMobile;
    }

    @Override
    public EditText getEditCodeView() {
        return mEditCode;
    }
}
