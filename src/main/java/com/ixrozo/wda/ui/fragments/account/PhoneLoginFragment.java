/*
 * Screen for logging in with a phone number and a verification code. Network work goes to a
 * PhoneLoginContract presenter, and the fragment reacts to its success callbacks. initWidget
 * disables the get-code button and attaches the click and text listeners. The phone watcher
 * enables that button only while the phone field holds exactly 11 characters, and each watcher
 * hides its error prompt once the user edits. Clicks pass the raw field text, plus the button and
 * prompt views, to the presenter, which reports back through getCodeSuccess or phoneLoginSuccess.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.PhoneLoginContract;
import com.ixrozo.wda.presenter.account.PhoneLoginPresenter;
import com.ixrozo.wda.ui.R;

public class PhoneLoginFragment extends PresenterFragment<PhoneLoginContract.Presenter>
        implements PhoneLoginContract.View,View.OnClickListener{


    @BindView(R.id.edt_phone)
    CleanableEditText mEdtPhone;
    @BindView(R.id.txt_phone_prompt)
    TextView mPhonePrompt;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.edt_code)
    CleanableEditText mEdtCode;
    @BindView(R.id.txt_code_prompt)
    TextView mCodePrompt;
    @BindView(R.id.btn_login_phones)
    Button mBtnLoginPhones;

    /**
     * Keeps the get-code button in step with the phone field's length and clears the phone error
     * as soon as the user types.
     */
    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Counts characters, not digits. Typing the 11th character enables the button, a 12th
            // disables it again, and deleting back to 10 also disables it.
            if (s.length() == 11){
                mBtnGetCode.setEnabled(true);
            }else {
                mBtnGetCode.setEnabled(false);
            }
            // A prompt shown after a failed request is hidden on the next edit, so a stale error
            // never sits beside new input.
            if (mPhonePrompt.getVisibility() == View.VISIBLE)
                mPhonePrompt.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mCodePrompt.getVisibility() == View.VISIBLE)
                mCodePrompt.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 创建Fragment
     * @return  返回一个创建的Fragment
     */
    public static PhoneLoginFragment newInstance(){
        return new PhoneLoginFragment();
    }

    @Override
    protected PhoneLoginContract.Presenter initPresenter() {
        // The presenter receives this fragment as its view, so it can call getCodeSuccess and
        // phoneLoginSuccess, and it receives the fragment's context.
        return new PhoneLoginPresenter(this,getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Starts disabled because the watcher only reacts to later edits, and an initially empty
        // field would otherwise leave the button enabled.
        mBtnGetCode.setEnabled(false);
        mBtnGetCode.setOnClickListener(this);
        mBtnLoginPhones.setOnClickListener(this);

        mEdtPhone.addTextChangedListener(mPhoneWatcher);
        mEdtCode.addTextChangedListener(mCodeWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_code:
                //发送获取验证码请求
                mPresenter.getCode(mBtnGetCode,mEdtPhone.getText().toString(),mPhonePrompt);
                break;
            case R.id.btn_login_phones:
                //执行手机登录
                mPresenter.phoneLogin(mEdtCode.getText().toString(),mEdtPhone.getText().toString(),2,mCodePrompt,mPhonePrompt);
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
        hideLoading();
        // Requesting focus right after the code request succeeds puts the cursor in the code
        // field.
        mEdtCode.requestFocus();  //获取验证码成功后焦点转移到验证码输入框
    }

    @Override
    public void phoneLoginSuccess() {
        hideLoading();
        // Finishes the whole host activity, not just this fragment, so the login flow closes once
        // login succeeds.
        getActivity().finish();  //登录成功销毁当前Activity
    }

}
