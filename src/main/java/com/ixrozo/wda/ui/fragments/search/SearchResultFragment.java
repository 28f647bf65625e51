/*
 * Shows one tab of paged search results for a query string and query type passed in as arguments.
 * lazyLoad requests the first page. Further pages are requested when the adapter asks for more
 * through onLoadMoreRequested, and setData appends every reply. pageNum is shared state: it is
 * raised before each load-more request and lowered when that request fails with an ordinary error,
 * so the next attempt asks for the same page. showError sends errors either to the adapter's
 * load-more footer or, when no rows are listed, to the full-screen status view with a retry
 * button.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.SearchResultAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.model.api.search.SearchResultRspModel;
import com.ixrozo.wda.presenter.search.SearchResultContract;
import com.ixrozo.wda.presenter.search.SearchResultPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class SearchResultFragment extends PresenterFragment<SearchResultContract.Presenter>
        implements SearchResultContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument keys shared by newInstance and initArgs.
     */
    private static String ARG_QUERY = "queryString";
    private static String ARG_TYPE  = "queryType";
    RecyclerView mRecyclerView;
    MultipleStatusView mMultipleStatusView;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_result;
    }
    private SearchResultAdapter mAdapter;
    /**
     * The page the next request asks for, starting at 1.
     */
    private int pageNum = 1;
    private String mQueryString;
    private int mQueryType;
    /**
     * The query travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static SearchResultFragment newInstance(int queryType, String queryString) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, queryType);
        args.putString(ARG_QUERY, queryString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SearchResultContract.Presenter initPresenter() {
        return new SearchResultPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle arguments) {
        super.initArgs(arguments);
        // Without arguments mQueryString stays null and mQueryType stays 0.
        if (arguments != null) {
            mQueryString = arguments.getString(ARG_QUERY);
            mQueryType = arguments.getInt(ARG_TYPE);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Hands the status view to the base class as its placeholder.
        setPlaceHolderView(mMultipleStatusView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),LinearLayoutManager.VERTICAL,
                2,R.color.colorDivider,16));
        // Starts with no rows; setData fills it.
        mAdapter = new SearchResultAdapter(R.layout.item_search_result, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Ties load-more to this RecyclerView; reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row's model supplies the type, ids and content type that DetailsUtil uses
                // to open the matching detail screen.
                SearchResultRspModel searchResultRspModel = mAdapter.getItem(position);
                DetailsUtil.actionStart(getContext(),searchResultRspModel.type,searchResultRspModel.contentType,
                        searchResultRspModel.id,false,null,null,searchResultRspModel.bigId);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        mPresenter.start();
        // pageNum is 1 here unless earlier requests already moved it.
        mPresenter.getSearchResult(mQueryType, mQueryString, pageNum);
    }

    @Override
    public void getSearchResultSuccess(List<SearchResultRspModel> searchResultRspModels) {
        hideLoading();
        setData(searchResultRspModels);
    }

    @Override
    public void showError(String errorStr) {
        // mAdapter is set in initWidget. Before that, or when the first page fails with an
        // ordinary error, errors go to the base placeholder, whose retry resends the current page.
        if (mAdapter != null && (!mAdapter.getData().isEmpty()
                || "MSG_11009F".equals(errorStr) || "MSG_00010F".equals(errorStr))){
            // Example: page 3 fails with an ordinary message while rows are listed, so pageNum
            // drops from 3 to 2 and the next load-more asks for 3 again.
            switch (errorStr) {
                case "MSG_11009F":
                    // This code switches the placeholder to its empty state.
                    mPlaceHolderView.triggerEmpty();
                    break;
                case "MSG_00010F":
                    // This code ends paging, so the adapter stops requesting more pages.
                    mAdapter.loadMoreEnd();
                    break;
                default:
                    ToastUtils.showShortToast(errorStr);
                    pageNum--;
                    mAdapter.loadMoreFail();
            }
        } else {
            // Set on each such error, so the retry button always resends the current pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    //重新加载
                    mPresenter.getSearchResult(mQueryType, mQueryString, pageNum);
                }
            });
            super.showError(errorStr);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the reply is the next page; showError rolls it back on an
        // ordinary failure.
        pageNum++;
        mPresenter.getSearchResult(mQueryType, mQueryString, pageNum);
    }

    private void setData(List<SearchResultRspModel> searchResultRspModels) {
        // Set on every successful reply, the first page included.
        mHasLoadedOnce = true;
        // Rows already present mean this reply answers a load-more request, so the footer is reset
        // to allow the next one; the first page only adds rows.
        if (mAdapter.getItemCount()!= 0){
            mAdapter.addData(searchResultRspModels);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.addData(searchResultRspModels);
        }
    }
}
