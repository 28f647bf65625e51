/*
 * Second registration step, in which the user enters the verification code sent to a phone number.
 * newInstance stores the code and phone in the argument bundle, and onCreate reads them back into
 * mCode and mPhone. onAttach requires the host to implement FragmentSwitcher. A resend request
 * replaces mCode through GetCodeSuccess. Submitting hands the expected code and the typed text to
 * the presenter, and VerifyCodeSuccess moves the host on to RegPwdFragment with the same phone.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.GetCodeContract;
import com.ixrozo.wda.presenter.account.GetCodePresenter;
import com.ixrozo.wda.ui.R;

public class RegCodeFragment extends PresenterFragment<GetCodeContract.Presenter>
        implements GetCodeContract.View,View.OnClickListener{

    /**
     * Bundle keys shared by newInstance and onCreate; renaming one side alone makes onCreate read
     * null.
     */
    private static String TAG_CODE = "code";
    private static String TAG_PHONE = "phone";

    @BindView(R.id.edt_code)
    CleanableEditText mEdtCode;
    @BindView(R.id.txt_code_prompt)
    TextView mTxtCodePrompt;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_submit_code)
    Button mBtnSubmitCode;

    /**
     * Expected code to compare against. It starts from the arguments, is replaced on each
     * successful resend, and stays null if no arguments were set.
     */
    private String mCode;
    private String mPhone;

    private FragmentSwitcher mRegisterSwitcher;

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mTxtCodePrompt.getVisibility() == View.VISIBLE)
                mTxtCodePrompt.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 创建Fragment
     * @param code  发送的验证码
     * @param phone 要验证的手机号
     * @return  返回一个创建的Fragment
     */
    public static RegCodeFragment newInstance(String code,String phone){
        RegCodeFragment fragment = new RegCodeFragment();
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putString(TAG_CODE,code);
        bundle.putString(TAG_PHONE,phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement FragmentSwitcher.
        mRegisterSwitcher = (FragmentSwitcher) context;
    }

    @Override
    protected GetCodeContract.Presenter initPresenter() {
        return new GetCodePresenter(this,getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_reg_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, in which case mCode
        // and mPhone stay null.
        if (getArguments() != null){
            mCode = getArguments().getString(TAG_CODE);
            mPhone = getArguments().getString(TAG_PHONE);
        }
        // Logs only whether a code is present, never the code itself.
        LogUtils.d("RegCodeFragment-onCreate-->",mCode != null ? "code set" : "no code");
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
        switch (v.getId()){
            case R.id.btn_get_code:
                //发送获取验证码请求
                mPresenter.getCode(mBtnGetCode,mPhone,1);
                break;
            case R.id.btn_submit_code:
                //提交验证码
                mPresenter.VerifyCode(mCode,mEdtCode.getText().toString(),mTxtCodePrompt);
                break;
        }
    }

    @Override
    public void GetCodeSuccess(String code) {
        hideLoading();
        // The newest code overwrites the old one, so a later submit is checked against the most
        // recent request.
        mCode = code;
    }

    @Override
    public void VerifyCodeSuccess() {
        // Passes the same phone forward so the password step knows which number it registers.
        mRegisterSwitcher.switchFragment(RegPwdFragment.newInstance(mPhone));
    }

}
