/*
 * Collects a video, its name and introduction and labels, then drives a multi-step upload through
 * the presenter. Clicks are routed to presenter calls. Each success callback from the View
 * contract starts the next step: input check, upload-credential request, file upload, then
 * submitting the video details, after which the screen closes. The getters give the presenter the
 * widgets it fills or reads. An agreement radio button enables or disables upload through the
 * isChecked flag.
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
import com.ixrozo.wda.presenter.me.UploadVideoContract;
import com.ixrozo.wda.presenter.me.UploadVideoPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UploadVideoActivity extends PresenterActivity<UploadVideoContract.Presenter> implements UploadVideoContract.View, View.OnClickListener {
    /**
     * These widget fields are package-visible so UploadVideoActivity_ViewBinding can assign them
     * from the layout ids and null them on unbind.
     */
    TextView mAddVideo;
    ImageView mVideoThumb;
    ImageView mPreviewVideo;
    CleanableEditText mVideoName;
    EditText mVideoIntroduce;
    RecyclerView mLabelRecyclerView;
    TextView mAddLabel;
    RadioButton mVideoAgreement;
    TextView mTxtAgreement;
    Button mBtnUpload;

    /**
     * Holds the agreement state. It starts true, so the first tap on the agreement button clears
     * it and disables upload.
     */
    private boolean isChecked = true;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected UploadVideoContract.Presenter initPresenter() {
        return new UploadVideoPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The picker and label adapter are set up before the click listeners are attached, so the
        // first tap finds them ready.
        mPresenter.initVideoSelector();
        mPresenter.initVocabularyAdapter();
        mAddVideo.setOnClickListener(this);
        mAddLabel.setOnClickListener(this);
        mPreviewVideo.setOnClickListener(this);
        mVideoAgreement.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public void getVocabularySuccess(List<VocabularyRspModel.ListBean> beanList) {
        // Closes the dialog opened by the add-label click before the label picker is built from
        // the returned list.
        hideProgressDialog();
        mPresenter.initVocabularyDialog(beanList);
    }

    @Override
    public void checkInputSuccess(String tags) {
        // The tags from a passed check go on to request upload credentials.
        mPresenter.upLoadResInit(tags);
    }

    @Override
    public void upLoadResInitSuccess(UptokenRspModel data) {
        // On this screen the post URL is passed first and the token second.
        mPresenter.uploadVideo(data.postUrl,data.param.uploadToken);
    }

    @Override
    public void uploadVideoSuccess() {
        // Once the file is uploaded, the form details are sent as the next presenter step.
        mPresenter.submitVideoInfo();
    }

    @Override
    public void submitVideoInfoSuccess() {
        ToastUtils.showShortToast("视频上传成功");
        // The screen closes only after the details are submitted, so a failure earlier in the
        // chain leaves the form in place.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_agreement:// 传输协议
                ToastUtils.showShortToast("云帆传输协议");
                break;
            case R.id.rb_video_agreement:// 同意协议
                // Tapping a RadioButton never unchecks it, so the state is flipped by hand. The
                // upload button is enabled only while the agreement is checked.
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
                // Only the name and introduction are checked, since this screen has no contact
                // fields.
                mPresenter.checkInputEmpty(mVideoName.getText().toString(), mVideoIntroduce.getText().toString());
                break;
            case R.id.txt_add_video:// 选择视频
                mPresenter.selectVideo();
                break;
            case R.id.img_preview_video:// 预览视频
                mPresenter.previewVideo();
                break;
            case R.id.txt_add_label:// 选择标签
                // This dialog stays up until getVocabularySuccess hides it.
                showProgressDialog(getString(R.string.txt_request_serve));
                mPresenter.getVocabulary();
                break;
            default:
                break;
        }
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
    public RadioButton getVideoAgreementView() {
        return mVideoAgreement;
    }
}
