/*
 * Shows the browsing history page by page through BrowsingHistoryPresenter. onRefresh asks for
 * page 1 and remembers the page paging had reached, onLoadMoreRequested asks for the next page,
 * and setData fills, replaces or appends the list. Once items are listed, showError sorts failures
 * by message code and rolls pageNum back on other failures; with nothing listed it shows a
 * full-screen error with retry. The menu's clear action asks the presenter to delete the history
 * using the account's auth key and a progress dialog, and clearBrowsingHistorySuccess then empties
 * the list.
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
import com.ixrozo.wda.adapter.BrowsHistoryAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.BrowsHistoryRspModel;
import com.ixrozo.wda.presenter.me.BrowsingHistoryContract;
import com.ixrozo.wda.presenter.me.BrowsingHistoryPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * @desc 浏览历史
 */

public class BrowsingHistoryActivity extends PresenterActivity<BrowsingHistoryContract.Presenter>
        implements BrowsingHistoryContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    MultipleStatusView mMultipleStatusView;

    private BrowsHistoryAdapter mAdapter;
    /**
     * Page of the latest request: onRefresh resets it to 1 and onLoadMoreRequested raises it.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BrowsingHistoryContract.Presenter initPresenter() {
        return new BrowsingHistoryPresenter(this, this);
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

        // The adapter starts empty, so the first response is added through the empty branch of
        // setData.
        mAdapter = new BrowsHistoryAdapter(R.layout.item_browsing_history, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrowsHistoryRspModel rspModel = mAdapter.getItem(position);
                // Passes the entry's type, contentType, refId and bigId to DetailsUtil; the other
                // arguments are fixed.
                DetailsUtil.actionStart(BrowsingHistoryActivity.this, rspModel.type,
                        rspModel.contentType, rspModel.refId, false, null, null, rspModel.bigId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter.start();
        mPresenter.getBrowsingHistory(pageNum);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public void onRefresh() {
        // Kept so that a failed refresh can put pageNum back where paging had reached.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getBrowsingHistory(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        mPresenter.getBrowsingHistory(pageNum);
    }

    @Override
    public void getBrowsingHistorySuccess(List<BrowsHistoryRspModel> rspModelList) {
        hideLoading();
        setData(rspModelList);
    }

    @Override
    public void clearBrowsingHistorySuccess() {
        hideProgressDialog();
        // The adapter's own list is cleared in place, so notifyDataSetChanged is needed to redraw
        // it, and the empty placeholder then covers the screen.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mPlaceHolderView.triggerEmpty();
    }

    private void setData(List<BrowsHistoryRspModel> rspModelList) {
        // When nothing is listed yet the list is simply added. Otherwise page 1 replaces all
        // items, re-enables load-more and stops the refresh spinner, while later pages are
        // appended before the footer is released.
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
        // With no items listed, every error goes to the full-screen error view instead of to these
        // codes.
        if (mAdapter.getData().size() != 0) {
            switch (errStr) {
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;

                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;

                default:
                    ToastUtils.showShortToast(errStr);
                    // The rollback runs only while a load-more is in progress, and that is checked
                    // before loadMoreFail is called. For example, a failed request for page 3
                    // leaves pageNum at 2, so the footer retry asks for page 3 again.
                    if (pageNum > 1 && mAdapter.isLoading()) pageNum--;
                    mAdapter.loadMoreFail();
                    // This branch is reached with pageNum 1, either from a failed refresh or after
                    // the rollback above. It stops the spinner and sets pageNum to the value saved
                    // by the last onRefresh, or to 1 if none has run.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }
                    break;
            }
        } else {
            // Retry shows the loading state and repeats the request for the current pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getBrowsingHistory(pageNum);
                }
            });

            super.showError(errStr);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browsing_history, menu);
        // Returning true shows this menu without going through the base implementation.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // The progress dialog is handed to the presenter, and clearBrowsingHistorySuccess
            // hides it again.
            mPresenter.clearBrowsingHistory(Account.getAuthKey(this), getProgressDialog());
        }

        return super.onOptionsItemSelected(item);
    }
}
