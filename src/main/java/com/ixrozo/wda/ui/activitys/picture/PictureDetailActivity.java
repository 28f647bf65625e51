/*
 * Shows one picture set fetched by id: a pager of images with caption and index text, the
 * creator's avatar and name, a comment count, and buttons to comment, collect, share and close.
 * initData starts the presenter and requests the set. getPictureSuccess then fills mPictures,
 * which the comment, collect, share, send and paging handlers all read, so those need the load to
 * have succeeded first. Collect sends the current isCollect flag to the presenter, and the two
 * success callbacks flip the flag and the icon. A comment is written in a DetailsUtil bottom sheet
 * whose send button posts through the presenter; on success the sheet closes and the shown count
 * goes up by one.
 */
package com.ixrozo.wda.ui.activitys.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.adapter.PicturesPagerAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.presenter.picture.PictureContract;
import com.ixrozo.wda.presenter.picture.PicturePresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.comment.CommentListActivity;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PictureDetailActivity extends PresenterActivity<PictureContract.Presenter>
        implements PictureContract.View,
        View.OnClickListener,
        ViewPager.OnPageChangeListener,
        PicturesPagerAdapter.OnPhotoViewTapListener {

    private static String TAG_ID = "id";
    private static String TAG_IS_FROM_SP = "isFromSp";

    ImageButton mImgBtnClose;
    CircleImageView mCircleImageView;
    TextView mTxtUserName;
    ViewPager mViewPager;
    TextView mTxtCountDesc;
    TextView mTxtGoComment;
    ImageView mImgComment;
    TextView mTxtCommentCount;
    ImageView mImgFollow;
    ImageView mImgShare;
    MultipleStatusView mMultipleStatusView;

    /**
     * Comment count from the last load, raised by one after each successful comment. The
     * comment-list button opens the list only while this is above 0.
     */
    private int mCommentCount;
    /**
     * 1 when the set is collected and 0 when not. It is taken from the load, sent with each
     * collect tap, and reset by the two collect callbacks.
     */
    private int isCollect;
    private int mPictureId;
    private PictureRspModel mPictures;
    private List<PictureRspModel.PicInfosBean> mPicInfoList;
    /**
     * True when the screen was started from the splash flow; onBackPressed uses it to open
     * MainActivity on exit.
     */
    private boolean isFromSp;

    public static void actionStart(Context context, int id, boolean isFromSplash) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_IS_FROM_SP, isFromSplash);
        context.startActivity(intent);
    }

    @Override
    protected PictureContract.Presenter initPresenter() {
        return new PicturePresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle args) {
        // getInt returns 0 when the id extra is absent, and that 0 is the id then requested.
        mPictureId = args.getInt(TAG_ID);
        isFromSp = args.getBoolean(TAG_IS_FROM_SP);
        return super.initArgs(args);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Hands mMultipleStatusView to the base class as the placeholder that hideLoading later
        // works on.
        setPlaceHolderView(mMultipleStatusView);
        // The activity itself acts as the page listener and as the click listener for all five
        // buttons.
        mViewPager.addOnPageChangeListener(this);
        mImgBtnClose.setOnClickListener(this);
        mTxtGoComment.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        mImgFollow.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // start runs before the request so the presenter is set up when getPicture is called.
        mPresenter.start();
        mPresenter.getPicture(mPictureId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picture_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_close:
                onBackPressed();
                break;
            case R.id.img_comment:
                // With a count of 0 a toast shows instead of opening an empty comment list.
                if (mCommentCount > 0) {
                    // mPictures.id is a string, so each action parses it with parseInt, which
                    // throws NumberFormatException on text that is not a number.
                    CommentListActivity.actionStart(this, mPictures.type, Integer.parseInt(mPictures.id), mCommentCount);
                } else {
                    ToastUtils.showShortToast(R.string.txt_no_comment);
                }
                break;
            case R.id.img_follow:
                // The dialog stays up until a collect callback, or a failed call, hides it.
                showProgressDialog(getString(R.string.loading));
                mPresenter.collectPicture(isCollect, Account.getAuthKey(PictureDetailActivity.this), Integer.parseInt(mPictures.id), mPictures.type);
                break;
            case R.id.img_share:
                // The first image's path serves as the share image, so picInfos must hold at least
                // one entry.
                ShareSdkUtil.showShare(PictureDetailActivity.this, mPictures.type, Integer.parseInt(mPictures.id), mPictures.name, mPictures.desc, getString(R.string.app_name), mPictures.url, mPictures.picInfos.get(0).path);
                break;
            case R.id.txt_go_comment:
                commentPicture();
                break;
            default:
                break;
        }
    }

    @Override
    public void getPictureSuccess(PictureRspModel pictures) {
        hideLoading();
        setPictureData(pictures);
    }

    private void setPictureData(PictureRspModel pictures) {
        mPictures = pictures;
        mPicInfoList = pictures.picInfos;
        // A new adapter is built on each load, and the photo-tap listener is attached to that
        // adapter.
        PicturesPagerAdapter adapter = new PicturesPagerAdapter(this, mPicInfoList);
        mViewPager.setAdapter(adapter);
        adapter.setOnPhotoTapListener(this);
        // TextUtils.isEmpty is true for both null and "", so an empty desc falls back to the name.
        // For example, desc "" with name "Sunset" gives "Sunset".
        String title = TextUtils.isEmpty(mPictures.desc) ? mPictures.name : mPictures.desc;
        // The first caption uses the first image's desc, so the list must not be empty.
        DetailsUtil.setPicturesCountDesc(mPicInfoList.get(0).desc, title, mViewPager.getCurrentItem(),
                mPicInfoList.size(), mTxtCountDesc);
        mCommentCount = pictures.commentCount;
        FormatCountUtils.formatCommentCount(mPictures.commentCount, mTxtCommentCount);
        isCollect = mPictures.collect;
        // Only the collected icon is set here; for 0 the icon from the layout stays.
        if (mPictures.collect == 1) {
            mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
        }
        // The avatar loads only when a head image URL is present; otherwise the view keeps its
        // default image.
        if (!TextUtils.isEmpty(mPictures.creatorInfo.headImg)) {
            ImgLoadUtil.getInstance().displayImageNoAnim(mPictures.creatorInfo.headImg, mCircleImageView, 2);
        }
        mTxtUserName.setText(mPictures.creatorInfo.author);
    }

    @Override
    public void commentPictureSuccess() {
        // Closes the bottom sheet and the keyboard on the EditText that DetailsUtil holds from
        // showCommentDialog.
        DetailsUtil.getBottomSheetDialog().dismiss();
        KeyboardUtils.hideSoftInput(this, DetailsUtil.getEditText());
        // INVISIBLE views take no clicks, so after a comment this entry cannot open another
        // dialog.
        mTxtGoComment.setVisibility(View.INVISIBLE);
        // Pre-increment shows the new value, so a count of 4 displays as 5.
        FormatCountUtils.formatCommentCount(++mCommentCount, mTxtCommentCount);
    }

    @Override
    public void commentPictureError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    private void commentPicture() {
        DetailsUtil.showCommentDialog(this);
        final EditText editText = DetailsUtil.getEditText();
        // The send button gets a new listener each time the dialog opens, and it reads the text at
        // click time.
        DetailsUtil.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = editText.getText().toString();
                // isEmpty checks only length, so text made only of spaces is still sent.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    mPresenter.commentPicture(mPictures.name, commentContent, Integer.parseInt(mPictures.id), mPictures.type);
                } else {
                    ToastUtils.showShortToast(R.string.txt_input_comment_hint);
                }
            }
        });
    }

    @Override
    public void collectPictureSuccess() {
        hideProgressDialog();
        // Setting the flag to 1 means the next tap sends the collected state.
        isCollect = 1;
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
    }

    @Override
    public void cancelCollectPictureSuccess() {
        hideProgressDialog();
        isCollect = 0;
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_collect_white));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes mPicInfoList for this page's caption, and getCurrentItem gives the same
        // index for the count text.
        String title = TextUtils.isEmpty(mPictures.desc) ? mPictures.name : mPictures.desc;
        DetailsUtil.setPicturesCountDesc(mPicInfoList.get(position).desc, title, mViewPager.getCurrentItem(),
                mPicInfoList.size(), mTxtCountDesc);
        // Turning to another page shows the caption again if a tap had hidden it.
        if (mTxtCountDesc.getVisibility() == View.GONE) {
            mTxtCountDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoViewTap(View view) {
        // Each tap on a photo toggles the caption between VISIBLE and GONE.
        if (mTxtCountDesc.getVisibility() == View.VISIBLE) {
            mTxtCountDesc.setVisibility(View.GONE);
        } else {
            mTxtCountDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // From the splash flow MainActivity is started before finish, so the main screen opens as
        // this one closes.
        if (isFromSp) {
            startActivity(new Intent(PictureDetailActivity.this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
