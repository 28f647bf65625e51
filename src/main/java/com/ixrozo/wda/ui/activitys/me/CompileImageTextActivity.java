/*
 * Edits an existing work loaded by id: the id and content type arrive as intent extras, the detail
 * is fetched with the account's auth key, and its name, description, images and labels fill the
 * form. The activity does only view work and hands each step to the presenter, which answers
 * through the contract's success methods. Submitting runs checkInputEmpty, then checkInputSuccess,
 * upLoadResInit, repeated uploadImagesSuccess progress updates and finally afreshSubmitInfo, whose
 * success closes the screen. The getters give the presenter the title views and recycler views it
 * fills.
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
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.SizeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.presenter.me.CompileImageTextContract;
import com.ixrozo.wda.presenter.me.CompileImageTextPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * 描述： 图文作品编辑页
 */
public class CompileImageTextActivity extends PresenterActivity<CompileImageTextContract.Presenter>
        implements CompileImageTextContract.View, View.OnClickListener {

    TextView mTxtUploadedImgsTitle;
    RecyclerView mUploadedImgRecyclerView;
    TextView mTxtUploadedLabelTitle;
    RecyclerView mUploadedLabelRecyclerView;
    RecyclerView mImgRecyclerView;
    EditText mEditTitle;
    EditText mEditDesc;
    RecyclerView mAddLabelRecyclerView;
    TextView mTxtAddLabel;
    Button mBtnAfreshUpload;

    /**
     * Intent extra keys shared by actionStart and initArgs, so both sides read and write the same
     * strings.
     */
    private static String TAG_ID = "id";
    private static String TAG_CONTENT_TYPE = "contentType";

    private int id;//作品id
    private int contentType;//作品类型

    @Override
    protected CompileImageTextContract.Presenter initPresenter() {
        return new CompileImageTextPresenter(this, this);
    }

    /**
     * The type argument is stored under the contentType key, and initWidget treats 1 as the
     * image-text layout.
     */
    public static void actionStart(Context context, int type, int id) {
        Intent intent = new Intent(context, CompileImageTextActivity.class);
        intent.putExtra(TAG_CONTENT_TYPE, type);
        intent.putExtra(TAG_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a launch without extras yields id 0 and
        // content type 0, which takes the non-image-text branches.
        id = bundle.getInt(TAG_ID);
        contentType = bundle.getInt(TAG_CONTENT_TYPE);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Relies on initArgs(Bundle) having filled id and contentType; the presenter receives them
        // before its picture selector and adapters are set up.
        mPresenter.initArgs(id, contentType);
        mPresenter.initPictureSelector();
        mPresenter.initAdapter();

        mTxtAddLabel.setOnClickListener(this);
        mBtnAfreshUpload.setOnClickListener(this);

        if (contentType == 1) {//图文
            mToolbarTitle.setText(getString(R.string.activity_title_graphic));
            mEditTitle.setHint(getString(R.string.hint_img_txt_title));
            mEditDesc.setHint(getString(R.string.hint_img_txt_dec));
            mEditDesc.setGravity(Gravity.CENTER);
            // Padding is given in raw pixels, while the height below is converted from 210 dp to
            // pixels by SizeUtils.
            mEditDesc.setPadding(8, 8, 8, 8);
            //设置mEditDesc的高
            ViewGroup.LayoutParams layoutParams = mEditDesc.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(210f);
            mEditDesc.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter.getImageTextDetail(id, Account.getAuthKey(this));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_compile_image_text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_label: //添加标签

                // The dialog opened here is closed in getVocabularySuccess once the label list
                // arrives.
                showProgressDialog(getString(R.string.txt_request_serve));
                mPresenter.getVocabulary();

                break;
            case R.id.btn_afresh_upload: //提交

                // Only validation runs here; the presenter calls checkInputSuccess when both texts
                // pass, which starts the upload chain.
                mPresenter.checkInputEmpty(mEditTitle.getText().toString(), mEditDesc.getText().toString());

                break;
            default:
                break;
        }
    }

    @Override
    public void getImageTextDetailSuccess(PictureRspModel rspModel) {
        hideLoading();

        if (contentType == 1) {//图文
            // Image-text works take their body from the text field of the response, other works
            // from desc.
            mEditDesc.setText(rspModel.text);
        } else {
            mEditDesc.setText(rspModel.desc);
        }

        mPresenter.initUploadedImage(rspModel.picInfos);
        mEditTitle.setText(rspModel.name);

        // taglist is read without a null check, so the response must carry a list, possibly empty;
        // an empty list hides the uploaded-label title and list.
        if (rspModel.taglist.size() == 0) {
            mTxtUploadedLabelTitle.setVisibility(View.GONE);
            mUploadedLabelRecyclerView.setVisibility(View.GONE);
        } else {
            mPresenter.initUploadedVocabulary(rspModel.taglist);
        }
    }

    @Override
    public void getVocabularySuccess(List<VocabularyRspModel.ListBean> rspModel) {
        hideProgressDialog();
        mPresenter.initVocabularyDialog(rspModel);
    }

    @Override
    public void checkInputSuccess() {
        mPresenter.upLoadResInit();
    }

    @Override
    public void upLoadResInitSuccess(int headcount) {
        // Starts the counter at zero of headcount, for example (0 / 4) for four images.
        showProgressDialog(false, getString(R.string.btn_upload_photo_load) + "(0 / " + headcount + ")");
    }

    @Override
    public void uploadImagesSuccess(int uploadLocalImgcount, int headcount) {
        getProgressDialog().setMessage(getString(R.string.btn_upload_photo_load) + "(" + uploadLocalImgcount + " / " + headcount + ")");

        // With headcount 4, the calls for 1, 2 and 3 only update the text; the call with 4
        // switches the message and submits the work info.
        if (uploadLocalImgcount == headcount) {
            getProgressDialog().setMessage("申请信息提交中...");

            mPresenter.afreshSubmitInfo();
        }
    }

    @Override
    public void afreshSubmitInfoSuccess() {
        // Closes the dialog opened in upLoadResInitSuccess before the screen finishes.
        hideProgressDialog();
        ToastUtils.showShortToast("上传成功");
        finish();
    }

    @Override
    public TextView getUploadedImgsTitleView() {
        return mTxtUploadedImgsTitle;
    }

    @Override
    public TextView getUploadedVocabularyTitleView() {
        return mTxtUploadedLabelTitle;
    }

    @Override
    public RecyclerView getVocabularyRecyclerView() {
        return mAddLabelRecyclerView;
    }

    @Override
    public RecyclerView getImgsRecyclerView() {
        return mImgRecyclerView;
    }

    @Override
    public RecyclerView getUploadedImgsRecyclerView() {
        return mUploadedImgRecyclerView;
    }

    @Override
    public RecyclerView getUploadedVocabularyRecyclerView() {
        return mUploadedLabelRecyclerView;
    }
}
