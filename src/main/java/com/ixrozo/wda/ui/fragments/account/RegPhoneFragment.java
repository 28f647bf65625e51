/*
 * First registration step, in which the user enters a phone number and requests a verification
 * code. The get-code button starts disabled, and a text watcher enables it only while the field
 * holds exactly 11 characters, hiding any phone error on each edit. Clicking it hands the button,
 * the phone text and the prompt view to a RegPhoneContract presenter. When RegCodeSuccess reports
 * back, the fragment switches the host to RegCodeFragment with the returned code and phone. The
 * protocol text opens the user agreement in ExternalLinksActivity.
 */
package com.ixrozo.wda.ui.fragments.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.account.RegPhoneContract;
import com.ixrozo.wda.presenter.account.RegPhonePresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

public class RegPhoneFragment extends PresenterFragment<RegPhoneContract.Presenter>
        implements RegPhoneContract.View,View.OnClickListener {

    @BindView(R.id.edt_phone)
    CleanableEditText mEdtPhone;
    @BindView(R.id.txt_phone_prompt)
    TextView mTxtPhonePrompt;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.txt_to_protocol)
    TextView mTxtToProtocol;

    /**
     * The host activity, cast in onAttach, which performs the switch to the code step.
     */
    private FragmentSwitcher mRegisterSwitcher;

    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Exactly 11 characters enables the button; for example, 10 or 12 characters leave it
            // disabled.
            if (s.length() == 11){
                mBtnGetCode.setEnabled(true);
            }else {
                mBtnGetCode.setEnabled(false);
            }
            if (mTxtPhonePrompt.getVisibility() == View.VISIBLE)
                mTxtPhonePrompt.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 创建Fragment
     * @return  返回一个创建的Fragment
     */
    public static RegPhoneFragment newInstance(){
        return new RegPhoneFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FragmentSwitcher, so this
        // fragment only works inside such an activity.
        mRegisterSwitcher = (FragmentSwitcher) context;
    }

    @Override
    protected RegPhoneContract.Presenter initPresenter() {
        return new RegPhonePresenter(this,getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_reg_phone;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Disabled up front because the watcher only fires on later edits.
        mBtnGetCode.setEnabled(false);
        mBtnGetCode.setOnClickListener(this);
        mTxtToProtocol.setOnClickListener(this);
        mEdtPhone.addTextChangedListener(mPhoneWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_code:
                //发送获取验证码请求
                mPresenter.getRegCode(mBtnGetCode,mEdtPhone.getText().toString(),mTxtPhonePrompt);
                break;
            case R.id.txt_to_protocol:
                // Opens the agreement page with a fixed title. The two boolean flags are passed
                // through as is.
                ExternalLinksActivity.actionStart(getContext(),"用户协议","http://cdn.example/statement.html",false,true);
                break;
        }
    }

    @Override
    public void RegCodeSuccess(String code, String phone) {
        // The presenter's returned code and phone go into the next fragment's arguments, where
        // RegCodeFragment.onCreate reads them back.
        hideLoading();
        //切换到输入验证码碎片
        mRegisterSwitcher.switchFragment(RegCodeFragment.newInstance(code,phone));
    }
    
}
