/*
 * Lists video tours built from the account's stored longitude and latitude, paged by pageNum, with
 * pull-to-refresh and load-more. The fragment takes no arguments: getData has ApiService build the
 * request from the coordinates, the auth key and pageNum, then passes it to the presenter.
 * lazyLoad logs the coordinates, starts the presenter and fetches page 1. onRefresh goes back to
 * page 1, and onLoadMoreRequested advances one page. Results go through setData into the adapter,
 * and errors go through showError, which steps pageNum back after a failed later page.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.VideoTourListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.presenter.main.VideoTourListContract;
import com.ixrozo.wda.presenter.main.VideoTourListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.VideoTourDetailActivity;

import java.util.List;

public class VideoTourFragment extends PresenterFragment<VideoTourListContract.Presenter>
        implements VideoTourListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * The only paging state; a refresh sets it straight to 1 without saving the old value.
     */
    private int pageNum = 1;
    private VideoTourListAdapter mAdapter;

    /**
     * No arguments bundle is set; every request parameter is read from Account when it is fetched.
     */
    public static VideoTourFragment newInstance() {
        VideoTourFragment fragment = new VideoTourFragment();
        return fragment;
    }

    @Override
    protected VideoTourListContract.Presenter initPresenter() {
        return new VideoTourListPresenter(this, getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_tour;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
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
        // The adapter starts with no items, so the first result takes setData's append branch.
        mAdapter = new VideoTourListAdapter(R.layout.item_video_tour, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoTourRspModel contentModel = (VideoTourRspModel) mAdapter.getItem(position);
                assert contentModel != null;
                // The whole tapped item is handed to the detail activity rather than just an id.
                VideoTourDetailActivity.actionStart(getContext(), contentModel);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Logs the same coordinates that getData will send with the first request.
        LogUtils.d("VideoTourFragment--->", "经度:" + Account.getLongitude(getActivity())
                + "纬度:" + Account.getLatitude(getActivity()));
        mPresenter.start();
        getData();
    }

    @Override
    public void getVideoTourListSuccess(List<VideoTourRspModel> unitRspModels) {
        setData(unitRspModels);
        hideLoading();
    }

    @Override
    public void showError(String message) {
        // mAdapter is null until initWidget has run. An earlier error, or an ordinary error on the
        // first page, shows the base placeholder with a retry that refetches the current page.
        if (mAdapter != null && (!mAdapter.getData().isEmpty()
                || "MSG_11009F".equals(message) || "MSG_00010F".equals(message))) {
            switch (message) {
                case "MSG_00010F":
                    // The footer goes into its end state and no further pages are requested until
                    // a page-1 result enables load-more again.
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(message);
                    mAdapter.loadMoreFail();
                    // A failed refresh leaves pageNum at 1, so the next load-more asks for page 2;
                    // a failed later page is undone, e.g. 4 back to 3, so the retry fetches 4
                    // again.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        pageNum--;
                    }
                    break;
            }
        } else {
            // A tap shows the loading state and repeats the request for the current pageNum.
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
        // The previous page is not kept, so a failed refresh has nothing to restore it to.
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
        // Coordinates and auth key are read on every call, so a later page is built from whatever
        // values Account then holds, not those used for page 1.
        String api = ApiService.getVideoTourList(Account.getLongitude(getActivity()),
                Account.getLatitude(getActivity()),Account.getAuthKey(getActivity()),pageNum);
        mPresenter.getVideoTourList(api);
    }

    private void setData(List<VideoTourRspModel> params) {
        mHasLoadedOnce = true;
        // An empty adapter takes the result by appending, whatever pageNum is, and stops the
        // spinner without touching the load-more state.
        if (mAdapter.getItemCount() != 0) {
            // Page 1 while items are shown comes from a refresh: the list is replaced, load-more
            // is switched back on, and the spinner stops.
            if (pageNum == 1) {
                mAdapter.setNewData(params);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Appends the next page and returns the footer to idle for the next scroll.
                mAdapter.addData(params);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(params);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
