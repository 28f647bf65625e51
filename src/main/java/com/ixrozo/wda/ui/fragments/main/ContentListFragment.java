/*
 * Shows a paged list of content items with pull-to-refresh and load-more on scroll. The API string
 * given to newInstance is kept in mApi. getData adds the current pageNum and the account's auth
 * key to it and passes the result to the presenter. lazyLoad starts the presenter and fetches the
 * first page. onRefresh resets pageNum to 1, while onLoadMoreRequested advances it. Results come
 * back through getContentListSuccess into setData, which replaces or appends items; failures come
 * back through showError, which moves pageNum back so the next request asks for the same page.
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

public class ContentListFragment extends PresenterFragment<ContentListContract.Presenter>
        implements ContentListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private String mApi;
    /**
     * The 1-based page asked for by the latest getData call; load-more raises it before fetching,
     * and showError lowers or restores it when that fetch fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    private ContentListAdapter mAdapter;

    private static String TAG_API = "api";

    /**
     * The API string travels in the arguments bundle, which Android keeps with the fragment when
     * it is recreated; initArgs reads it back under the same TAG_API key.
     */
    public static ContentListFragment newInstance(String api) {
        ContentListFragment fragment = new ContentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_API, api);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ContentListContract.Presenter initPresenter() {
        return new ContentListPresenter(this, getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_content_list;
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
        // Registers the status view as the base class's placeholder before any request can report
        // back, so later loading, empty and error states have a view to act on.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),
                1,
                2,
                R.color.colorDivider,
                16));
        // The adapter starts with no items; setData and showError look at its contents to tell a
        // first load from a refresh or a later page.
        mAdapter = new ContentListAdapter(null, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentRspModel contentModel = (ContentRspModel) mAdapter.getItem(position);
                assert contentModel != null;
                DetailsUtil.actionStart(getContext(), contentModel.type, contentModel.contentType, contentModel.id, false, contentModel.name, contentModel.url, 0);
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
    public void getContentListSuccess(List<ContentRspModel> contentRspModels) {
        setData(contentRspModels);
        hideLoading();
    }

    @Override
    public void showError(String message) {
        // mAdapter is null until initWidget has run. An earlier error, or an ordinary error on the
        // first page, goes to the base placeholder handling, with a retry that refetches the
        // current page.
        if (mAdapter != null && (!mAdapter.getData().isEmpty()
                || "MSG_11009F".equals(message) || "MSG_00010F".equals(message))) {
            switch (message) {
                case "MSG_00010F":
                    // Puts the footer in its end state, which stops further onLoadMoreRequested
                    // calls until a page-1 result in setData switches load-more back on.
                    mAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    ToastUtils.showShortToast(message);
                    mAdapter.loadMoreFail();
                    // Example: a refresh from page 3 saves 3 and sets pageNum to 1; if that fails,
                    // pageNum returns to 3, so the next load-more asks for page 4. A failed page-4
                    // load-more drops pageNum to 3, and the footer's retry raises it to 4 again.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
            }
        } else {
            // The listener is set anew on each such error; a tap shows the loading state and
            // repeats getData with the unchanged pageNum.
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
        // Saved so that showError can put the page count back if this page-1 request fails.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getData();
    }

    private void getData() {
        // Parameters are joined with &, so mApi must already hold a query string. Example: mApi
        // list?type=1 with pageNum 2 gives list?type=1&pageNum=2&authKey= followed by the
        // account's key.
        String api = mApi + "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(getActivity());
        mPresenter.getContentList(api);
    }

    private void setData(List<ContentRspModel> params) {
        mHasLoadedOnce = true;
        // While the adapter reports no items, a result is appended whatever pageNum is. This path
        // stops the refresh spinner and leaves the load-more state untouched.
        if (mAdapter.getItemCount() != 0) {
            // Page 1 while items are shown is a refresh: the list is replaced, load-more is
            // switched back on in case loadMoreEnd had stopped it, and the spinner is cleared.
            if (pageNum == 1) {
                mAdapter.setNewData(params);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // loadMoreComplete returns the footer to idle, so scrolling to the end can request
                // the next page.
                mAdapter.addData(params);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(params);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
