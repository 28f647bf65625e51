/*
 * Shows one video's detail page: it plays the video, lists recommended videos and comments, and
 * handles follow, share and posting a comment. actionStart packs the extras, initArgs reads them,
 * and initData builds a detail URL and a recommendation URL for either the resource-video or the
 * normal-video API family, then hands both to the presenter. The presenter answers through the
 * View callbacks. The recommendation callbacks then start the comment load, using the comment
 * count stored by the detail callback. Playback state is shared with VideoPresenter through its
 * static currentProgress, isFullScreen and mPathlist fields, and the presenter drives the player
 * widgets through the getters at the end.
 */
package com.ixrozo.wda.ui.activitys.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.CommentAdapter;
import com.ixrozo.wda.adapter.RecResVideoAdapter;
import com.ixrozo.wda.adapter.RecVideoAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.video.RecResVideoRspModel;
import com.ixrozo.wda.model.api.video.RecVideoRspModel;
import com.ixrozo.wda.model.api.video.ResVideoRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;
import com.ixrozo.wda.presenter.video.VideoContract;
import com.ixrozo.wda.presenter.video.VideoPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends PresenterActivity<VideoContract.Presenter>
        implements VideoContract.View, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.txt_desc)
    TextView mDesc;
    @BindView(R.id.txt_count_comment)
    TextView mTxtCommentCount;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.img_head_creator)
    CircleImageView mCreatorHead;
    @BindView(R.id.txt_name_creator)
    TextView mCreatorName;

    @BindView(R.id.recycler_comment)
    RecyclerView mCommentRecyclerView;
    /**
     * Placeholder for a page with no comments; it stays visible unless getCommentDataSuccess runs
     * and hides it.
     */
    @BindView(R.id.ll_comment_square)
    LinearLayout mEmptyComment;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Bar that opens the comment dialog; commentSuccess makes it invisible once a comment has been
     * posted.
     */
    @BindView(R.id.txt_go_comment)
    TextView mCommentLayout;
    @BindView(R.id.img_comment)
    ImageView mImgComment;
    @BindView(R.id.img_follow)
    ImageView mImgFollow;
    @BindView(R.id.img_share)
    ImageView mImgShare;

    @BindView(R.id.recycler_recommend)
    RecyclerView mRecommendRecyclerView;

    /**
     * Set to null in onDestroy, so getVideoView returns null after the page is destroyed.
     */
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.video_center)
    CenterLayout mVideoCenter;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.video_control)
    RelativeLayout mVideoControl;

    @BindView(R.id.video_time_current)
    TextView mTimeCurrent;
    @BindView(R.id.play_pause)
    ImageButton mPlayPause;
    @BindView(R.id.video_scale)
    ImageButton mVideoScale;
    @BindView(R.id.select_stream_container)
    LinearLayout mSelectStreamContainer;
    @BindView(R.id.video_time_total)
    TextView mTimeTotal;

    @BindView(R.id.txt_loading_percent)
    TextView mLoadingPercent;
    @BindView(R.id.control_loading)
    LinearLayout mControlLoading;
    @BindView(R.id.select_streams_list)
    RecyclerView mSelectStreamsList;
    @BindView(R.id.video_stream_title)
    TextView mVideoStreamTitle;

    /**
     * Intent extra keys shared by actionStart and initArgs; both must use these same constants or
     * the values arrive as defaults.
     */
    private static String TAG_ID = "id";
    private static String TAG_TYPE = "type";
    private static String TAG_CONTENT_TYPE = "contentType";
    private static String TAG_RES_VIDEO = "isResVideo";
    private static String TAG_IS_FROM_SP = "isFromSp";

    /**
     * Chooses between two API families and two response models; only the matching one of
     * mVideoRspModel or mResVideoRspModel is ever assigned, and both are passed to the presenter
     * with the other left null.
     */
    private boolean mIsResVideo;
    /**
     * When true, back navigation opens MainActivity before finishing; it is also forwarded to
     * every recommended-detail launch.
     */
    private boolean isFromSp;
    private int mVideoId;
    private int mVideoType;
    private int mVideoContentType;
    /**
     * Comment total from the detail response; it is used as the page size of the comment request,
     * so a single page 1 request asks for every comment.
     */
    private int mCommentCount;
    private String commentApi;
    private String api;
    private String recApi;
    private ResVideoRspModel mResVideoRspModel;
    private VideoRspModel mVideoRspModel;
    /**
     * Follow state as the server reports it in collect, 1 meaning followed; doFollow receives it
     * to decide between following and cancelling.
     */
    private int isFollow;

    public static void actionStart(Context context, int type, int contentType, int id, boolean isResVideo, boolean isFromSp) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(TAG_TYPE, type);
        intent.putExtra(TAG_CONTENT_TYPE, contentType);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_RES_VIDEO, isResVideo);
        intent.putExtra(TAG_IS_FROM_SP, isFromSp);
        context.startActivity(intent);
    }

    @Override
    protected VideoContract.Presenter initPresenter() {
        return new VideoPresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {

        // The translucent status bar is applied as a side effect of supplying the layout id.
        StatusBarUtils.setTranslucent(this);

        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle getters return 0 or false for a missing key, so a start without actionStart
        // yields id 0 and the normal-video path.
        mVideoId = bundle.getInt(TAG_ID);
        mVideoType = bundle.getInt(TAG_TYPE);
        mVideoContentType = bundle.getInt(TAG_CONTENT_TYPE);
        mIsResVideo = bundle.getBoolean(TAG_RES_VIDEO);
        isFromSp = bundle.getBoolean(TAG_IS_FROM_SP);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_mask_back_black);
        mToolbar.setTitle(R.string.loading);

        setPlaceHolderView(mMultipleStatusView);

        // The presenter reaches the player widgets through this activity's getters, so these calls
        // rely on the bound view fields.
        mPresenter.initVideoView();
        mPresenter.initSeekBar();

        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mVideoStreamTitle.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        mImgFollow.setOnClickListener(this);
        mImgShare.setOnClickListener(this);

        // The list sits inside a NestedScrollView, so it auto-measures to full height and has
        // nested scrolling off; the page then scrolls as one piece instead of the list scrolling
        // on its own.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecommendRecyclerView.addItemDecoration(new DividerItemDecorationUtil(this, 1, 2, R.color.colorDivider, 16));
        mRecommendRecyclerView.setLayoutManager(manager);
        mRecommendRecyclerView.setHasFixedSize(true);
        mRecommendRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // A new detail page starts from the beginning of its video.
        VideoPresenter.currentProgress = 0;

        mPresenter.start();

        // Resource videos and normal videos use different detail and recommendation builders, and
        // their argument orders differ, so each branch must keep its own order.
        if (mIsResVideo) {
            api = ApiService.getResDetail(Account.getAuthKey(this), mVideoId, mVideoContentType);
            recApi = ApiService.getResRecommentList(mVideoContentType, mVideoId, 1, 2, Account.getAuthKey(this));
        } else {
            api = ApiService.getVideoDetail(mVideoType, mVideoContentType, mVideoId, Account.getAuthKey(this));
            recApi = ApiService.getContentRecList(mVideoId, mVideoContentType, 2, Account.getAuthKey(this));
        }

        mPresenter.getVideoData(api, recApi, mIsResVideo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_scale:
                // The static isFullScreen flag, shared with the presenter, picks the direction of
                // the toggle.
                if (!VideoPresenter.isFullScreen) {
                    mPresenter.setFullScreen();
                } else {
                    mPresenter.setMinScreen();
                }
                break;
            case R.id.video_stream_title:
                mPresenter.showStreamSelectView();
                break;
            case R.id.img_comment://跳转到评论区
                // The comment list sits at the bottom of the scroll view, so scrolling fully down
                // brings it into view.
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.img_follow:
                // The dialog is hidden by followSuccess, cancelFollowSuccess or a failed call. The current
                // isFollow value tells the presenter whether to follow or to cancel.
                showProgressDialog(getString(R.string.loading));
                mPresenter.doFollow(isFollow, mIsResVideo, mVideoRspModel, mResVideoRspModel);
                break;
            case R.id.img_share:
                // Both models are passed along; the one that does not match mIsResVideo is null.
                mPresenter.doShare(mIsResVideo, mVideoRspModel, mResVideoRspModel);
                break;
            case R.id.txt_go_comment:
                doComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void getVideoDataSuccess(VideoRspModel mVideoRspModel) {
        // A null response is ignored and the loading state is left as it is.
        if (mVideoRspModel != null) {
            hideLoading();

            this.mVideoRspModel = mVideoRspModel;
            // Publishes the stream list to the presenter's static field, which the stream selector
            // reads.
            VideoPresenter.mPathlist = mVideoRspModel.pathlist;

            mToolbar.setTitle(mVideoRspModel.name);

            mVideoStreamTitle.setVisibility(View.VISIBLE);
            mToolbar.setTitle(mVideoRspModel.name);
            LogUtils.d("视频源数量--->", "" + mVideoRspModel.pathlist.size());
            // With no streams, a toast and a load-failure text are shown and no path is set. If
            // the first stream's path is empty, its title still shows but nothing is loaded into
            // the player.
            if (mVideoRspModel.pathlist.size() != 0) {
                mVideoStreamTitle.setText(mVideoRspModel.pathlist.get(0).desc);
                if (!TextUtils.isEmpty(mVideoRspModel.pathlist.get(0).path)) {
                    mVideoView.setVideoPath(mVideoRspModel.pathlist.get(0).path);
                }
            } else {
                ToastUtils.showLongToast(getString(R.string.unit_detail_no_video_url));
                mLoadingPercent.setText(R.string.txt_video_load_failure);
            }

            mTitle.setText(mVideoRspModel.name);
            mDesc.setText(mVideoRspModel.desc);
            // The normal-video creator name comes from creatorInfo.author, while the resource
            // variant reads creatorInfo.name.
            mCreatorName.setText(mVideoRspModel.creatorInfo.author);
            ImgLoadUtil.getInstance().displayImageNoAnim(mVideoRspModel.creatorInfo.headImg, mCreatorHead, 2);
            FormatCountUtils.formatCommentCount(mVideoRspModel.commentCount, mTxtCommentCount);

            // Stored before the recommendation callback builds the comment request; if that
            // callback ran first, the count would still be 0 and no comments would be fetched.
            mCommentCount = mVideoRspModel.commentCount;
            // Only collect == 1 changes the icon; any other value leaves the layout's default
            // drawable.
            isFollow = mVideoRspModel.collect;
            if (mVideoRspModel.collect == 1) {
                mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
            }
        }
    }

    @Override
    public void getResVideoDataSuccess(ResVideoRspModel mResVideoRspModel) {
        if (mResVideoRspModel != null) {
            hideLoading();

            this.mResVideoRspModel = mResVideoRspModel;
            VideoPresenter.mPathlist = mResVideoRspModel.pathlist;

            mToolbar.setTitle(mResVideoRspModel.name);

            mVideoStreamTitle.setVisibility(View.VISIBLE);
            mToolbar.setTitle(mResVideoRspModel.name);
            LogUtils.d("视频源数量--->", "" + mResVideoRspModel.pathlist.size());
            if (mResVideoRspModel.pathlist.size() != 0) {
                mVideoStreamTitle.setText(mResVideoRspModel.pathlist.get(0).desc);
                if (!TextUtils.isEmpty(mResVideoRspModel.pathlist.get(0).path)) {
                    mVideoView.setVideoPath(mResVideoRspModel.pathlist.get(0).path);
                }
            } else {
                ToastUtils.showLongToast(getString(R.string.unit_detail_no_video_url));
                mLoadingPercent.setText(R.string.txt_video_load_failure);
            }

            mTitle.setText(mResVideoRspModel.name);
            mDesc.setText(mResVideoRspModel.desc);
            mCreatorName.setText(mResVideoRspModel.creatorInfo.name);
            ImgLoadUtil.getInstance().displayImageNoAnim(mResVideoRspModel.creatorInfo.headImg, mCreatorHead, 2);
            FormatCountUtils.formatCommentCount(mResVideoRspModel.commentCount, mTxtCommentCount);

            mCommentCount = mResVideoRspModel.commentCount;
            isFollow = mResVideoRspModel.collect;
            if (mResVideoRspModel.collect == 1) {
                mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
            }
        }
    }

    @Override
    public void getRecVideoDataSuccess(final List<RecVideoRspModel> recVideoRspModels) {
        // A null list leaves the recommendations empty and also skips the comment load below,
        // because that load is started only from here.
        if (recVideoRspModels != null) {
            RecVideoAdapter adapter = new RecVideoAdapter(R.layout.item_recommend, recVideoRspModels);
            mRecommendRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The position indexes the same list the adapter was built from, captured as
                    // final for this listener.
                    RecVideoRspModel recVideoRspModel = recVideoRspModels.get(i);
                    // The recommended id is passed as a String and isFromSp is carried over.
                    // finish() then drops this page, so back from the new page does not return
                    // here.
                    DetailsUtil.actionStart(VideoDetailActivity.this, recVideoRspModel.type, recVideoRspModel.contentType,
                            String.valueOf(recVideoRspModel.id), isFromSp, null, null, 0);
                    finish();
                }
            });

            // Page 1 with page size mCommentCount, for example 12 comments gives one request for
            // 12. A count of 0 sends no request, so the empty-comment placeholder stays visible.
            commentApi = ApiService.getCommentList(mVideoType, 1, mCommentCount, mVideoId, Account.getAuthKey(this));
            if (mCommentCount != 0) {
                mPresenter.getCommentData(commentApi);
            }
        }
    }

    @Override
    public void getRecResVideoDataSuccess(final List<RecResVideoRspModel> recResVideoRspModels) {
        // Same flow as getRecVideoDataSuccess, using the resource recommendation model and
        // adapter.
        if (recResVideoRspModels != null) {
            RecResVideoAdapter adapter = new RecResVideoAdapter(R.layout.item_recommend, recResVideoRspModels);
            mRecommendRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    RecResVideoRspModel recResVideoRspModel = recResVideoRspModels.get(i);
                    DetailsUtil.actionStart(VideoDetailActivity.this, recResVideoRspModel.type, recResVideoRspModel.contentType,
                            String.valueOf(recResVideoRspModel.id), isFromSp, null, null, 0);
                    finish();
                }
            });

            commentApi = ApiService.getCommentList(mVideoType, 1, mCommentCount, mVideoId, Account.getAuthKey(this));
            if (mCommentCount != 0) {
                mPresenter.getCommentData(commentApi);
            }
        }
    }

    @Override
    public void getCommentDataSuccess(List<CommentRspModel> commentRspModels) {
        // The layout manager and adapter are rebuilt on each call because commentSuccess reloads
        // the full list. Each load therefore replaces the previous contents instead of appending
        // to them.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mCommentRecyclerView.setLayoutManager(manager);
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setNestedScrollingEnabled(false);
        // Any successful load hides the empty placeholder, even when the returned list is empty.
        mEmptyComment.setVisibility(View.GONE);
        CommentAdapter adapter = new CommentAdapter(R.layout.item_comment, commentRspModels);
        mCommentRecyclerView.setAdapter(adapter);
    }

    @Override
    public void followSuccess() {
        hideProgressDialog();
        // Recording 1 makes the next tap on the follow icon ask the presenter to cancel.
        isFollow = 1;
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
    }

    @Override
    public void cancelFollowSuccess() {
        hideProgressDialog();
        // Recording 0 makes the next tap on the follow icon ask the presenter to follow again.
        isFollow = 0;
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_collect));
    }

    private void doComment() {
        // The EditText and the send button are fetched after showCommentDialog has opened the
        // dialog that holds them.
        DetailsUtil.showCommentDialog(this);
        final EditText editText = DetailsUtil.getEditText();
        DetailsUtil.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = editText.getText().toString();
                // TextUtils.isEmpty checks only the length, so whitespace-only text is sent, while
                // an empty field shows the hint toast.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // The presenter reports back through commentSuccess or commentError.
                    mPresenter.doComment(mIsResVideo, mVideoRspModel, mResVideoRspModel, comment);
                } else {
                    ToastUtils.showShortToast(R.string.txt_input_comment_hint);
                }
            }
        });
    }

    @Override
    public void commentSuccess() {
        DetailsUtil.getBottomSheetDialog().dismiss();//关闭底部弹窗
        KeyboardUtils.hideSoftInput(this, DetailsUtil.getEditText());//隐藏软件盘
        mCommentLayout.setVisibility(View.INVISIBLE);//隐藏底部输入栏
        // The page size is one more than the stored count so the new comment is included, for
        // example 5 gives a request for 6. The displayed count is raised the same way, but
        // mCommentCount itself is not changed.
        commentApi = ApiService.getCommentList(mVideoType, 1, mCommentCount + 1, mVideoId, Account.getAuthKey(this));
        mPresenter.getCommentData(commentApi);
        //更新评论数
        FormatCountUtils.formatCommentCount(mCommentCount + 1, mTxtCommentCount);
    }

    @Override
    public void commentError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen if the player is in it. Otherwise, a page entered with
        // isFromSp opens MainActivity before finishing, and any other page just finishes.
        if (isFromSp) {
            if (VideoPresenter.isFullScreen) {//当前全屏需切换回非全屏
                mPresenter.setMinScreen();
            } else {
                MainActivity.actionStart(VideoDetailActivity.this);
                finish();
            }
        } else {
            if (VideoPresenter.isFullScreen) {//当前全屏需切换回非全屏
                mPresenter.setMinScreen();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(getClass().getName(), "--->onPause()");
        // The position is converted from milliseconds to whole seconds before playback stops, for
        // example 83500 ms becomes 83. It goes into the static field that onResume reads back.
        VideoPresenter.currentProgress = mVideoView.getCurrentPosition() / 1000L;//获取当前播放进度
        mPresenter.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getClass().getName(), "--->onResume()");
        // Relies on onPause having stored the position; on first start the static value is
        // the zero set in initData.
        mPresenter.seekTo(VideoPresenter.currentProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getName(), "--->onDestroy()");
        // The check guards against a view already set to null. After playback stops, the field is
        // cleared so later getVideoView calls return null.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * This getter and the ones after it let the presenter reach the bound player widgets, the
     * stream selector and the toolbar, so it can drive playback UI without holding the views
     * itself.
     */
    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public CenterLayout getVideoCenter() {
        return mVideoCenter;
    }

    @Override
    public SeekBar getSeekBar() {
        return mSeekbar;
    }

    @Override
    public RelativeLayout getVideoControl() {
        return mVideoControl;
    }

    @Override
    public TextView getTimeCurrent() {
        return mTimeCurrent;
    }

    @Override
    public ImageButton getPlayPause() {
        return mPlayPause;
    }

    @Override
    public ImageButton getVideoScale() {
        return mVideoScale;
    }

    @Override
    public LinearLayout getSelectStreamContainer() {
        return mSelectStreamContainer;
    }

    @Override
    public TextView getTimeTotal() {
        return mTimeTotal;
    }

    @Override
    public TextView getLoadingPercent() {
        return mLoadingPercent;
    }

    @Override
    public LinearLayout getControlLoading() {
        return mControlLoading;
    }

    @Override
    public RecyclerView getSelectStreamsList() {
        return mSelectStreamsList;
    }

    @Override
    public TextView getVideoStreamTitle() {
        return mVideoStreamTitle;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public Activity getVideoActivity() {
        // Gives the presenter this page as an Activity, for calls that need one rather than a
        // View.
        return this;
    }
}
