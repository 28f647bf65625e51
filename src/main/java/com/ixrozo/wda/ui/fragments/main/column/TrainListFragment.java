/*
 * Shows a paged, pull-to-refresh two-column grid of training items. Unlike the referrals list, it
 * passes the api string and page number straight to the presenter and lets the presenter place the
 * data. The fragment hands over its adapter and refresh layout through the view contract for that
 * purpose. pageNum is shared by lazyLoad, onRefresh, onLoadMoreRequested and showError. Each
 * request raises or resets it first, and a failure rolls it back.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.TrainListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.presenter.main.TrainListContract;
import com.ixrozo.wda.presenter.main.TrainListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.train.TrainDetailActivity;

public class TrainListFragment extends PresenterFragment<TrainListContract.Presenter> implements
        TrainListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key shared by newInstance and initArgs.
     */
    private static final String ARG_API = "api";

    /**
     * These three views are filled in by TrainListFragment_ViewBinding and set to null on unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    /** 刷新布局 */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /*多布局*/
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /** 列表页数 */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Starts with no data, and is also handed out through getTrainListAdapter.
     */
    private TrainListAdapter mAdapter;

    /** API */
    private String mApi;

    public static TrainListFragment newInstance(String api) {
        TrainListFragment fragment = new TrainListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected TrainListContract.Presenter initPresenter() {
        return new TrainListPresenter(this,getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            mApi = bundle.getString(ARG_API);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setPlaceHolderView(mMultipleStatusView);
        //设置下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The item layout is given and the data starts null; the presenter fills it later.
        mAdapter = new TrainListAdapter(R.layout.item_train,null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole clicked item is passed to the detail screen, not just an id.
                TrainDetailActivity.actionStart(getContext(), mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPresenter.start();
        // The presenter is started first, then page 1 is requested, because pageNum starts at 1.
        mPresenter.getTrainList(mApi,pageNum);
    }

    @Override
    public void getTrainListSuccess(TrainRspModel model) {
        // setTrainListData gets the current pageNum. That is the page that was requested, since no
        // other path changes pageNum between a request and its reply.
        mHasLoadedOnce = true;
        mPresenter.setTrainListData(model,pageNum);

        hideLoading();
    }

    @Override
    public void onRefresh() {
        // Saves the page so a failed refresh can return to it. For example, a failed refresh from
        // page 4 goes back to 4.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
       mPresenter.getTrainList(mApi,pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, and lowered again in showError if that request fails.
        pageNum++;
        mPresenter.getTrainList(mApi,pageNum);
    }

    @Override
    public void showError(String errorCode) {
        // Existing rows mean a refresh or load-more failed, so the list stays. An empty adapter
        // means the first load failed, which shows the base class error view with retry.
        if (mAdapter.getData().size() != 0){
            switch (errorCode){
                case "MSG_00010F":
                    // This code ends load-more and leaves pageNum at the page requested.
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(errorCode);
                    mAdapter.loadMoreFail();
                    // A failed refresh restores the saved page; a failed load-more undoes the
                    // increment, for example 5 goes back to 4.
                    if (pageNum == 1){
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
            }
        }else {
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    // Retry asks again for the unchanged pageNum.
                    mPresenter.getTrainList(mApi,pageNum);
                }
            });
            super.showError(errorCode);
        }
    }

    /**
     * Exposed through the view contract, together with getTrainListAdapter, so the presenter side
     * can reach these objects.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayoutView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public TrainListAdapter getTrainListAdapter() {
        return mAdapter;
    }
}
