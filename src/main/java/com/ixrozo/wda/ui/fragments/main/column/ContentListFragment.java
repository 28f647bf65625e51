/*
 * Shows a paged, pull-to-refresh list of content entries read from an endpoint given in the
 * fragment arguments; tapping a row hands the entry's type, content type, id, name and url to
 * DetailsUtil. Control runs from lazyLoad's first request, through getData and the presenter, and
 * back to getContentListSuccess or showError. Refresh and load-more both reuse getData, and they
 * differ only in how pageNum is set beforehand. A failed request puts pageNum back where it was,
 * so retrying repeats the same page.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.ContentListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.presenter.main.ContentListContract;
import com.ixrozo.wda.presenter.main.ContentListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * 内容列表
 */

public class ContentListFragment extends PresenterFragment<ContentListContract.Presenter>
        implements ContentListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Argument key shared by newInstance and initArgs.
     */
    private static String TAG_API = "api";
    /**
     * Filled by ContentListFragment_ViewBinding and reset to null on unbind; they must not be
     * touched outside that window.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MultipleStatusView mMultipleStatusView;

    /**
     * Page requested by getData, 1-based; showError reverts it when a request fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    private ContentListAdapter mAdapter;
    /**
     * Endpoint prefix; the page number and authKey are added with '&', so it should already
     * include a query string.
     */
    private String mApi;

    /**
     * Stores the endpoint in the arguments so initArgs can restore it.
     */
    public static ContentListFragment newInstance(String api) {
        ContentListFragment fragment = new ContentListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // If there is no Bundle, mApi keeps its null value.
        if (bundle != null) {
            mApi = bundle.getString(TAG_API);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Makes the status view the placeholder that the base class and showError switch between
        // loading, empty and error.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(
                new DividerItemDecorationUtil(getActivity(), 1, 2, R.color.colorDivider, 16));
        // Created with an empty (null) list and the activity; rows arrive through setData.
        mAdapter = new ContentListAdapter(null, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // With the RecyclerView given, the adapter calls onLoadMoreRequested once the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentRspModel item = mAdapter.getItem(position);
                // The detail target is chosen entirely from the tapped entry's fields; false and 0
                // are passed unchanged for every row.
                DetailsUtil.actionStart(getContext(),item.type,item.contentType,item.id,false,item.name,item.url,0);
            }
        });
    }

    @Override
    protected ContentListContract.Presenter initPresenter() {
        return new ContentListPresenter(this, getContext());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPresenter.start();
        getData();
    }

    @Override
    public void getContentListSuccess(List<ContentRspModel> list) {
        // The list is updated before hideLoading removes the placeholder.
        setData(list);
        hideLoading();
    }

    @Override
    public void showError(String str) {
        // Errors that arrive while rows are visible keep the list on screen; only an empty list
        // falls through to the full-page error view with retry.
        if (mAdapter.getData().size() != 0) {
            switch (str) {
                case "MSG_00010F":
                    // This code ends paging, so the footer shows its end state and load-more stops
                    // firing.
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    mAdapter.loadMoreFail();
                    // On failure, pageNum is undone: after a refresh it returns to the page saved
                    // in onRefresh (say 4), and after a load-more it drops one (say 5 to 4).
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else
                        pageNum -= 1;
                    break;
            }
        } else {
            // Retry switches to the loading view and resends the request for the current pageNum.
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
        // Keeps the page the user was on, so a failed refresh can fall back to it; for example, 4
        // is saved and page 1 is fetched.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced first so getData asks for the next page; showError decrements it again if that
        // request fails.
        pageNum += 1;
        getData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_content_list;
    }

    private void getData() {
        // The auth key is looked up from Account for every request.
        String url = mApi + "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(getActivity());
        mPresenter.getContentList(url);
    }

    private void setData(List<ContentRspModel> list) {
        // Marks the base class's loaded flag on every successful result.
        mHasLoadedOnce = true;
        if (mAdapter.getItemCount() != 0) {
            // When rows already exist, page 1 is a refresh that replaces them all and re-enables
            // load-more in case paging was ended earlier; any other page is appended, and
            // loadMoreComplete resets the footer.
            if (pageNum == 1) {
                mAdapter.setNewData(list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else {
            // On the first load the adapter is empty, so the result is appended directly and the
            // refresh spinner is stopped.
            mAdapter.addData(list);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
