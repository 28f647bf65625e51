/*
 * Shows a paged list of the user's uploads of one type, requested from the presenter by type, page
 * number and the account's auth key. The first page is requested in lazyLoad. Pull-to-refresh
 * resets pageNum to 1 and remembers the old page, and scrolling to the footer advances it. Results
 * arrive in getUploadedListSuccess and go to setData, which appends or replaces rows. showError
 * rolls pageNum back when a request fails. A child click hands the row to the presenter; its
 * openDeleteSuccess callback starts a delete, and deleteSuccess removes that row.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.UploadedAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.UploadedRspModel;
import com.ixrozo.wda.presenter.me.UploadedContract;
import com.ixrozo.wda.presenter.me.UploadedPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

/**
 * 我的上传
 * <p>
 */
public class UploadedFragment extends PresenterFragment<UploadedContract.Presenter>
        implements UploadedContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * Bundle key under which newInstance stores the type and initArgs reads it back.
     */
    private static String ARG_TYPE = "type";

    private UploadedAdapter mAdapter;
    /**
     * 1-based page of the latest request, shared by lazyLoad, onRefresh, onLoadMoreRequested, the
     * retry button and setData.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Type filter sent with every list request; it stays 0 when no arguments bundle is present.
     */
    private int mType;

    public static UploadedFragment newInstance(int param1) {
        UploadedFragment uploadedFragment = new UploadedFragment();
        Bundle args = new Bundle();
        // putSerializable boxes the int to an Integer, which bundle.getInt in initArgs still reads
        // as an int.
        args.putSerializable(ARG_TYPE, param1);
        uploadedFragment.setArguments(args);
        return uploadedFragment;
    }

    @Override
    protected UploadedContract.Presenter initPresenter() {
        return new UploadedPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            mType = bundle.getInt(ARG_TYPE, 0);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_uploaded;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Hands the status view to the base class; showError below drives it through
        // mPlaceHolderView for loading and empty states.
        setPlaceHolderView(mMultipleStatusView);
        //初始化SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //初始化recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(), 1,
                2, R.color.colorDivider, 10));

        //初始化Adapter
        mAdapter = new UploadedAdapter(R.layout.item_uploaded, null);
        mRecyclerView.setAdapter(mAdapter);
        //设置加载中布局
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        //设置上拉加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //点击item
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UploadedRspModel model = mAdapter.getItem(position);
                // The id is sent as a string; the remaining arguments are fixed for every row.
                DetailsUtil.actionStart(getContext(), model.type, model.contentType, String.valueOf(model.id), false, null, null, 0);
            }
        });

        //上传资源
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UploadedRspModel model = mAdapter.getItem(position);
                // The clicked view and adapter position go to the presenter, so its later delete
                // callbacks can name the same row.
                mPresenter.showPopSelectPhoto(view, model, position);
            }
        });
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPresenter.start();
        // pageNum is still 1 here unless an earlier request changed it.
        mPresenter.getUploadedList(mType, pageNum, Account.getAuthKey(getContext()));
    }

    @Override
    public void onRefresh() {
        // Keeps the current page so a failed refresh can restore it: refreshing from page 3 sets
        // pageNum to 1, and on failure showError puts back 3.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getUploadedList(mType, pageNum, Account.getAuthKey(getContext()));
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; showError steps it back if this load fails.
        ++pageNum;
        mPresenter.getUploadedList(mType, pageNum, Account.getAuthKey(getContext()));
    }

    @Override
    public void showError(String str) {
        hideProgressDialog();
        // With no rows yet, the full-screen error shows with a retry that re-requests the same
        // pageNum; otherwise the error is handled inline below.
        if (mAdapter.getData().size() == 0) {
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getUploadedList(mType, pageNum, Account.getAuthKey(getContext()));
                }
            });
            super.showError(str);

        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            switch (str) {
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                case "MSG_00010F": //没有更多
                    mAdapter.loadMoreEnd();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    // Rolls back a failed load-more: a failed page 3 leaves pageNum at 2, so the
                    // next scroll asks for page 3 again.
                    if (pageNum > 1 && mAdapter.isLoading()) {
                        --pageNum;
                    }
                    mAdapter.loadMoreFail();
                    // A failed refresh reaches here with pageNum 1 and isLoading false, so pageNum
                    // returns to mPageNumBeforeRefresh.
                    if (pageNum == 1) {
                        // 取消刷新状态
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }
                    break;
            }
        }

    }

    @Override
    public void getUploadedListSuccess(List<UploadedRspModel> models) {
        hideLoading();
        setData(models);
    }

    @Override
    public void openDeleteSuccess(int position) {
        showProgressDialog(getString(R.string.prompt_loading));
        mPresenter.delete(position);
    }

    @Override
    public void deleteSuccess(int position) {
        hideProgressDialog();
        mAdapter.remove(position);
    }

    private void setData(List<UploadedRspModel> models) {
        // Records for the base class that a load has completed.
        mHasLoadedOnce = true;
        // An empty adapter always appends; a non-empty one replaces on page 1 and appends on later
        // pages.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.addData(models);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (pageNum == 1) {
                // Replacing the rows on refresh and re-enabling load-more undoes an earlier
                // loadMoreEnd.
                mAdapter.setNewData(models);
                //设置上拉加载
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(models);
                // Tells the footer this page is done, so scrolling can trigger the next one.
                mAdapter.loadMoreComplete();
            }
        }
    }
}
