/*
 * Shows a paged, pull-to-refresh list of units without a header row. Loading starts in lazyLoad.
 * getData builds a URL from the api string, the page number and the auth key, and the presenter
 * answers through getUnitListSuccess or showError. pageNum is shared across these paths: refresh
 * resets it to 1, load-more raises it, and failures roll it back. Unlike the referrals list, the
 * refresh spinner is stopped on every error while rows exist, and also after the first load.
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

public class UnitListFragment extends PresenterFragment<UnitListContract.Presenter> implements
        UnitListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key shared by newInstance and initArgs.
     */
    private static String TAG_API = "api";
    /**
     * These three views are filled in by UnitListFragment_ViewBinding and set to null on unbind.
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
     * Starts with no data; its item count decides in setData whether a response is the first load.
     */
    private UnitListAdapter mAdapter;

    /** API */
    private String mApi;

    public static UnitListFragment newInstance(String api) {
        UnitListFragment fragment = new UnitListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_unit_list;
    }

    @Override
    protected UnitListContract.Presenter initPresenter() {
        return new UnitListPresenter(this,getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            mApi = bundle.getString(TAG_API);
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

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),
                1,
                5,R.color.colorDivider,
                0));
        // The item layout is given and the data starts null; setData fills it.
        mAdapter = new UnitListAdapter(R.layout.item_unit,null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnitRspModel listBean = mAdapter.getItem(position);
                // Only the unit id is taken from the item, turned into a string. The other
                // arguments are fixed values.
                DetailsUtil.actionStart(getContext(),3,0,String.valueOf(listBean.id),false,null,null,0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The presenter is started before page 1 is requested.
        mPresenter.start();
        getData();
    }

    @Override
    public void getUnitListSuccess(List<UnitRspModel> list) {
        // Applied before the loading state is cleared.
        setData(list);
        hideLoading();
    }

    @Override
    public void showError(String errorCode) {
        if (mAdapter.getData().size() != 0){
            // The spinner stops for every code while rows exist, including the end-of-list and
            // empty codes.
            mSwipeRefreshLayout.setRefreshing(false);
            switch (errorCode){
                // Ends load-more and leaves pageNum as requested.
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(errorCode);
                    mAdapter.loadMoreFail();
                    // A failed refresh goes back to the saved page; a failed load-more undoes its
                    // increment, for example 3 back to 2.
                    if (pageNum == 1){
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }else {
                        pageNum--;
                    }
                    break;
            }
        }else {
            // Empty adapter: the first load failed. Retry re-requests the unchanged pageNum
            // through getData.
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
        // For example, if pageNum was 3, it is stored here and put back by showError if the
        // refresh fails.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that getData puts the next page into the URL.
        pageNum++;
        getData();
    }

    /**
     * The parameters are appended with '&', so mApi must already contain a query part. For
     * example, page 2 adds "&pageNum=2&authKey=<key>".
     */
    private void getData(){
        String url = mApi;
        url += "&pageNum="+pageNum;
        url += "&authKey="+ Account.getAuthKey(getContext());
        mPresenter.getUnitList(url);
    }

    private void setData(List<UnitRspModel> list){
        // Inherited flag, set on every successful response.
        mHasLoadedOnce = true;
        // Non-empty means a refresh, where page 1 replaces the list and turns load-more back on,
        // or a later page, which is appended.
        if (mAdapter.getItemCount() != 0) {
            if (pageNum == 1) {
                mAdapter.setNewData(list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        }else {
            // First load: the list is added and the spinner is stopped, in case the load began
            // from a pull.
            mAdapter.addData(list);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
