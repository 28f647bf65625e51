/*
 * Shows a paged, pull-to-refresh list of video tours for the endpoint passed in through
 * newInstance, with a banner-and-category header above the items. lazyLoad starts the presenter
 * and fetches the first page. getData builds the request URL from the endpoint, the stored
 * location, language and auth key, and pageNum, and the presenter answers through
 * getVideoTourListSuccess or showError. onRefresh and onLoadMoreRequested only move pageNum before
 * calling getData, while setData or showError later settle the adapter, the refresh spinner and
 * pageNum, so these must stay in step.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.VideoTourListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.SizeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.presenter.main.VideoTourListContract;
import com.ixrozo.wda.presenter.main.VideoTourListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

public class VideoTourFragment extends PresenterFragment<VideoTourListContract.Presenter> implements VideoTourListContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private VideoTourListAdapter mAdapter;
    /**
     * 1-based page that the next getData call requests; it is changed before each request and
     * rolled back by showError when the request fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    private static final String ARG_API = "api";
    private String mApi;
    /**
     * Static, so every instance shares it and isLoaded reports on whichever instance last ran
     * lazyLoad or setData.
     */
    private static boolean mIsLoaded;

    public VideoTourFragment() {

    }

    public static VideoTourFragment newInstance(String api) {
        VideoTourFragment fragment = new VideoTourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VideoTourListContract.Presenter initPresenter() {
        return new VideoTourListPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            mApi = bundle.getString(ARG_API);
        }
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(), 1,
                SizeUtils.dp2px(10), R.color.colorDivider, 0, true));
        // Starts with a null list; the first setData call fills it together with the header.
        mAdapter = new VideoTourListAdapter(R.layout.item_video_tour, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // From here on the adapter calls onLoadMoreRequested when the user scrolls to the end of
        // the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoTourRspModel.ListBean data = mAdapter.getItem(position);
                // Opens the details screen for the tapped item, passing its bigId and false.
                TourDetailsActivity.actionStart(getContext(), data.bigId, false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        LogUtils.d("VideoTourFragment--->", "经度:" + Account.getLongitude(getActivity()) + "纬度:" + Account.getLatitude(getActivity()));
        // Cleared here and set again by setData once a response arrives, so isLoaded stays false
        // while the first request is in flight.
        mIsLoaded = false;
        mPresenter.start();
        getData();
    }

    @Override
    public void getVideoTourListSuccess(VideoTourRspModel model) {
        setData(model);
        hideLoading();
    }

    @Override
    public void showError(String msgCode) {
        // With data already shown, the error came from a refresh or a later page, so the list
        // stays and only the load state changes. With an empty list, the whole view switches to
        // the error placeholder instead.
        if (mAdapter.getData().size() != 0) {
            switch (msgCode) {
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(msgCode);
                    mAdapter.loadMoreFail();
                    // Undoes the page change made before the failed request. Page 1 means a
                    // refresh: if the user was on page 3, onRefresh saved 3 and set 1, so this
                    // puts back 3. Otherwise it was a load-more: 4 drops back to 3, so the next
                    // scroll asks for page 4 again.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
            }

        } else {
            // The retry button shows the loading state and requests the current pageNum again.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(msgCode);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_tour;
    }

    @Override
    public void onRefresh() {
        // Saves the current page so showError can return to it if this refresh fails.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before the request; showError steps it back on failure.
        pageNum++;
        getData();
    }

    private void getData() {
        // The parameters are joined with "&", so mApi must already carry a query string. The
        // pageNum value selects the page.
        String url = mApi + "&lng=" + Account.getLongitude(getActivity()) +
                "&lat=" + Account.getLatitude(getActivity()) + "&language=" + Account.getLanguageRequestCode(getActivity()) +
                "&authKey=" + Account.getAuthKey(getActivity()) + "&pageNum=" + pageNum + "&version=V2";
        mPresenter.getVideoTourList(url);
    }

    /**
     * 添加banner并从第二页开始添加数据
     * @param model
     */
    private void setData(VideoTourRspModel model){
        // Marks the fragment as loaded in the base class and sets the static flag that isLoaded
        // reports.
        mHasLoadedOnce = true;
        mIsLoaded = true;
        if (mAdapter.getItemCount() != 0) {
            // Page 1 with items already shown is a refresh: the old header is replaced with one
            // built from the new head data, the list is swapped, load-more is enabled again and
            // the spinner stops.
            if (pageNum == 1) {
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(new VideoTourHeaderLayout(getContext(), model.head, mApi));
                mAdapter.setNewData(model.list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Later pages are appended, and the load-more footer is told the request finished.
                mAdapter.addData(model.list);
                mAdapter.loadMoreComplete();
            }
        } else {
            // First response: the header and the items are added once.
            mAdapter.addHeaderView(new VideoTourHeaderLayout(getContext(), model.head, mApi));
            mAdapter.addData(model.list);
        }

    }

    public static boolean isLoaded() {
        return mIsLoaded;
    }
}
