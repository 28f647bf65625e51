/*
 * Lists the account's comments page by page through MeCommentPresenter. It uses the same refresh,
 * load-more and rollback rules for pageNum and mPageNumBeforeRefresh as the other paged lists. A
 * row tap opens the detail screen for the comment's target. Deletion takes two steps: a child tap
 * stores the row index and asks the presenter for an operation dialog. The presenter then calls
 * deleteComment, which sends that row's fields, and deleteCommentSuccess removes the row.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MeCommentAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.presenter.me.MeCommentContract;
import com.ixrozo.wda.presenter.me.MeCommentPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MeCommentActivity extends PresenterActivity<MeCommentContract.Presenter>
        implements MeCommentContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private MeCommentAdapter mAdapter;
    /**
     * One-based page last requested. It is reset by onRefresh, raised by onLoadMoreRequested and
     * stepped back by showError on failure.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Adapter index chosen by the last child tap. deleteComment reads the row at this index later,
     * so it must still point at the same row when the presenter calls back.
     */
    private int deletePosition;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeCommentContract.Presenter initPresenter() {
        return new MeCommentPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setPlaceHolderView(mMultipleStatusView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(
                this, DividerItemDecoration.VERTICAL, 2, R.color.colorDivider, 16));
        mAdapter = new MeCommentAdapter(R.layout.item_me_comment, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情
                CommentRspModel data = mAdapter.getItem(position);
                DetailsUtil.actionStart(MeCommentActivity.this, data.type, data.contentType, data.refId,
                        false, null, null, 0);
            }
        });

        //操作对话框
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is deleted yet. The index is kept until the presenter's dialog leads to
                // deleteComment.
                deletePosition = position;
                mPresenter.showOperationDialog();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.start();
        mPresenter.getMeCommentList(pageNum);
    }

    @Override
    public void onRefresh() {
        // Keeps the page reached before the pull. If the page-1 request fails, showError restores
        // it; for example, a refresh from page 5 that fails returns pageNum to 5.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getMeCommentList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before asking, so a failure in showError lowers it back to the last
        // page that loaded.
        pageNum++;
        mPresenter.getMeCommentList(pageNum);
    }

    @Override
    public void getMeCommentListSuccess(List<CommentRspModel> models) {
        hideLoading();
        setData(models);
    }

    @Override
    public void deleteComment() {
        showProgressDialog(getString(R.string.prompt_loading));
        // The presenter gets the stored index plus the name, id, type and text of the row at that
        // index, read from the adapter's current data. deleteCommentSuccess later removes the
        // index returned with the result.
        mPresenter.deleteComment(deletePosition, Account.getAuthKey(this),
                mAdapter.getData().get(deletePosition).name,
                mAdapter.getData().get(deletePosition).id,
                mAdapter.getData().get(deletePosition).type,
                mAdapter.getData().get(deletePosition).text);
    }

    @Override
    public void deleteCommentSuccess(int position) {
        hideProgressDialog();
        mAdapter.remove(position);
    }

    /**
     * With rows shown, page 1 replaces them, re-enables load-more and stops the spinner, while a
     * later page is appended and the footer marked complete. With an empty adapter, the batch is
     * appended and the spinner stops.
     */
    private void setData(List<CommentRspModel> models) {
        if (0 != mAdapter.getItemCount()) {
            if (pageNum == 1) {
                mAdapter.setNewData(models);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(models);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(models);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String str) {
        // Closes the dialog from deleteComment as well, since both deletes and list loads report
        // failures here.
        hideProgressDialog();
        if (0 != mAdapter.getData().size()) {

            switch (str) {
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F"://暂无数据
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    // Only a load-more still in progress rolls back. Failing on page 3 leaves
                    // pageNum at 2, so the next scroll asks for page 3 again.
                    if (pageNum > 1 && mAdapter.isLoading()) {
                        pageNum--;
                    }
                    mAdapter.loadMoreFail();
                    // At page 1 the failure is a refresh, so the spinner stops and the pre-refresh
                    // page is put back.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }
            }
        } else {
            // With no rows shown, the retry on the status view shows loading and requests the
            // current pageNum again before the base error display runs.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getMeCommentList(pageNum);
                }
            });
            super.showError(str);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_comment;
    }
}
