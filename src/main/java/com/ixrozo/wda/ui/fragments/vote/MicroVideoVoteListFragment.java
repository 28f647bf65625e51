/*
 * Lists micro-video vote entries in a two-column grid with pull-to-refresh and a search hook.
 * lazyLoad and onRefresh fetch the full list through getData, and onWspSearch sends a search
 * through the same presenter call. Both answers come back to geVoteListSuccess and are shown by
 * setData. initWidget registers this fragment as the micro-video search callback.
 */
package com.ixrozo.wda.ui.fragments.vote;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.WspVoteListAdapter;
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

public class MicroVideoVoteListFragment extends PresenterFragment<VoteListContract.Presenter>
        implements VoteListContract.View, SwipeRefreshLayout.OnRefreshListener, VoteWorksSearchListener.WspCallback {

    public static MicroVideoVoteListFragment newInstance() {
        return new MicroVideoVoteListFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private WspVoteListAdapter mAdapter;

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
        // Pulling down calls onRefresh, which requests the full list again.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new WspVoteListAdapter(R.layout.item_vote, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoteRspModel item = mAdapter.getItem(position);
                // Opens the vote detail screen for the tapped entry with the flag true.
                VoteWorksDetailsActivity.actionStart(getContext(), item, true);
            }
        });

        // Uses a static method of MegaGameVoteFragment so search text entered there is delivered
        // to onWspSearch.
        MegaGameVoteFragment.setWspSearchListener(this);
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

        // setData runs before hideLoading, so rows are in place when the placeholder is hidden.
        setData(listsVoteRsps);
        hideLoading();
    }

    private void getData() {
        mPresenter.getVoteList(ApiService.getWspVoteList());
    }

    private void setData(List<VoteRspModel> listsVoteRsps) {
        mHasLoadedOnce = true;
        // With rows already shown the result replaces them and load-more is switched back on; with
        // an empty grid it is appended. Both paths stop the refresh spinner. Example: 12 entries
        // shown and a search answer of 2 leaves 2 on screen.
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
    public void onWspSearch(String compereSearch) {
        LogUtils.d("MicroVideoVoteListFragment--->", compereSearch);
        // 搜索微视频列表
        mPresenter.getVoteList(ApiService.getSearchWspVoteList(compereSearch));
    }
}
