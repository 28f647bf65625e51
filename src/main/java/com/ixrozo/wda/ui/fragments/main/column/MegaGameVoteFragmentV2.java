/*
 * Shows a paged two-column list of vote entries for one API path, with pull-to-refresh, load-more
 * paging and search by work name, and opens a detail screen for a tapped entry. The API string
 * comes in through the fragment arguments and is passed to every presenter request. The presenter
 * does the fetching, reports back through getWspListSuccess or showError, and reaches the adapter
 * and refresh layout through the two getters. pageNum, mPageNumBeforeRefresh and isSearch decide
 * which page and mode the next request uses, and showError rolls pageNum back when a request
 * fails.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MegaGameVoteListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.model.api.vote.VoteRspModel;
import com.ixrozo.wda.model.api.vote.WspListRspModel;
import com.ixrozo.wda.presenter.vote.MegaGameVoteV2Contract;
import com.ixrozo.wda.presenter.vote.MegaGameVoteV2Presenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.vote.VoteWorksDetailsActivity;

import butterknife.BindView;

public class MegaGameVoteFragmentV2 extends PresenterFragment<MegaGameVoteV2Contract.Presenter>
        implements MegaGameVoteV2Contract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private static final String ARG_API = "api";
    private String mApi;
    /**
     * Page of the most recent request: it starts at 1, is reset to 1 by refresh and search, is
     * raised by load-more and is lowered again on failure.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Work name of the current search; empty or null means plain list mode. Load-more checks it to
     * choose between search and list requests, and refresh clears it.
     */
    private String isSearch;

    private MegaGameVoteListAdapter mAdapter;

    /**
     * Stores the API path in the arguments so initArgs can read it back into mApi, also after the
     * fragment is recreated.
     */
    public static MegaGameVoteFragmentV2 newInstance(String api) {
        MegaGameVoteFragmentV2 fragment = new MegaGameVoteFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MegaGameVoteV2Contract.Presenter initPresenter() {
        return new MegaGameVoteV2Presenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Without arguments mApi stays null and is passed on that way to the presenter.
        if (bundle != null) {
            mApi = bundle.getString(ARG_API);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mega_game_vote_2;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Two columns, vertical scrolling, not reversed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; the list is filled later from presenter results.
        mAdapter = new MegaGameVoteListAdapter(R.layout.item_vote, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Ties load-more to this recycler view, so onLoadMoreRequested runs when the user scrolls
        // near the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the list item's fields into the model the detail screen takes; uploadName
                // goes into name.
                VoteRspModel voteRspModel = new VoteRspModel();
                WspListRspModel.ListBean item = mAdapter.getItem(position);
                voteRspModel.id = item.id;
                voteRspModel.workName = item.workName;
                voteRspModel.name = item.uploadName;
                voteRspModel.workType = item.workType;
                voteRspModel.votesNum = item.votesNum;
                voteRspModel.workDesc = item.workDesc;
                voteRspModel.videoUrl = item.videoUrl;
                voteRspModel.imgUrl = item.imgUrl;
                VoteWorksDetailsActivity.actionStart(getContext(), voteRspModel, true);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The presenter is started before the first request, which asks for pageNum, which is 1
        // unless something changed it earlier.
        mPresenter.start();
        mPresenter.getWspList(mApi, pageNum);
    }

    @Override
    public void getWspListSuccess(WspListRspModel model) {
        mHasLoadedOnce = true;
        // Hands the result over with the current pageNum; the loading view is hidden only after
        // the data is set.
        mPresenter.setWspListData(model, pageNum);
        hideLoading();
    }

    //搜索作品
    @Override
    public void onWspSearch(String workName) {
        this.isSearch = workName;
        // A new search always starts at page 1, and mPageNumBeforeRefresh is not updated here.
        pageNum = 1;
        mPresenter.getWspSearchList(mApi, pageNum, workName);
    }

    @Override
    public void onRefresh() {
        isSearch = "";
        // Saves the page reached so a failed refresh can restore it. After loading up to page 3, a
        // failed refresh puts pageNum back to 3, and the next load-more asks for page 4.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getWspList(mApi, pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and a failure in showError takes it back. From
        // page 3, a failed request for page 4 leaves pageNum at 3, so the retry asks for 4 again.
        pageNum++;
        if (!TextUtils.isEmpty(isSearch)) {
            mPresenter.getWspSearchList(mApi, pageNum, isSearch);
        } else {
            mPresenter.getWspList(mApi, pageNum);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // With items on screen, errors are handled inline; with an empty list the full-screen
        // error view with a retry is used instead.
        if (mAdapter.getData().size() != 0) {
            switch (errorMsg) {
                case "MSG_11009F"://没有匹配的数据
                    mPlaceHolderView.triggerEmpty();
                    break;
                case "MSG_00010F"://没有更多的数据了
                    mAdapter.loadMoreEnd();
                    break;
                default:
                    ToastUtils.showShortToast(errorMsg);
                    mAdapter.loadMoreFail();
                    // pageNum 1 means the failed request was a refresh or a first page, so the
                    // spinner stops and the saved page is restored.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
            }
        } else {
            // The retry asks for the plain list at the current pageNum and leaves pageNum
            // unchanged.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getWspList(mApi, pageNum);
                }
            });
            super.showError(errorMsg);
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayoutView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public MegaGameVoteListAdapter getListAdapter() {
        return mAdapter;
    }

}
