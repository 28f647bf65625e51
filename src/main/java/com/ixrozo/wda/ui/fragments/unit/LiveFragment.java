/*
 * Shows a unit's live streams as a swiping banner, with its latest comments below. The unit detail
 * arrives in the arguments, and initArgs also stores the first stream's rtmp address in the static
 * playingRtmp. lazyLoad fills the banner through UnitShotAdapter and asks the presenter for
 * comments. getCommentListSuccess shows the comments, while showError shows the empty-comments
 * layout for one error code. The fragment registers with UnitDetailActivity so the activity can
 * trigger a comment refresh, and it forwards stream choices from the banner to the listener set
 * through setVideoChangeListener.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.CommentAdapter;
import com.ixrozo.wda.adapter.UnitShotAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.VideoChangeListener;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.presenter.comment.CommentListContract;
import com.ixrozo.wda.presenter.comment.CommentListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;

import java.util.List;

public class LiveFragment extends PresenterFragment<CommentListContract.Presenter> implements
        CommentListContract.View, VideoChangeListener, UnitDetailActivity.UnitCommentListener {


    private static String ARG_LIVE_LIST = "liveList";

    /**
     * Static, so every LiveFragment instance shares this value and it outlives any one fragment.
     */
    public static String playingRtmp;
    @BindView(R.id.comment_recyclerView)
    RecyclerView mCommentRecyclerView;

    @BindView(R.id.empty_comment_layout)
    LinearLayout mEmptyComment;

    @BindView(R.id.shot_banner)
    RollPagerView mShotBanner;

    private VideoChangeListener mVideoChangeListener;
    private UnitDetailRspModel mUnitDetail;

    public static LiveFragment newInstance(UnitDetailRspModel arg) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_LIST, arg);
        fragment.setArguments(args);
        return fragment;
    }

    public void setVideoChangeListener(VideoChangeListener videoChangeListener) {
        this.mVideoChangeListener = videoChangeListener;
    }

    @Override
    protected CommentListContract.Presenter initPresenter() {
        return new CommentListPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            mUnitDetail = (UnitDetailRspModel) bundle.get(ARG_LIVE_LIST);
            // With an empty liveList, playingRtmp keeps whatever value it already held.
            if (mUnitDetail.liveList.size() != 0)
                playingRtmp = mUnitDetail.liveList.get(0).rtmp;
        }
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mShotBanner.getViewPager().setClipToPadding(false);
        // Padding of 60 on the left and right, with clipping off, lets the neighbouring pages show
        // at the banner's edges.
        mShotBanner.getViewPager().setPadding(60, 0, 60, 0);
        mShotBanner.setAnimationDurtion(500);
        mShotBanner.setHintView(new ColorPointHintView(getActivity(), Color.GRAY, Color.LTGRAY));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mCommentRecyclerView.setLayoutManager(manager);
        mCommentRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the comment list scrolls with its parent, and auto-measure
        // lets it size itself to its rows.
        mCommentRecyclerView.setNestedScrollingEnabled(false);
        // Registers through a static setter on UnitDetailActivity, which is how onCommentSuccess
        // can reach this fragment.
        UnitDetailActivity.setUnitCommentListener(this);
    }

    @Override
    protected void lazyLoad() {
        if (mUnitDetail != null) {
            // The adapter receives this fragment as its VideoChangeListener, so a banner pick
            // reaches onVideoChanged here first.
            UnitShotAdapter unitShotAdapter = new UnitShotAdapter(getContext(), mShotBanner,mUnitDetail.liveList, this);
            mShotBanner.setAdapter(unitShotAdapter);
        }
        // Passes the unit id, the fixed values 3 and 1, and the comment count from the original
        // arguments.
        mPresenter.getCommentList(mUnitDetail.id, 3, 1,mUnitDetail.commentCount);
    }

    @Override
    public void getCommentListSuccess(List<CommentRspModel> commentRspModels) {
        mEmptyComment.setVisibility(View.GONE);
        // A new adapter is built for each result, so a refresh replaces the shown comments rather
        // than appending to them.
        CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, commentRspModels);
        mCommentRecyclerView.setAdapter(commentAdapter);
        mHasLoadedOnce = true;
    }

    @Override
    public void onVideoChanged(VideoInfo videoInfo) {
        // Does nothing until setVideoChangeListener has been called.
        if (mVideoChangeListener != null)
            mVideoChangeListener.onVideoChanged(videoInfo);
    }


    @Override
    public void showError(String errorCode) {
        // MSG_11009F shows the empty-comments layout instead of the base error handling; every
        // other code goes to super. A later success hides the layout again.
        if (errorCode.equals("MSG_11009F")) {
            mEmptyComment.setVisibility(View.VISIBLE);
        } else
            super.showError(errorCode);
    }

    @Override
    public void onCommentSuccess(int commentCount) {
        // Repeats the request with the count passed in by the activity, instead of the count from
        // the original arguments.
        mPresenter.getCommentList(mUnitDetail.id, 3, 1,commentCount);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_unit_live;
    }


}
