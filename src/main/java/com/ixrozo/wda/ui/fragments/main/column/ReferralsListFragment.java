/*
 * Shows a paged, pull-to-refresh list of referral items whose first row is a header built from the
 * response's head data. Loading starts in lazyLoad and then runs through getData, which builds a
 * request URL from the api string, the page number and the account auth key. The presenter answers
 * with getReferralsListSuccess or showError. pageNum is shared by all of these paths: refresh
 * resets it to 1, load-more raises it, and a failed request rolls it back. setData then either
 * replaces the list or appends to it depending on that page number.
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
import com.ixrozo.wda.adapter.ReferralsListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.presenter.main.ReferralsListContract;
import com.ixrozo.wda.presenter.main.ReferralsListPresenter;
import com.ixrozo.wda.ui.R;

public class ReferralsListFragment extends PresenterFragment<ReferralsListContract.Presenter> implements
        ReferralsListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key that newInstance writes and initArgs reads; both sides must use this same key or
     * mApi is never set.
     */
    private static final String ARG_API = "api";

    /**
     * These three views are filled in by ReferralsListFragment_ViewBinding from the content layout
     * and are set to null again on unbind.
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
     * Created in initWidget with no data. Its item count is how setData tells a first load apart
     * from a refresh or a later page.
     */
    private ReferralsListAdapter mAdapter;

    /** API */
    private String mApi;

    /**
     * The api string travels in the arguments bundle and is read back in initArgs, so the fragment
     * gets it again when the system recreates it.
     */
    public static ReferralsListFragment newInstance(String api) {
        ReferralsListFragment fragment = new ReferralsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_referrals_list;
    }

    @Override
    protected ReferralsListContract.Presenter initPresenter() {
        return new ReferralsListPresenter(this,getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // With no arguments bundle, mApi keeps its previous value.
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
        // Registers the status view as the inherited placeholder. showError and the retry handler
        // later drive it through mPlaceHolderView.
        setPlaceHolderView(mMultipleStatusView);
        //设置下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),
                1,
                2,R.color.colorDivider,16,true));
        // Starts empty; the first successful response fills it through setData.
        mAdapter = new ReferralsListAdapter(null,getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Binding to the recycler lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReferralsRspModel.ListBean listBean = mAdapter.getItem(position);
                // Opens the detail screen using the clicked item's type, content type, id, name
                // and url.
                DetailsUtil.actionStart(getContext(), listBean.type,listBean.contentType,listBean.id,false,listBean.name,listBean.url,0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The presenter is started before the first request goes out.
        mPresenter.start();
        getData();
    }

    @Override
    public void getReferralsListSuccess(ReferralsRspModel model) {
        // The data is applied before the loading state is cleared, so the list is filled by the
        // time it becomes visible.
        setData(model);
        hideLoading();
    }

    @Override
    public void showError(String errorCode) {
        // Rows already on screen mean a refresh or load-more failed, so the list is kept. With an
        // empty adapter the first load failed, and the base class error view with a retry button
        // is shown instead.
        if (mAdapter.getData().size() != 0){
            switch (errorCode){
                // This code closes paging by ending load-more, and pageNum keeps the page that was
                // asked for.
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                // Any other code is shown as a toast and rolls back the page. For example, a
                // load-more from page 3 sets pageNum to 4, a failure returns it to 3, and a failed
                // refresh restores the page saved in onRefresh.
                default:
                    ToastUtils.showShortToast(errorCode);
                    mAdapter.loadMoreFail();
                    if (pageNum == 1){
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }else {
                        pageNum--;
                    }
                    break;
            }
        }else {
            // Retry asks again for the same pageNum, since the empty-list path does not change it.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(errorCode);
        }
    }

    @Override
    public void onRefresh() {
        // The current page is saved before the reset. If pageNum was 3, a failed refresh sets it
        // back to 3 in showError.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
       getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so pageNum always names the page in flight. showError lowers
        // it again when the request fails.
        pageNum++;
        getData();
    }

    /**
     * The parameters are appended with '&', so mApi must already carry a query part. For example,
     * "…?type=1" becomes "…?type=1&pageNum=2&authKey=<key>".
     */
    private void getData(){
        String url = mApi;
        url += "&pageNum="+pageNum;
        url += "&authKey="+ Account.getAuthKey(getActivity());
        mPresenter.getReferralsList(url);
    }

    private void setData(ReferralsRspModel model){
        // Inherited flag, set on every successful response.
        mHasLoadedOnce = true;
        // A non-zero count means earlier data is present. On page 1 it is a refresh, so the header
        // and list are replaced; on a higher page the new items are appended.
        if (mAdapter.getItemCount() != 0) {
            if (pageNum == 1) {
                // The old header is removed first so that repeated refreshes don't stack headers.
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(new ReferralsHeaderLayout(getContext(),model.head));
                mAdapter.setNewData(model.list);
                // Load-more is turned back on, in case an earlier end-of-list code had closed it.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }else {
                mAdapter.addData(model.list);
                mAdapter.loadMoreComplete();
            }
        }else {
            // First load: the header is attached once and the first page is added.
            mAdapter.addHeaderView(new ReferralsHeaderLayout(getContext(),model.head));
            mAdapter.addData(model.list);
        }
    }
}
