/*
 * First step of password recovery. It shows a generated image code and checks the typed phone
 * number and image code on the device. Only then does it open ForgetGetCodeFragment for that
 * phone, with no code yet. mCode holds the text of the image currently shown, and setUpBitmapCode
 * replaces image and text together, both on start and when the user asks for another image. Checks
 * run in a fixed order, the first failure is shown in the prompt, and any edit to either field
 * hides the prompt again.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.ValidationCodeBitmap;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class ForgetLocalCodeFragment extends BaseFragment implements View.OnClickListener{

    TextView mTxtPrompt;
    CleanableEditText mEdtPhone;
    CleanableEditText mEdtCode;
    ImageView mImgCode;
    TextView mTxtAnother;
    Button mBtnNext;
    private String mCode;
    private FragmentSwitcher mForgetSwitcher;

    public static ForgetLocalCodeFragment newInstance() {
        ForgetLocalCodeFragment forgetLocalCodeFragment = new ForgetLocalCodeFragment();
        return  forgetLocalCodeFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_local_code;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement FragmentSwitcher.
        mForgetSwitcher = (FragmentSwitcher) context;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setUpBitmapCode();
        mBtnNext.setOnClickListener(this);
        mTxtAnother.setOnClickListener(this);
        mEdtPhone.addTextChangedListener(mTextWatcher);
        mEdtCode.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String code = String.valueOf(mEdtCode.getText());
                toNext(String.valueOf(mEdtPhone.getText()), code);
                break;
            case R.id.txt_another:
                setUpBitmapCode();
                break;
        }
    }

    /**
     * Checks run in order: phone empty, phone format, code empty, then code match. Only the first
     * failing check is reported. Example: an empty phone with a wrong code shows only the
     * empty-phone message.
     */
    private void toNext(String phone, String code){
        if (!TextUtils.isEmpty(phone)) {
            if (RegexUtils.isMobileExact(phone)) {
                if (!TextUtils.isEmpty(code)) {
                    // Case is ignored, so an image showing aB3d accepts AB3D. mCode is already set
                    // by initWidget before any click can arrive.
                    if (mCode.equalsIgnoreCase(code)) {
                        // Passes a null code, so the next step has to request one before it can
                        // verify anything.
                        mForgetSwitcher.switchFragment(ForgetGetCodeFragment.newInstance(null, phone));
                    } else {
                        showErrorHint(mTxtPrompt, getString(R.string.txt_code_error));
                    }
                } else {
                    showErrorHint(mTxtPrompt, getString(R.string.txt_code_null));
                }
            } else {
                showErrorHint(mTxtPrompt, getString(R.string.txt_phone_error));
            }
        } else {
            showErrorHint(mTxtPrompt, getString(R.string.txt_phone_null));
        }
    }
    /**
     * The image is drawn first and its text is read from the same singleton right after, so mCode
     * matches the picture on screen.
     */
    private void setUpBitmapCode() {
        mImgCode.setImageBitmap(ValidationCodeBitmap.getInstance().createBitmap());
        mCode = ValidationCodeBitmap.getInstance().getCode();
    }
    private void showErrorHint(TextView textView, String hint) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(hint);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher serves both fields, so editing either one clears the prompt.
            if (mTxtPrompt.getVisibility() == View.VISIBLE) {
                mTxtPrompt.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
