/*
 * Shows the comments for one item, identified by an id, a type and a count that the caller packs
 * into the launching Intent through actionStart and that initArgs reads back. The first request
 * goes out in initData after the presenter is started, and a swipe refresh repeats it with pageNum
 * reset to 1. The presenter reports results through getCommentListSuccess, which hides the loading
 * state and hands the list to setData. setData creates the adapter on the first response and
 * replaces its data on later ones.
 */
package com.ixrozo.wda.ui.activitys.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixrozo.wda.adapter.CommentAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.presenter.comment.CommentListContract;
import com.ixrozo.wda.presenter.comment.CommentListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * @desc 评论列表界面
 */

public class CommentListActivity extends PresenterActivity<CommentListContract.Presenter>
        implements CommentListContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three views are dereferenced in initWidget, so they must be set before it runs.
     */
    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    MultipleStatusView mMultipleStatusView;

    /**
     * 所有需要评论的id
     */
    private int mCommentId;

    /**
     * 大分类
     */
    private int mCommentType;

    /**
     * 评论的总数量
     */
    private int mCommentCount;

    /**
     * These extra keys are shared by actionStart and initArgs; if a key is changed in only one of
     * them, initArgs falls back to 0.
     */
    private static String TAG_ID = "id";
    private static String TAG_TYPE = "type";
    private static String TAG_COUNT = "count";

    private CommentAdapter commentAdapter;

    /**
     * 页码
     */
    private int pageNum = 1;

    public static void actionStart(Context context, int commentType, int commentId, int commentCount) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(TAG_TYPE, commentType);
        intent.putExtra(TAG_ID, commentId);
        intent.putExtra(TAG_COUNT, commentCount);
        context.startActivity(intent);
    }

    @Override
    protected CommentListContract.Presenter initPresenter() {

        return new CommentListPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Missing extras read as 0, so a screen started without actionStart requests id 0 of type
        // 0.
        mCommentId = bundle.getInt(TAG_ID, 0);
        mCommentType = bundle.getInt(TAG_TYPE, 0);
        mCommentCount = bundle.getInt(TAG_COUNT, 0);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setPlaceHolderView(mMultipleStatusView);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.start();
        // The count from the Intent is passed unchanged as the fourth argument.
        mPresenter.getCommentList(mCommentId, mCommentType, pageNum, mCommentCount);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onRefresh() {
        // pageNum is never raised in this class, so every request made here asks for page 1.
        pageNum = 1;
        mPresenter.getCommentList(mCommentId, mCommentType, pageNum, mCommentCount);
    }

    @Override
    public void getCommentListSuccess(List<CommentRspModel> rspModelList) {
        hideLoading();
        setData(rspModelList);
    }

    private void setData(List<CommentRspModel> rspModelList) {

        // A null adapter means no response has arrived yet, and the first list becomes the
        // adapter's data. Later responses replace the data only while pageNum is 1, which it
        // always is here, and they stop the refresh indicator.
        if (commentAdapter != null) {
            if (pageNum == 1) {
                commentAdapter.setNewData(rspModelList);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            commentAdapter = new CommentAdapter(R.layout.item_comment, rspModelList);
            mRecyclerView.setAdapter(commentAdapter);
        }
    }

}
