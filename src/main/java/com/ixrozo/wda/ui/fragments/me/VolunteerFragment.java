/*
 * A volunteer application form, refilled for a rejected application or left empty for a new one.
 * The presenter fills and reads the form through the view getters at the bottom. Submit sends only
 * the chosen sex, which onCheckedChanged keeps in mSex. While submitting, the presenter calls
 * verifySuccess, then upLoadResInitSuccess with the picture count, then uploadPicturesSuccess
 * after each picture. A progress dialog tracks these steps, and submitVolunteerInfoSuccess closes
 * the host activity.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.presenter.me.VolunteerContract;
import com.ixrozo.wda.presenter.me.VolunteerPresenter;
import com.ixrozo.wda.ui.R;

import butterknife.BindView;

/**
 * 申请志愿者（已拒绝）
 * <p>
 */
public class VolunteerFragment extends PresenterFragment<VolunteerContract.Presenter> implements VolunteerContract.View ,RadioGroup.OnCheckedChangeListener{

    /**
     * Bundle key shared by newInstance and initArgs.
     */
    private static String ARG_DATA = "VolunteerState";

    @BindView(R.id.rb_sex_man)
    RadioButton mRbSexMan;
    @BindView(R.id.rb_sex_woman)
    RadioButton mRbSexWoman;
    @BindView(R.id.sex_group)
    RadioGroup mSexGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_name)
    EditText mName;
    @BindView(R.id.edt_mobile)
    EditText mMobile;
    @BindView(R.id.edt_wx)
    EditText mWX;
    @BindView(R.id.edt_qq)
    EditText mQQ;
    @BindView(R.id.edt_email)
    EditText mEmail;
    @BindView(R.id.edt_card_num)
    EditText mCardNum;
    @BindView(R.id.edt_address)
    EditText mAddress;
    @BindView(R.id.txt_resubmit_hint)
    TextView mResubmitHint;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 0 until a sex is checked, then 1 for the man button or 2 for the woman button; doSubmit
     * receives it as is.
     */
    private int mSex = 0;

    private VolunteerStateRspModel mData;

    public static VolunteerFragment newInstance(VolunteerStateRspModel stateRspModel) {
        VolunteerFragment volunteerFragment = new VolunteerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, stateRspModel);
        volunteerFragment.setArguments(args);
        return volunteerFragment;
    }

    @Override
    protected VolunteerContract.Presenter initPresenter() {
        return new VolunteerPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // The arguments bundle from newInstance must be present; the stored state model is cast
        // back here.
        mData = (VolunteerStateRspModel) bundle.get(ARG_DATA);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_volunteer;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The listener is attached first, so the sex that initUnapprove checks reaches mSex. Only a
        // rejected application (status 2) is refilled; a first one gets the empty form.
        mSexGroup.setOnCheckedChangeListener(this);
        // initWidget needs mData from initArgs; it is null if the fragment was created without
        // newInstance.
        if (mData.status == 2) mPresenter.initUnapprove(mData);
        else mPresenter.initNotApply();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sex is passed; the presenter reads the text fields itself through the
                // getters.
                mPresenter.doSubmit(mSex);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves mSex and the text colours unchanged.
        switch (checkedId){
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
    public void verifySuccess() {
        // Opens the dialog whose message the upload callbacks below replace through
        // getProgressDialog.
        showProgressDialog(false, "初始化中...");
    }

    @Override
    public void upLoadResInitSuccess(int total) {
        // The counter starts at zero, for example "(0 / 4)" for four pictures.
        showProgressDialog(false, getString(R.string.btn_upload_photo_load) + "(0 / " + total + ")");
    }

    @Override
    public void uploadPicturesSuccess(int i ,int total) {
        // With i = 2 and total = 4 the message reads "(2 / 4)"; once i equals total, it switches
        // to the submitting text.
        getProgressDialog().setMessage(getString(R.string.btn_upload_photo_load) + "(" + i + " / " + total + ")");
        if (i == total)
            getProgressDialog().setMessage("申请信息提交中...");
    }

    @Override
    public void submitVolunteerInfoSuccess() {
        hideProgressDialog();
        // Closing the host activity ends the flow after a successful submit.
        getActivity().finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RadioButton getRbSexManView() {
        return mRbSexMan;
    }

    @Override
    public RadioButton getRbSexWomanView() {
        return mRbSexWoman;
    }

    @Override
    public RadioGroup getSexGroupView() {
        return mSexGroup;
    }

    @Override
    public EditText getNameView() {
        return mName;
    }

    @Override
    public EditText getMobileView() {
        return mMobile;
    }

    @Override
    public EditText getWXView() {
        return mWX;
    }

    @Override
    public EditText getQQView() {
        return mQQ;
    }

    @Override
    public EditText getEmailView() {
        return mEmail;
    }

    @Override
    public EditText getCardNumView() {
        return mCardNum;
    }

    @Override
    public EditText getAddressView() {
        return mAddress;
    }

    @Override
    public TextView getResubmitHintView() {
        return mResubmitHint;
    }

    @Override
    public Button getBtnSubmitView() {
        return mBtnSubmit;
    }
}
