/*
 * Login screen that restores saved credentials, sends a login request through the presenter, and
 * saves the remember-password choice once login succeeds. The view fields are filled by
 * UserLoginFragment_ViewBinding. initWidget routes the three clickable views to onClick and puts
 * one text watcher on both input fields. initData fills the form from Account. The presenter
 * reports back through UserLoginSuccess, which writes the remember flag and password to Account
 * and closes the host activity.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.presenter.account.UserLoginContract;
import com.ixrozo.wda.presenter.account.UserLoginPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.ForgetPwdActivity;

/**
 * 用户登录
 */

public class UserLoginFragment extends PresenterFragment<UserLoginContract.Presenter> implements UserLoginContract.View, View.OnClickListener {

    // 用户名
    CleanableEditText mEdtName;

    // 用户名提示
    TextView mTxtNamePrompt;

    // 密码
    CleanableEditText mEdtPassword;

    // 密码提示
    TextView mTxtPasswordPrompt;

    // 密码可视化
    ImageView mImgPwdVisibility;

    // 记住密码
    CheckBox mCbRememberPwd;

    // 忘记密码
    TextView mTxtForgotPassword;

    // 用户登录
    Button mBtnLoginUsers;

    // pwd是否可视化
    private boolean pwdVisibility = false;

    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static UserLoginFragment newInstance() {
        return new UserLoginFragment();
    }

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        // The presenter gets this fragment as its view, so it can call UserLoginSuccess and the
        // base-class loading methods.
        return new UserLoginPresenter(this, getContext());
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // All three clickable views share one handler, which picks the action by view id.
        mBtnLoginUsers.setOnClickListener(this);
        mTxtForgotPassword.setOnClickListener(this);
        mImgPwdVisibility.setOnClickListener(this);
        // One watcher serves both fields, so typing in either one hides both error prompts.
        mEdtName.addTextChangedListener(mTextWatcher);
        mEdtPassword.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        super.initData();
        // 如果用户之前存有用户名跟密码，在给UI设值
        mCbRememberPwd.setChecked(Account.getSavePassword(getContext()));
        mEdtName.setText(Account.getUsername(getContext()));
        if (mCbRememberPwd.isChecked()) {
            mEdtPassword.setText(Account.getPwd(getContext()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_users:// 用户登录
                // The presenter gets the raw text of both fields, the literal 1, and both prompt
                // views, so it can show a prompt itself when validation fails.
                mPresenter.UserLogin(mEdtName.getText().toString(), mEdtPassword.getText().toString(), 1, mTxtNamePrompt, mTxtPasswordPrompt);
                break;
            case R.id.txt_forgot_password://忘记密码
                ForgetPwdActivity.actionStart(getContext());
                break;
            case R.id.img_pwd_visibility://密码可视化
                // pwdVisibility holds the state before the click. On the first click it is false,
                // so the password is shown as plain text, and the flag then becomes true so the
                // next click masks it again.
                setPwdVisibility(mEdtPassword, mImgPwdVisibility, pwdVisibility);
                pwdVisibility = !pwdVisibility;
                break;
        }
    }

    @Override
    public void UserLoginSuccess() {
        hideLoading();
        // The password is only written when the box is checked; when it is unchecked, only the
        // flag is cleared and putPwd is not called.
        if (mCbRememberPwd.isChecked()) {
            Account.putSavePassword(getContext(), true);
            Account.putPwd(getContext(), mEdtPassword.getText().toString());
        } else {
            Account.putSavePassword(getContext(), false);
        }
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 设置密码可视化
     */
    private void setPwdVisibility(CleanableEditText view, ImageView imgView, boolean pwdVisibility) {
        // true means the password is showing now, so it is masked and gets the visible0 icon;
        // false unmasks it and sets the other icon.
        if (pwdVisibility) {
            imgView.setImageResource(R.drawable.ic_account_login_password_visible0);
            view.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable text = view.getText();
            if (text != null) {
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                Selection.setSelection((Spannable) text, text.length());
            }
        } else {
            view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgView.setImageResource(R.drawable.ic_account_login_password_visible);
            Editable text = view.getText();
            if (text != null) {
                Selection.setSelection((Spannable) text, text.length());
            }
        }
    }

    /**
     * A field initializer runs when the fragment is constructed, so the watcher already exists
     * when initWidget registers it, even though it is declared further down.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only changes visibility when a prompt is showing, which is after the presenter has
            // revealed one.
            if (mTxtNamePrompt.getVisibility() == View.VISIBLE) {
                mTxtNamePrompt.setVisibility(View.GONE);
            }
            if (mTxtPasswordPrompt.getVisibility() == View.VISIBLE) {
                mTxtPasswordPrompt.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getContentLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_user_login;
    }
}
