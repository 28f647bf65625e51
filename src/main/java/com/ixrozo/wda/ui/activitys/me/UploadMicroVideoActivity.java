/*
 * Collects a video, its name and introduction, labels, a contact name, a mobile number and a
 * verification code, then drives a multi-step upload through the presenter. Clicks are routed to
 * presenter calls. Each success callback from the View contract starts the next step: input check,
 * upload-credential request, file upload, then submitting the video details, after which the
 * screen closes. The getters give the presenter the widgets it works on. The agreement radio
 * button enables or disables upload through the isChecked flag.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.presenter.me.UploadMicroVideoContract;
import com.ixrozo.wda.presenter.me.UploadMicroVideoPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UploadMicroVideoActivity extends PresenterActivity<UploadMicroVideoContract.Presenter> implements UploadMicroVideoContract.View, View.OnClickListener {
    /**
     * These widget fields are package-visible so UploadMicroVideoActivity_ViewBinding can fill
     * them from the layout ids and null them again on unbind.
     */
    TextView mAddVideo;
    ImageView mVideoThumb;
    ImageView mPreviewVideo;
    CleanableEditText mVideoName;
    EditText mVideoIntroduce;
    EditText mName;
    EditText mMobile;
    EditText mCode;
    RecyclerView mLabelRecyclerView;
    TextView mAddLabel;
    RadioButton mVideoAgreement;
    TextView mTxtAgreement;
    Button mBtnUpload;
    Button mBtnGetCode;

    /**
     * Holds the agreement state. It starts true, so the first tap on the agreement button turns it
     * off and disables upload.
     */
    private boolean isChecked = true;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UploadMicroVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected UploadMicroVideoContract.Presenter initPresenter() {
        return new UploadMicroVideoPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The presenter prepares the video picker and the label adapter before any click listener
        // is attached, so the first tap finds both ready.
        mPresenter.initVideoSelector();
        mPresenter.initVocabularyAdapter();
        mAddVideo.setOnClickListener(this);
        mAddLabel.setOnClickListener(this);
        mPreviewVideo.setOnClickListener(this);
        mVideoAgreement.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_micro_video;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_agreement:// 传输协议
                ToastUtils.showShortToast("云帆传输协议");
                break;
            case R.id.rb_video_agreement:// 同意协议
                // Tapping a RadioButton can check it but never uncheck it, so the state is flipped
                // by hand from isChecked. The upload button stays enabled only while the agreement
                // is checked.
                if (isChecked) {
                    isChecked = false;
                    mVideoAgreement.setChecked(false);
                    mBtnUpload.setEnabled(false);
                } else {
                    isChecked = true;
                    mVideoAgreement.setChecked(true);
                    mBtnUpload.setEnabled(true);
                }
                break;
            case R.id.btn_upload:// 上传
                // Only the raw text of the five fields is read here. The check result comes back
                // through checkInputSuccess, which starts the upload chain.
                mPresenter.checkInputEmpty(mVideoName.getText().toString(), mVideoIntroduce.getText().toString(), mName.getText().toString(), mMobile.getText().toString(), mCode.getText().toString());
                break;
            case R.id.txt_add_video:// 选择视频
                mPresenter.selectVideo();
                break;
            case R.id.img_preview_video:// 预览视频
                mPresenter.previewVideo();
                break;
            case R.id.txt_add_label:// 选择标签
                // This progress dialog stays up until getVocabularySuccess hides it once the label
                // list arrives.
                showProgressDialog(getString(R.string.txt_request_serve));
                mPresenter.getVocabulary();
                break;
            case R.id.btn_get_code:// 获取手机验证码
                mPresenter.getCode(6, mMobile.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void checkInputSuccess(String tags) {
        mPresenter.upLoadResInit(tags);
    }

    @Override
    public void getCodeSuccess() {
        // On success only the loading indicator is hidden, and the screen stays open so the code
        // can be typed.
        hideLoading();
    }

    @Override
    public void getVocabularySuccess(List<VocabularyRspModel.ListBean> beanList) {
        hideProgressDialog();
        mPresenter.initVocabularyDialog(beanList);
    }

    @Override
    public void upLoadResInitSuccess(UptokenRspModel data) {
        // The token is passed first and the post URL second, both taken from the credential
        // response.
        mPresenter.uploadVideo(data.param.uploadToken, data.postUrl);
    }

    @Override
    public void uploadVideoSuccess() {
       // Once the file is uploaded, the form details are sent as the next presenter step.
       mPresenter.submitVideoInfo();
    }

    @Override
    public void submitVideoInfoSuccess() {
        // This ends the chain. The screen closes only after the details are submitted, not after
        // the file upload alone.
        ToastUtils.showShortToast("视频上传成功");
        finish();
    }

    @Override
    public RecyclerView getVocabularyRecyclerView() {
        return mLabelRecyclerView;
    }

    @Override
    public TextView getAddVideoView() {
        return mAddVideo;
    }

    @Override
    public ImageView getVideoThumbView() {
        return mVideoThumb;
    }

    @Override
    public ImageView getPreviewVideoView() {
        return mPreviewVideo;
    }

    @Override
    public CleanableEditText getVideoNameView() {
        return mVideoName;
    }

    @Override
    public EditText getEditMobileView() {
        return mMobile;
    }

    @Override
    public Button getBtnGetCodeView() {
        return mBtnGetCode;
    }

    @Override
    public EditText getEditCodeView() {
        return mCode;
    }

    @Override
    public RadioButton getVideoAgreementView() {
        return mVideoAgreement;
    }
}
