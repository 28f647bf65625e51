/*
 * Collects a title, a description, images and keyword tags, and uploads them through the
 * presenter, which handles the picker, the tag list and the transfer. Clicks go through onClick.
 * The upload button first asks the presenter to check the inputs. Each later step arrives as a
 * view callback: checkInputSuccess starts the upload, upLoadResInitSuccess opens a progress
 * dialog, uploadImagesSuccess updates it and submits the info once every image is done, and
 * submitImagesInfoSuccess closes the screen. The agreement button controls whether uploading is
 * allowed.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.SizeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.presenter.me.UploadImageTextContract;
import com.ixrozo.wda.presenter.me.UploadImageTextPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UploadImageTextActivity extends PresenterActivity<UploadImageTextContract.Presenter> implements UploadImageTextContract.View,View.OnClickListener {

    RecyclerView mImagesRecyclerView;
    EditText mEditTitle;
    EditText mEditDesc;
    RecyclerView mTagRecyclerView;
    TextView mAddTag;
    RadioButton mRadioButton;
    TextView mAgreement;
    Button mBtnUpload;

    /**
     * Intent extra key for the channel. Only the value 3 changes the texts and layout here.
     */
    private static String TAG_CHANNEL = "channel"; // 3：图文
    /**
     * Mirrors the agreement button. onClick flips it and keeps the upload button enabled only
     * while it is true.
     */
    private boolean isChecked = true; //是否勾选复选按钮
    private int mChannel;

    public static void actionStart(Context context,int channel){
        Intent intent = new Intent(context,UploadImageTextActivity.class);
        intent.putExtra(TAG_CHANNEL,channel);
        context.startActivity(intent);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_images;
    }

    @Override
    protected UploadImageTextContract.Presenter initPresenter() {
        return new UploadImageTextPresenter(this,this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Defaults to 0 when no channel was passed, which leaves the default texts and layout.
        mChannel = bundle.getInt(TAG_CHANNEL,0);
        return super.initArgs(bundle);
    }
    @Override
    protected void initWidget() {
        super.initWidget();

        mPresenter.initPictureSelector();//选择照片
        mPresenter.initVocabularyAdapter(); //初始化kw TagRecyclerView

        mAddTag.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);

        // Channel 3 swaps in the image-and-text title and hints, centres the description box, and
        // sets its height to 210 dp, converted to pixels for the layout params.
        if(mChannel == 3){
            mToolbarTitle.setText(getString(R.string.upload_image_text_title));
            mEditTitle.setHint(getString(R.string.hint_img_txt_title));
            mEditDesc.setHint(getString(R.string.hint_img_txt_dec));
            mEditDesc.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = mEditDesc.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(210);
            mEditDesc.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_button: {
                // Tapping a checked RadioButton does not uncheck it by itself, so the state is
                // flipped by hand here and the upload button follows it.
                if (isChecked) {
                    isChecked = false;
                    mRadioButton.setChecked(false);
                    mBtnUpload.setEnabled(false);
                } else {
                    isChecked = true;
                    mRadioButton.setChecked(true);
                    mBtnUpload.setEnabled(true);
                }
                break;
            }
            case R.id.txt_agreement: {
                ToastUtils.showShortToast("示例应用传输协议");
                break;
            }
            case R.id.txt_add_tag: {
                // The waiting dialog stays open until getVocabularySuccess hides it and passes the
                // words to the presenter's tag dialog.
                showProgressDialog(getString(R.string.txt_request_serve));
                mPresenter.getVocabulary();
                break;
            }
            case R.id.btn_upload: {
                // The presenter checks the title and description for this channel. On valid input
                // the flow continues in checkInputSuccess.
                mPresenter.checkInputEmpty(mEditTitle.getText().toString(),mEditDesc.getText().toString(),mChannel);
                break;
            }
            default:break;
        }
    }

    @Override
    public void checkInputSuccess() {
        mPresenter.upLoadResInit();
    }

    @Override
    public void getVocabularySuccess(List<VocabularyRspModel.ListBean> list) {
        hideProgressDialog();
        mPresenter.initVocabularyDialog(list);
    }

    @Override
    public void upLoadResInitSuccess(int coverResNum) {
        // Opens the progress dialog at zero of coverResNum; with five files it reads "(0 / 5)".
        showProgressDialog(false,getString(R.string.btn_upload_photo_load)+"(0 / "+coverResNum+")");
    }

    @Override
    public void uploadImagesSuccess(int count,int coverResNum) {
        getProgressDialog().setMessage(getString(R.string.btn_upload_photo_load) +"("+count+" / "+coverResNum+")");
        // Reported after each finished image. Once count equals coverResNum, for example 5 of 5,
        // the message changes and the image info is submitted.
        if(count == coverResNum){
            getProgressDialog().setMessage("申请信息提交中...");
            mPresenter.submitImagesInfo();
        }
    }

    @Override
    public void submitImagesInfoSuccess() {
        hideProgressDialog();
        ToastUtils.showShortToast("上传成功");
        // Closes the screen after a successful submit.
        finish();
    }

    @Override
    public RecyclerView getImagesRecyclerView() {
        // Exposed through the view contract so the presenter can reach the image list.
        return mImagesRecyclerView;
    }

    @Override
    public RecyclerView getVocabularyRecyclerView() {
        return mTagRecyclerView;
    }
}
