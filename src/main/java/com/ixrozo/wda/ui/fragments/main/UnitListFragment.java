/*
 * Lists units page by page, with pull-to-refresh at the top and loading of further pages at the
 * bottom. newInstance stores a base API string, and initArgs copies it into mApi. getData adds
 * pageNum and the account's auth key before asking the presenter for the list. lazyLoad starts the
 * presenter and loads page 1; onRefresh and onLoadMoreRequested move pageNum and refetch.
 * getUnitListSuccess feeds setData, while showError either changes the adapter's state or falls
 * back to the base placeholder.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.UnitListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.UnitRspModel;
import com.ixrozo.wda.presenter.main.UnitListContract;
import com.ixrozo.wda.presenter.main.UnitListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UnitListFragment extends PresenterFragment<UnitListContract.Presenter> implements UnitListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private String mApi;
    /**
     * Page sent by the latest request, starting at 1; it is changed before each request and
     * changed back by showError if that request fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    private UnitListAdapter mAdapter;

    private static String TAG_API = "api";

    /**
     * The API string goes into the arguments bundle under TAG_API, where initArgs finds it when
     * the fragment is created or recreated.
     */
    public static UnitListFragment newInstance(String api) {
        UnitListFragment fragment = new UnitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_API, api);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected UnitListContract.Presenter initPresenter() {
        return new UnitListPresenter(this,getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_unit_list;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            mApi = bundle.getString(TAG_API);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The placeholder must be set before lazyLoad's first request, since errors and
        // hideLoading act on it through the base class.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),
                1,
                5,
                R.color.colorDivider,
                0));
        // The adapter begins without items, which is what sends the first result down setData's
        // append branch.
        mAdapter = new UnitListAdapter(R.layout.item_unit, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnitRspModel contentModel = (UnitRspModel) mAdapter.getItem(position);
                assert contentModel != null;
                // Opens the detail screen with the unit id converted to a string; the remaining
                // arguments are fixed values, not taken from the item.
                DetailsUtil.actionStart(getContext(), 3, 0, String.valueOf(contentModel.id), false, null, null, 0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPresenter.start();
        getData();
    }

    @Override
    public void getUnitListSuccess(List<UnitRspModel> contentRspModels) {
        setData(contentRspModels);
        hideLoading();
    }

    @Override
    public void showError(String message) {
        // Before initWidget, mAdapter is null, so the error is routed to the base placeholder with
        // a retry that reloads the current page; so is an ordinary error on the first page.
        if (mAdapter != null && (!mAdapter.getData().isEmpty()
                || "MSG_11009F".equals(message) || "MSG_00010F".equals(message))) {
            switch (message) {
                case "MSG_00010F":
                    // Only the footer changes here; the refresh spinner is left as it is.
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(message);
                    mAdapter.loadMoreFail();
                    // A page-1 failure came from onRefresh, so pageNum is restored: a refresh at
                    // page 2 that fails leaves pageNum at 2 again. A failed later page is undone
                    // by one, e.g. 5 back to 4, so a retry fetches 5 again.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
            }
        } else {
            // Retrying shows the loading state and repeats the request for the current pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(message);
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the old page so showError can restore it if the refresh fails.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; showError steps it back if the request fails.
        pageNum++;
        getData();
    }

    private void getData() {
        // Example: mApi units?area=7 with pageNum 3 gives units?area=7&pageNum=3&authKey= followed
        // by the stored key.
        String api = mApi + "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(getContext());
        mPresenter.getUnitList(api);
    }

    private void setData(List<UnitRspModel> params) {
        mHasLoadedOnce = true;
        // An empty adapter takes the result by appending, whatever pageNum is, then stops the
        // spinner and completes the load-more state.
        if (mAdapter.getItemCount() != 0) {
            // With items already shown, page 1 can only come from a refresh, so the list is
            // replaced and load-more is enabled again.
            if (pageNum == 1) {
                mAdapter.setNewData(params);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(params);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(params);
            mSwipeRefreshLayout.setRefreshing(false);
            // Resets the footer after the first page, so the next scroll to the end can ask for
            // page 2.
            mAdapter.loadMoreComplete();
        }
    }
}
