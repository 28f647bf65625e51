/*
 * Final registration step, in which the user chooses and confirms a password for the phone number
 * taken from the arguments. One text watcher is shared by both password fields and hides both
 * error prompts on any edit to either. The eye icon toggles masking of the first password field
 * only, and pwdVisibility tracks whether it is currently shown. The register button hands the
 * phone, both password texts and both prompt views to a RegPwdContract presenter. RegisterSuccess
 * then finishes the host activity.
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
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.RegPwdContract;
import com.ixrozo.wda.presenter.account.RegPwdPresenter;
import com.ixrozo.wda.ui.R;

public class RegPwdFragment extends PresenterFragment<RegPwdContract.Presenter>
        implements RegPwdContract.View,View.OnClickListener{

    /**
     * Bundle key shared by newInstance and onCreate; the two must match.
     */
    private static String TAG_PHONE = "phone";

    @BindView(R.id.edt_pwd)
    CleanableEditText mEdtPwd;
    @BindView(R.id.txt_pwd_prompt)
    TextView mTxtPwdPrompt;
    @BindView(R.id.img_pwd_visibility)
    ImageView mPwdVisibility;
    @BindView(R.id.edt_again_pwd)
    CleanableEditText mEdtAgainPwd;
    @BindView(R.id.txt_again_pwd_prompt)
    TextView mTxtAgainPwdPrompt;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    private String mPhone;

    /**
     * True while the first password is shown as plain text. It starts false, so the first tap
     * reveals the password.
     */
    private boolean pwdVisibility = false; //密码可见性

    /**
     * Shared by both password fields, so typing in either one clears both error prompts.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mTxtPwdPrompt.getVisibility() == View.VISIBLE)
                mTxtPwdPrompt.setVisibility(View.GONE);
            if (mTxtAgainPwdPrompt.getVisibility() == View.VISIBLE)
                mTxtAgainPwdPrompt.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 创建Fragment
     *
     * @param phone 要注册的手机号
     * @return 返回一个创建的Fragment
     */
    public static RegPwdFragment newInstance(String phone) {
        RegPwdFragment fragment = new RegPwdFragment();
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putString(TAG_PHONE, phone);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected RegPwdContract.Presenter initPresenter() {
        return new RegPwdPresenter(this,getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_reg_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mPhone stays null if the fragment was created without newInstance.
            mPhone = getArguments().getString(TAG_PHONE);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mBtnRegister.setOnClickListener(this);
        mPwdVisibility.setOnClickListener(this);

        mEdtPwd.addTextChangedListener(mTextWatcher);
        mEdtAgainPwd.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_pwd_visibility:
                // The current flag is passed before it is flipped. The first tap passes false,
                // which reveals the text, and then sets the flag to true; the next tap passes
                // true, which masks again.
                setPwdVisibility(mEdtPwd,mPwdVisibility,pwdVisibility);
                pwdVisibility = !pwdVisibility;
                break;
            case R.id.btn_register:
                // Only the first field's masking is toggled; the confirmation field keeps whatever
                // masking its layout gives it.
                mPresenter.Register(mPhone,mEdtPwd.getText().toString(),mEdtAgainPwd.getText().toString(),mTxtPwdPrompt,mTxtAgainPwdPrompt);
                break;
        }
    }

    /**
     * 设置显示或隐藏密码操作
     * @param editText 输入框
     * @param showPwd   显示/隐藏图标
     * @param visibility    可见性
     */
    private void setPwdVisibility(CleanableEditText editText, ImageView showPwd,boolean visibility){
        // true means the text is currently shown, so this branch masks it again and swaps the
        // icon.
        if(visibility){
            showPwd.setImageResource(R.drawable.ic_account_login_password_visible0);
            //隐藏输入内容
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = editText.getText();
            // Changing the transformation method can move the cursor, so it is put back at the
            // end; only Spannable text carries a selection.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable)text;
                //调整光标位置
                Selection.setSelection(spanText, text.length());
            }
        }else {
            // HideReturnsTransformationMethod leaves characters readable, which is how the
            // password becomes visible.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwd.setImageResource(R.drawable.ic_account_login_password_visible);
            //显示输入内容
            CharSequence text = editText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable)text;
                //调整光标位置
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    public void RegisterSuccess() {
        // Hides the loading indicator before finishing the host activity.
        hideLoading();
        //注册成功销毁当前Activity
        getActivity().finish();
    }

}
