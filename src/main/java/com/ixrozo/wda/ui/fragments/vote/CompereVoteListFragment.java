/*
 * Lists compere vote entries in a two-column grid with pull-to-refresh and a search hook. The full
 * list is fetched by getData from lazyLoad and onRefresh, and searches from onCompereSearch use
 * the same presenter call. Both answers return through geVoteListSuccess to setData, which shows
 * them. initWidget registers this fragment as the compere search callback.
 */
package com.ixrozo.wda.ui.fragments.vote;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.CompereVoteListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.VoteWorksSearchListener;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.vote.VoteRspModel;
import com.ixrozo.wda.presenter.main.VoteListContract;
import com.ixrozo.wda.presenter.main.VoteListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.vote.VoteWorksDetailsActivity;
import com.ixrozo.wda.ui.fragments.main.column.MegaGameVoteFragment;

import java.util.List;

import butterknife.BindView;

public class CompereVoteListFragment extends PresenterFragment<VoteListContract.Presenter>
        implements VoteListContract.View, SwipeRefreshLayout.OnRefreshListener, VoteWorksSearchListener.CompereCallback {

    public static CompereVoteListFragment newInstance() {
        return new CompereVoteListFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private CompereVoteListAdapter mAdapter;

    @Override
    protected VoteListContract.Presenter initPresenter() {
        return new VoteListPresenter(this, getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vote_list;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        setPlaceHolderView(mMultipleStatusView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull gesture calls onRefresh, which reruns the full list request.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CompereVoteListAdapter(R.layout.item_vote, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoteRspModel item = mAdapter.getItem(position);
                // Opens the vote detail screen for the tapped entry with the flag false.
                VoteWorksDetailsActivity.actionStart(getContext(), item, false);
            }
        });

        // Registered through a static method of MegaGameVoteFragment so search text from there
        // reaches onCompereSearch.
        MegaGameVoteFragment.setCompereSearchListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void geVoteListSuccess(List<VoteRspModel> listsVoteRsps) {

        // Rows are set before hideLoading, so the grid is filled when the placeholder goes away.
        setData(listsVoteRsps);
        hideLoading();
    }

    private void getData() {
        mPresenter.getVoteList(ApiService.getCompereVoteList());
    }

    private void setData(List<VoteRspModel> listsVoteRsps) {
        mHasLoadedOnce = true;
        // Branches on the current row count: with rows shown the list is replaced and load-more
        // re-enabled, with none the result is appended to the empty list; both stop the refresh
        // spinner. Example: a search returning 3 entries while 20 are shown leaves 3 in the grid.
        if (mAdapter.getItemCount() != 0) {
            mAdapter.setNewData(listsVoteRsps);

            mAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.addData(listsVoteRsps);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCompereSearch(String compereSearch) {
        LogUtils.d("CompereVoteListFragment--->", compereSearch);
        // 搜索主持人列表
        mPresenter.getVoteList(ApiService.getSearchCompereVoteList(compereSearch));
    }
}
