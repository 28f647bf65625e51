/*
 * Lists comments page by page through CommentListPresenter, which is called with the fixed
 * arguments 0, 3 and 20 plus the current pageNum. A swipe refresh asks for page 1 and remembers
 * the page paging had reached, and the adapter's load-more asks for the next page. setData either
 * fills an empty list, replaces the list for page 1 or appends to it. showError sorts failures by
 * message code into end of list, empty, or a retryable failure that rolls the page counter back,
 * and it shows a full-screen error with retry when nothing is listed yet. The menu leads to
 * MeCommentActivity.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.BeCommentAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.presenter.comment.CommentListContract;
import com.ixrozo.wda.presenter.comment.CommentListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * @desc 我的-- 我被评论的界面
 */

public class BeCommentActivity extends PresenterActivity<CommentListContract.Presenter> implements CommentListContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    MultipleStatusView mMultipleStatusView;

    private BeCommentAdapter mAdapter;

    /**
     * Page of the latest request: onRefresh sets it to 1 and onLoadMoreRequested raises it before
     * asking.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BeCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CommentListContract.Presenter initPresenter() {
        return new CommentListPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setPlaceHolderView(mMultipleStatusView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(this,
                1, 2, R.color.colorDivider, 16));

        // The adapter starts with no data, so the first response goes through the empty branch of
        // setData.
        mAdapter = new BeCommentAdapter(R.layout.item_be_comment, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests come back through onLoadMoreRequested when the list reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped comment's type, contentType and refId to DetailsUtil; the
                // remaining arguments are fixed.
                CommentRspModel rspModel = mAdapter.getItem(position);
                DetailsUtil.actionStart(BeCommentActivity.this, rspModel.type, rspModel.contentType
                        , rspModel.refId, false, null, null,0);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentRspModel rspModel = mAdapter.getItem(position);

                ToastUtils.showShortToast(R.string.txt_being_developed);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter.start();
        mPresenter.getCommentList(0, 3, pageNum, 20);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onRefresh() {
        // The page reached so far is kept so that showError can restore it if this refresh fails.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getCommentList(0, 3, pageNum, 20);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent; a failure lowers it again in showError.
        pageNum++;
        mPresenter.getCommentList(0, 3, pageNum, 20);
    }

    @Override
    public void getCommentListSuccess(List<CommentRspModel> rspModelList) {
        hideLoading();
        setData(rspModelList);
    }

    private void setData(List<CommentRspModel> rspModelList) {
        // An empty adapter means nothing is shown yet, so the list is simply added. Otherwise page
        // 1 replaces every item, turns load-more back on and stops the refresh spinner, while
        // later pages are appended and the footer is released with loadMoreComplete.
        if (mAdapter.getItemCount() != 0) {
            if (pageNum == 1) {
                mAdapter.setNewData(rspModelList);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(rspModelList);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(rspModelList);
        }
    }

    @Override
    public void showError(String errStr) {
        // Message codes are sorted only while items are listed; with an empty list every error
        // goes to the full-screen error view.
        if (mAdapter.getData().size() != 0) {
            switch (errStr) {
                // This code is answered with loadMoreEnd, so the footer stops asking for further
                // pages.
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;

                // This code switches the whole screen to the empty state even though items were
                // listed.
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;

                default:
                    ToastUtils.showShortToast(errStr);
                    mAdapter.loadMoreFail();
                    // Only a page-1 request can come from a swipe, so only then is the spinner
                    // stopped.
                    // A failed later page is lowered again so that the footer retry asks for it.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // For example, a refresh started at page 4 stores 4 and then fails, so
                        // pageNum goes back to 4 and the next load-more asks for page 5, which
                        // follows the items still on screen.
                        pageNum = mPageNumBeforeRefresh;
                    } else pageNum--;
                    break;
            }
        } else {
            // The retry listener is set again on each such error; it shows the loading state and
            // repeats the request for the current pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getCommentList(0, 3, pageNum, 20);
                }
            });

            // The message is then passed to the base class's own error handling.
            super.showError(errStr);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_me_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_me_comment) {
            // Opens MeCommentActivity; the item is still passed on to the base handler afterwards.
            MeCommentActivity.actionStart(this);
        }

        return super.onOptionsItemSelected(item);
    }
}
