/*
 * Form for applying as a tour guide: name, sex, phone, guide id and unit id, with WeChat
 * authorisation and a submit button. When an earlier status is passed in, the presenter fills the
 * form from it; otherwise the form starts with male selected. Submitting calls presenter.doSubmit
 * with the sex code, which answers with doSubmitSuccess; that calls submitInfo, and
 * submitInfoSuccess stores the returned openId and closes the activity. The getter methods hand
 * the bound views to the presenter, which reads and updates them itself.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.presenter.me.TourGuideContract;
import com.ixrozo.wda.presenter.me.TourGuidePresenter;
import com.ixrozo.wda.ui.R;

import java.util.Objects;

public class TourGuideFragment extends PresenterFragment<TourGuideContract.Present> implements TourGuideContract.View,
        RadioGroup.OnCheckedChangeListener,View.OnClickListener{

    @BindView(R.id.txt_resubmit_hint)
    TextView mResubmitHint;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.rb_sex_man)
    RadioButton mRbSexMan;
    @BindView(R.id.rb_sex_woman)
    RadioButton mRbSexWoman;
    @BindView(R.id.sex_group)
    RadioGroup mSexGroup;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_guideId)
    EditText mEdtGuideId;
    @BindView(R.id.edt_unitBigId)
    EditText mEdtUnitBigId;
    @BindView(R.id.txt_wx_login)
    TextView mWxLogin;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Sex code sent on submit: 1 is male and 2 is female. It starts at 0 but is set in initWidget
     * before the user can submit.
     */
    private int mSex = 0; //性别
    private static String ARG_DATA = "TourGuideStatus";
    private TourGuideStatusRspModel mData;

    public TourGuideFragment() {

    }

    public static TourGuideFragment newInstance(TourGuideStatusRspModel model) {
        TourGuideFragment fragment = new TourGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TourGuideContract.Present initPresenter() {
        return new TourGuidePresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // The argument can be null when newInstance got a null model, and that is the case
        // initWidget checks.
        mData = (TourGuideStatusRspModel) bundle.get(ARG_DATA);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        //初始化MobSDK
        MobSDK.init(getContext());

        mWxLogin.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mSexGroup.setOnCheckedChangeListener(this);
        // With no earlier status, male is preselected and highlighted. Otherwise the presenter
        // fills the form from the status, and the sex code is taken from it.
        if (isEmpty(mData)) {
            mRbSexMan.setChecked(true);
            mRbSexMan.setTextColor(getResources().getColor(R.color.blue));
            mRbSexWoman.setTextColor(getResources().getColor(R.color.textNavigation));
            mSex = 1;
        } else {
            mPresenter.initDisqualification(mData);
            mSex = mData.sex;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tour_guide;
    }

    public static boolean isEmpty(Object object) {
        return object == null || "".equals(object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                mPresenter.doSubmit(mSex);
                break;
            case R.id.txt_wx_login:
                // Gets the WeChat platform from ShareSDK and leaves the authorisation to the
                // presenter.
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                mPresenter.wxAuthorize(weChat);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The selected option is highlighted (blue for male, red for female) and the other is
            // greyed out.
            case R.id.rb_sex_man:
                mSex = 1;
                mRbSexMan.setTextColor(getResources().getColor(R.color.blue));
                mRbSexWoman.setTextColor(getResources().getColor(R.color.textNavigation));
                break;
            case R.id.rb_sex_woman:
                mSex = 2;
                mRbSexWoman.setTextColor(getResources().getColor(R.color.red55));
                mRbSexMan.setTextColor(getResources().getColor(R.color.textNavigation));
                break;
        }
    }

    @Override
    public void doSubmitSuccess() {
        // The second step of submission: it runs only after doSubmit succeeds.
        mPresenter.submitInfo();
    }

    @Override
    public void submitInfoSuccess(String openId) {
        // Dismisses the loading state, stores the openId and then finishes the hosting activity.
        // requireNonNull throws if the fragment is no longer attached.
        hideLoading();
        Account.putOpenId(getContext(), openId);
        //销毁当前页面
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public EditText getNameView() {
        return mEdtName;
    }

    @Override
    public EditText getPhoneView() {
        return mEdtPhone;
    }

    @Override
    public EditText getGuideIdView() {
        return mEdtGuideId;
    }

    @Override
    public EditText getUnitBigIdView() {
        return mEdtUnitBigId;
    }

    @Override
    public TextView getWxLoginView() {
        return mWxLogin;
    }

    @Override
    public TextView getResubmitHintView() {
        return mResubmitHint;
    }

    @Override
    public Button getBtnSubmitView() {
        return mBtnSubmit;
    }

    @Override
    public RadioButton getRbSexManView() {
        return mRbSexMan;
    }

    @Override
    public RadioButton getRbSexWomanView() {
        return mRbSexWoman;
    }
}
