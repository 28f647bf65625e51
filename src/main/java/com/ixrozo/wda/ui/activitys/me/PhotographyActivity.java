/*
 * Shows the signed-in account's photography entries as a list that pages in on scroll and reloads
 * on pull-to-refresh. Each request goes through the presenter with the account's auth key and
 * pageNum. Replies come back through getPhotographyListSuccess or showError. pageNum is shared by
 * refresh, load-more and retry: refresh saves it and resets it to 1, load-more advances it before
 * asking, and the error path rolls it back. setData uses pageNum, and whether the adapter reports
 * any items, to choose between replacing and appending.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.PhotographyAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.PhotographyRspModel;
import com.ixrozo.wda.presenter.me.PhotographyContract;
import com.ixrozo.wda.presenter.me.PhotographyPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * 我的-摄影
 */
public class PhotographyActivity extends PresenterActivity<PhotographyContract.Presenter> implements PhotographyContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    MultipleStatusView mMultipleStatusView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    private PhotographyAdapter mAdapter;
    /**
     * The page last requested. It starts at 1 and is changed only by onRefresh,
     * onLoadMoreRequested and the rollback in showError.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Opens this screen with no extras.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,PhotographyActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photography;
    }

    @Override
    protected PhotographyContract.Presenter initPresenter() {
        return new PhotographyPresenter(this,this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setPlaceHolderView(mMultipleStatusView);

        // 初始化下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));//刷新旋转颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(this, 1, 2, R.color.colorDivider, 16));
        // Starts with no data. The first successful reply fills it through setData.
        mAdapter = new PhotographyAdapter(R.layout.item_photography, null);
        mRecyclerView.setAdapter(mAdapter);

        // 初始化加载更多
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Ties load-more to this RecyclerView, so scrolling to the footer calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter.start();
        // The first request, for page 1. It is sent from initData, after initWidget has created
        // the adapter that the reply fills.
        mPresenter.getPhotographyList(Account.getAuthKey(this),pageNum);
    }

    @Override
    public void onRefresh() {
        // Keeps the page already reached so a failed refresh can restore it. For example, after
        // pages 1 to 3 have loaded, a refresh sets pageNum to 1; if it fails, showError puts it
        // back to 3.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getPhotographyList(Account.getAuthKey(this),pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so setData treats the reply as a later page. showError
        // undoes the step if the request fails.
        pageNum++;
        mPresenter.getPhotographyList(Account.getAuthKey(this),pageNum);
    }

    @Override
    public void getPhotographyListSuccess(List<PhotographyRspModel> list) {
        hideLoading();
        setData(list);
    }

    private void setData(List<PhotographyRspModel> list) {

        // With items already shown, page 1 means a refresh: the data is replaced, load-more is
        // re-enabled in case loadMoreEnd had stopped it, and the spinner stops. Any other page is
        // appended and the footer is completed. With no items yet, the reply is simply appended.
        if (mAdapter.getItemCount() != 0) {
            if (pageNum == 1) {
                mAdapter.setNewData(list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void showError(String errorMessage) {
        // With items on screen, errors stay on the list. MSG_00010F ends load-more, MSG_11009F
        // switches the placeholder to empty, and anything else shows a toast, marks the footer
        // failed and rolls pageNum back. With an empty list, the error goes to the placeholder
        // with a retry action.
        if (mAdapter.getData().size() != 0) {
            switch (errorMessage) {
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default: {
                    ToastUtils.showShortToast(errorMessage);
                    mAdapter.loadMoreFail();
                    // Page 1 means a refresh failed, so the saved page is restored. Otherwise the
                    // load-more increment is undone; for example, a failed page 4 leaves pageNum
                    // at 3.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
                }
            }
        } else {
            // Retry shows the loading state, then repeats the request for the current pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getPhotographyList(Account.getAuthKey(PhotographyActivity.this),pageNum);
                }
            });
            super.showError(errorMessage);
        }
    }
}
