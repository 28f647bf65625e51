/*
 * Last step of password recovery or change. It collects a new password twice and passes both
 * entries, the phone and the action type from the arguments to the presenter, together with two
 * prompt views for its messages. The action type shapes the screen: any non-zero value hides the
 * explanatory prompt layout, and 2 opens the login screen after success. The host activity
 * finishes after every success. An icon toggles the first password field between masked and plain
 * text, and editing either field hides both prompts.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.ForgetResetPwdContract;
import com.ixrozo.wda.presenter.account.ForgetResetPwdPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.AccountLoginActivity;

public class ForgetResetPwdFragment extends PresenterFragment<ForgetResetPwdContract.Presenter> implements
        ForgetResetPwdContract.View, View.OnClickListener{
    LinearLayout mLayoutPrompt;
    CleanableEditText mEdtPwd;
    TextView mTxtPwdPrompt;
    CleanableEditText mEdtAgainPwd;
    TextView mTxtAgainPwdPrompt;
    Button mBtnRegister;
    ImageView mPwdVisibility;
    private String mPhone;
    private int mActionType;
    /**
     * false means the first password is masked; the flag is flipped after each toggle.
     */
    private boolean pwdVisibility = false;

    private static String TAG_PHONE = "phone";
    private static String TAG_ACTION_TYPE = "actionType";

    /**
     * ForgetGetCodeFragment passes action type 1 here; 2 is the value that later opens login.
     */
    public static ForgetResetPwdFragment newInstance(String phone, int actionType){
        ForgetResetPwdFragment forgetResetPwdFragment = new ForgetResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_PHONE, phone);
        bundle.putInt(TAG_ACTION_TYPE, actionType);
        forgetResetPwdFragment.setArguments(bundle);
        return  forgetResetPwdFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_forget_reset_pwd;
    }

    @Override
    protected ForgetResetPwdContract.Presenter initPresenter() {
        return new ForgetResetPwdPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // With no bundle, mPhone stays null and the action type stays 0, which keeps the prompt
        // layout visible.
        if (bundle != null) {
            mPhone = bundle.getString(TAG_PHONE);
            mActionType = bundle.getInt(TAG_ACTION_TYPE, 0);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (mActionType != 0) {//actionType 不为 0 时隐藏文字提示
            mLayoutPrompt.setVisibility(View.GONE);
        }
        mBtnRegister.setOnClickListener(this);
        mPwdVisibility.setOnClickListener(this);
        mEdtPwd.addTextChangedListener(mTextWatcher);
        mEdtAgainPwd.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // Both entries are passed as typed; comparing them and showing errors in the two
                // prompt views is left to the presenter.
                mPresenter.ResetPwd(mActionType, mPhone, mEdtPwd.getText().toString(),
                        mEdtAgainPwd.getText().toString(), mTxtPwdPrompt, mTxtAgainPwdPrompt);
                break;
            case R.id.img_pwd_visibility:
                // Passes the state from before the toggle and then flips it. Example: the first
                // tap passes false, shows plain text and sets the flag to true, and the next tap
                // masks the field again.
                setPwdVisibility(mEdtPwd, mPwdVisibility, pwdVisibility);
                pwdVisibility = !pwdVisibility;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Either field's watcher clears both prompts, because a mismatch message concerns both
            // entries.
            if (mTxtPwdPrompt.getVisibility() == View.VISIBLE) {
                mTxtPwdPrompt.setVisibility(View.GONE);
            }
            if (mTxtAgainPwdPrompt.getVisibility() == View.VISIBLE) {
                mTxtAgainPwdPrompt.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only the first password field is toggled; the confirmation field keeps the transformation
     * set by its layout.
     */
    private void setPwdVisibility(CleanableEditText edtPassword, ImageView imgPwdVisibility, boolean pwdVisibility) {
        Spannable spanText;
        if (pwdVisibility) {
            imgPwdVisibility.setImageResource(R.drawable.ic_account_login_password_visible0);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = edtPassword.getText();
            if (text != null) {
                // The cast holds because an EditText's text is an Editable, and Editable extends
                // Spannable.
                spanText = (Spannable) text;
                //移动光标至最后一位
                Selection.setSelection(spanText, text.length());
            }
        } else {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgPwdVisibility.setImageResource(R.drawable.ic_account_login_password_visible);
            CharSequence text = edtPassword.getText();
            if (text != null) {
                spanText = (Spannable) text;
                //移动光标至最后一位
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    public void ResetPwdSuccess() {
        hideLoading();
        /**
         * actionType 为 2 时，修改密码成功后跳转到登录界面
         */
        if (mActionType == 2) {
            // Opens login with the literal 1 before the activity is finished below.
            AccountLoginActivity.actionStart(getContext(), 1);
        }
        // Runs after every success, whatever the action type, so the whole host activity closes
        // and not just this fragment.
        getActivity().finish();
    }
}
