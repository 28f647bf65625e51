/*
 * Shows a paged, pull-to-refresh list of botany entries fetched from an endpoint passed in the
 * fragment arguments, and opens a detail screen when a row is tapped. newInstance stores the
 * endpoint, initArgs reads it back, initWidget wires the list with its refresh and load-more
 * listeners, and lazyLoad makes the first request. Every request goes through getData, which
 * builds the URL from mApi and pageNum. The presenter answers with getBotanyListSuccess or
 * showError. pageNum is the shared state: refresh resets it to 1, load-more raises it, and a
 * failed request rolls it back so the next attempt asks for the same page.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.BotanyListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.BotanyRspModel;
import com.ixrozo.wda.presenter.main.BotanyListContract;
import com.ixrozo.wda.presenter.main.BotanyListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.botany.BotanyDetailActivity;

import java.util.List;

/**
 * 植物列表
 */

public class BotanyListFragment extends PresenterFragment<BotanyListContract.Presenter>
        implements BotanyListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the endpoint and initArgs reads it back.
     */
    private static String TAG_API = "api";
    /**
     * These three views are set by BotanyListFragment_ViewBinding from the layout and nulled again
     * by its unbind, so they are only usable between those calls.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MultipleStatusView mMultipleStatusView;

    private BotanyListAdapter mAdapter;
    /**
     * Page the current or next request asks for, starting at 1; only onRefresh,
     * onLoadMoreRequested and the rollback in showError change it.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Base endpoint; getData appends its parameters with '&', so this string is expected to
     * already carry a query part.
     */
    private String mApi;

    /**
     * Puts the endpoint into the arguments so that initArgs can restore it when the fragment is
     * created.
     */
    public static BotanyListFragment newInstance(String api) {
        BotanyListFragment fragment = new BotanyListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // If there are no arguments, mApi stays null.
        if (bundle != null) {
            mApi = bundle.getString(TAG_API);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Registers the status view as the placeholder that later shows the loading, empty and
        // error states.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(
                new DividerItemDecorationUtil(getActivity(), 1, 5, R.color.colorDivider, 0));
        // The adapter starts with no data; setData fills it after the first response.
        mAdapter = new BotanyListAdapter(R.layout.item_botany, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the entry's Id selects which detail
                // screen to open.
                BotanyRspModel item = (BotanyRspModel) mAdapter.getItem(position);
                BotanyDetailActivity.actionStart(getContext(), item.Id);
            }
        });
    }

    @Override
    protected BotanyListContract.Presenter initPresenter() {
        return new BotanyListPresenter(this, getContext());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPresenter.start();
        getData();
    }

    @Override
    public void getBotanyListSuccess(List<BotanyRspModel> list) {
        // The rows are applied before hideLoading, so the list is already filled when the
        // placeholder goes away.
        setData(list);
        hideLoading();
    }

    @Override
    public void showError(String str) {
        // When rows are already shown, errors are handled inline and the list stays visible; with
        // an empty list, the full-screen error state with a retry button is shown instead.
        if (mAdapter.getData().size() != 0) {
            switch (str) {
                case "MSG_00010F":
                    // For this code, paging stops: the footer switches to its end state and no
                    // further load-more is triggered.
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    mAdapter.loadMoreFail();
                    // This rolls back so that a retry asks for the same page. A failed refresh
                    // restores the page saved in onRefresh (3 if the refresh started on page 3),
                    // and a failed load-more steps back (4 back to 3).
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else
                        pageNum -= 1;
                    break;
            }
        } else {
            // Retry shows the loading state and repeats the request with the unchanged pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(str);
        }
    }

    @Override
    public void onRefresh() {
        // Saves the current page so that showError can restore it if the refresh fails; for
        // example, 3 is saved and then page 1 is requested.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is made; showError undoes the step if the
        // request fails.
        pageNum += 1;
        getData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_botany_list;
    }

    private void getData() {
        // The authKey is fetched from Account on every request, not stored in the fragment.
        String url = mApi + "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(getContext());
        mPresenter.getBotanyList(url);
    }

    private void setData(List<BotanyRspModel> list) {
        // Sets the base class's loaded flag on any successful response.
        mHasLoadedOnce = true;
        if (mAdapter.getItemCount() != 0) {
            // With rows present, page 1 means a refresh: its result replaces every row and
            // load-more is re-armed after a possible earlier loadMoreEnd. Other pages are appended
            // and the footer is reset.
            if (pageNum == 1) {
                mAdapter.setNewData(list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else {
            // An empty adapter only happens on the first load, so the list is simply appended and
            // the refresh spinner is stopped.
            mAdapter.addData(list);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
