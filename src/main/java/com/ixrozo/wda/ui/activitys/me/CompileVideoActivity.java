/*
 * Edits an existing video work: type, content type and id arrive as intent extras, the detail is
 * loaded with the account's auth key, and the cover, name, description and existing labels are
 * shown. Three click targets drive the presenter: choosing a new cover leads through
 * selectCoverSuccess and upLoadResInitSuccess to uploadTitleImage, adding a label fetches the
 * vocabulary for a dialog, and submitting validates the two texts before afreshSubmitInfo. Results
 * return through the contract's success callbacks, and the getters hand the presenter the views it
 * fills.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;
import com.ixrozo.wda.presenter.me.CompileVideoContract;
import com.ixrozo.wda.presenter.me.CompileVideoPresenter;
import com.ixrozo.wda.ui.R;

import java.io.File;
import java.util.List;

/**
 * 描述： 视频作品编辑页
 */
public class CompileVideoActivity extends PresenterActivity<CompileVideoContract.Presenter>
        implements CompileVideoContract.View, View.OnClickListener {

    ImageView mImgVideoCover;
    Button mBtnCompileCover;
    RecyclerView mAddRecyclerView;
    EditText mVideoName;
    EditText mVideoIntroduce;
    TextView mUploadedLabeTitle;
    RecyclerView mUploadedLabeRecyclerView;
    TextView mAddLabel;
    Button mBtnAfreshUpload;

    /**
     * Intent extra keys written by actionStart and read back in initArgs.
     */
    private static String TAG_TYPE = "type";
    private static String TAG_ID = "id";
    private static String TAG_CONTENT_TYPE = "contentType";

    private int type;
    private int id;
    private int contentType;

    @Override
    protected CompileVideoContract.Presenter initPresenter() {
        return new CompileVideoPresenter(this, this);
    }

    public static void actionStart(Context context, int type, int contentType, int id) {
        Intent intent = new Intent(context, CompileVideoActivity.class);
        intent.putExtra(TAG_TYPE, type);
        intent.putExtra(TAG_CONTENT_TYPE, contentType);
        intent.putExtra(TAG_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Missing extras read as 0, since Bundle.getInt defaults to 0.
        id = bundle.getInt(TAG_ID);
        type = bundle.getInt(TAG_TYPE);
        contentType = bundle.getInt(TAG_CONTENT_TYPE);
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        // All three extras plus the auth key go to the presenter, and the reply arrives in
        // getVideoDetailSuccess.
        super.initData();
        //获取视频信息
        mPresenter.getVideoDetail(type, contentType, id, Account.getAuthKey(this));
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Unlike the image-text editor, no ids are passed to the presenter here; the work id is
        // given only at submit, in afreshSubmitInfo(id).
        mPresenter.initPictureSelector();
        mPresenter.initVocabularyAdapter();

        mBtnCompileCover.setOnClickListener(this);
        mAddLabel.setOnClickListener(this);
        mBtnAfreshUpload.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_compile_video;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_compile_cover: //跳转到本地相册
                mPresenter.selectCover();

                break;
            case R.id.txt_add_label://添加标签
                // This dialog is closed in getVocabularySuccess.
                showProgressDialog(getString(R.string.txt_request_serve));
                mPresenter.getVocabulary();

                break;
            case R.id.btn_afresh_upload://上传
                // Validation only; checkInputSuccess follows if both texts pass.
                mPresenter.checkInputEmpty(mVideoName.getText().toString(), mVideoIntroduce.getText().toString());

                break;
            default:
                break;
        }
    }

    @Override
    public void getVideoDetailSuccess(VideoRspModel rspModel) {
        hideLoading();

        //加载视频封面
        ImgLoadUtil.getInstance().displayImage(rspModel.image, mImgVideoCover, 0);

        //加载视频姓名、描述
        mVideoName.setText(rspModel.name);
        mVideoIntroduce.setText(rspModel.desc);

        // taglist must not be null here; an empty list hides the uploaded-label title and list
        // instead of asking the presenter to fill them.
        if (rspModel.taglist.size() == 0) {
            mUploadedLabeTitle.setVisibility(View.GONE);
            mUploadedLabeRecyclerView.setVisibility(View.GONE);
        } else {
            mPresenter.initUploadedVocabulary(rspModel.taglist);
        }
    }

    @Override
    public void selectCoverSuccess(File file) {
        // The picked cover file is carried through both steps: first upLoadResInit for the upload
        // token, then uploadTitleImage with that token and the same file.
        mPresenter.upLoadResInit(file);
    }

    @Override
    public void upLoadResInitSuccess(String token, File file) {
        mPresenter.uploadTitleImage(token, file);
    }

    @Override
    public void checkInputSuccess() {
        //再次提交
        showProgressDialog(getString(R.string.upload_video_dialog_title2));
        // The progress dialog shown just above stays open until afreshSubmitInfoSuccess hides it.
        mPresenter.afreshSubmitInfo(id);
    }

    @Override
    public void getVocabularySuccess(List<VocabularyRspModel.ListBean> rspModel) {
        hideProgressDialog();
        // Hides the request dialog before the presenter builds the label dialog from the returned
        // list.
        mPresenter.initVocabularyDialog(rspModel);
    }

    @Override
    public void afreshSubmitInfoSuccess() {
        hideProgressDialog();
        ToastUtils.showShortToast(getString(R.string.toast_upload_ok));
        finish();
    }

    @Override
    public ImageView getImgVideoCoverView() {
        return mImgVideoCover;
    }

    @Override
    public TextView getUploadedVocabularyTitleView() {
        return mUploadedLabeTitle;
    }

    @Override
    public RecyclerView getVocabularyRecyclerView() {
        return mAddRecyclerView;
    }

    @Override
    public RecyclerView getUploadedVocabularyRecyclerView() {
        return mUploadedLabeRecyclerView;
    }
}
