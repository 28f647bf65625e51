/*
 * Lists the user's purchases with pull-to-refresh and load-more, and opens a follow-up screen when
 * an entry is tapped. pageNum drives every presenter request. Refresh saves it and resets it to 1,
 * load-more increments it, and showError rolls it back on failure. Replies reach setData through
 * getPurchaseHistoryListSuccess; setData replaces or appends depending on pageNum and on whether
 * the adapter already has items. A tap branches on the entry's status code: 1 opens tour details,
 * 2 starts payment for the same unit, and 9 only shows a message.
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
import com.ixrozo.wda.adapter.PurchaseHistoryAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.model.api.me.PurchaseHistoryRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.presenter.me.PurchaseHistoryContract;
import com.ixrozo.wda.presenter.me.PurchaseHistoryPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;

import java.util.List;

/**
 * 我的-购买历史
 */
public class PurchaseHistoryActivity extends PresenterActivity<PurchaseHistoryContract.Presenter> implements PurchaseHistoryContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    MultipleStatusView mMultipleStatusView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    private PurchaseHistoryAdapter mAdapter;
    /**
     * The page sent by the requests in initData, onRefresh, onLoadMoreRequested and the retry
     * click.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    public static void actionStart(Context context){
        Intent intent = new Intent(context,PurchaseHistoryActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_purchase_history;
    }

    @Override
    protected PurchaseHistoryContract.Presenter initPresenter() {
        return new PurchaseHistoryPresenter(this,this);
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
        mAdapter = new PurchaseHistoryAdapter(R.layout.item_purchase_history, null);
        mRecyclerView.setAdapter(mAdapter);

        // 初始化加载更多
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Item taps branch on the entry's status. Status values other than 1, 2 and 9 do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                PurchaseHistoryRspModel purchaseHistoryRspModel = mAdapter.getItem(position);
                switch (purchaseHistoryRspModel.status) {
                    case 1: {
                        // Status 1 opens the tour details for the entry's bigId, passing false.
                        TourDetailsActivity.actionStart(PurchaseHistoryActivity.this, purchaseHistoryRspModel.bigId, false);
                        break;
                    }
                    // Status 2 shows the expiry toast, then builds a BuyStatusRspModel from the
                    // entry's unitId, orderEffective, name, image, desc and price, so the payment
                    // screen gets the same item's details.
                    case 2: {
                        ToastUtils.showShortToast("该服务订单已到期");

                        BuyStatusRspModel buyStatusRspModel = new BuyStatusRspModel();
                        buyStatusRspModel.unitId = purchaseHistoryRspModel.unitId;
                        buyStatusRspModel.orderEffective = purchaseHistoryRspModel.orderEffective;
                        buyStatusRspModel.name = purchaseHistoryRspModel.name;
                        buyStatusRspModel.image = purchaseHistoryRspModel.image;
                        buyStatusRspModel.desc = purchaseHistoryRspModel.desc;
                        buyStatusRspModel.price = purchaseHistoryRspModel.price;
                        VideoTourPayActivity.actionStart(PurchaseHistoryActivity.this,buyStatusRspModel);

                        break;
                    }
                    // Status 9 only shows a toast; no screen opens.
                    case 9: {
                        ToastUtils.showShortToast("该景区已下架");
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter.start();
        // The first page request. This presenter call takes only the page number and no auth key.
        mPresenter.getPurchaseHistoryList(pageNum);

    }

    @Override
    public void onRefresh() {
        // Saves the current page before resetting to 1, so showError can return to it. For
        // example, with pages 1 and 2 loaded, a failed refresh sets pageNum back to 2.
        mPageNumBeforeRefresh = pageNum;
        pageNum =1;
        mPresenter.getPurchaseHistoryList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before requesting. showError decrements it again if this page fails.
        pageNum++;
        mPresenter.getPurchaseHistoryList(pageNum);
    }

    @Override
    public void getPurchaseHistoryListSuccess(List<PurchaseHistoryRspModel> list) {
        hideLoading();
        setData(list);
    }

    private void setData(List<PurchaseHistoryRspModel> list) {

        // A non-empty adapter with page 1 is a refresh result: the data is replaced, load-more is
        // turned back on in case it had been ended, and the refresh spinner stops. Later pages are
        // appended and the footer is completed. On the first load the adapter is empty, so the
        // list is just appended.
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
        // If items are shown, the error is handled on the list. If the list is empty, a retry
        // listener is set and the base class handles the error.
        if (mAdapter.getData().size() != 0) {
            switch (errorMessage) {
                // Ends load-more, so the footer stops asking for further pages.
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                // Switches the placeholder to its empty state.
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default: {
                    ToastUtils.showShortToast(errorMessage);
                    mAdapter.loadMoreFail();
                    // A failed refresh restores the saved page, and a failed load-more undoes its
                    // increment, so the next request asks for the same page again.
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
            // The listener is set again each time this branch runs. It resends the current pageNum
            // after showing the loading state.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getPurchaseHistoryList(pageNum);
                }
            });
            super.showError(errorMessage);
        }
    }
}
