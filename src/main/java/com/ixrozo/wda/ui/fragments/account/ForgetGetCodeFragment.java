/*
 * Second step of password recovery. For the phone number handed over by the previous step, it asks
 * the presenter to send a code and then to check the text the user typed. mCode starts from the
 * fragment argument and is replaced whenever GetCodeSuccess reports a new code, so the check gets
 * the latest one. Once the code is accepted, the host activity switches to the reset-password
 * fragment. Typing in the code field hides the prompt view that the presenter was given.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.GetCodeContract;
import com.ixrozo.wda.presenter.account.GetCodePresenter;
import com.ixrozo.wda.ui.R;

public class ForgetGetCodeFragment extends PresenterFragment<GetCodeContract.Presenter> implements GetCodeContract.View,
        View.OnClickListener{

    CleanableEditText mEdtCode;
    TextView mTxtCodePrompt;
    Button mBtnGetCode;
    Button mBtnSubmitCode;

    private static String TAG_CODE = "code";
    private static String TAG_PHONE = "phone";
    private FragmentSwitcher mForgetSwitcher;
    private String mCode, mPhone;

    /**
     * code may be null, as when the local-code step opens this fragment; it is then filled in once
     * a code has been requested.
     */
    public static ForgetGetCodeFragment newInstance(String code, String phone) {
        ForgetGetCodeFragment forgetGetCodeFragment = new ForgetGetCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_CODE, code);
        bundle.putString(TAG_PHONE, phone);
        forgetGetCodeFragment.setArguments(bundle);
        return  forgetGetCodeFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_forget_get_code;
    }

    @Override
    protected GetCodeContract.Presenter initPresenter() {
        return new GetCodePresenter(this, getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement FragmentSwitcher.
        mForgetSwitcher = (FragmentSwitcher) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both mCode and mPhone stay null.
        if (getArguments() != null) {
            mCode = getArguments().getString(TAG_CODE);
            mPhone = getArguments().getString(TAG_PHONE);
        }
        LogUtils.d("RegCodeFragment-onCreate-->", mCode);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mBtnGetCode.setOnClickListener(this);
        mBtnSubmitCode.setOnClickListener(this);
        mEdtCode.addTextChangedListener(mCodeWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // Passes the button, the phone and the literal 2 to the presenter.
                mPresenter.getCode(mBtnGetCode, mPhone, 2);
                break;
            case R.id.btn_submit_code:
                // Passes the stored code, the typed text and the prompt view, which the presenter
                // can use to show a failure.
                mPresenter.VerifyCode(mCode, mEdtCode.getText().toString(), mTxtCodePrompt);
                break;
        }
    }

    @Override
    public void GetCodeSuccess(String code) {
        hideLoading();
        // Keeps the code just returned so that the next VerifyCode call uses it.
        mCode = code;
    }

    @Override
    public void VerifyCodeSuccess() {
        // Action type 1 makes the reset fragment hide its prompt layout and simply finish after
        // success, without opening login.
        mForgetSwitcher.switchFragment(ForgetResetPwdFragment.newInstance(mPhone, 1));
    }

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears a visible error so that it does not stay up while the user corrects
            // the code.
            if (mTxtCodePrompt.getVisibility() == View.VISIBLE) {
                mTxtCodePrompt.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
