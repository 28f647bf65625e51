/*
 * Shows the account's group-buying list as a single unpaged request through
 * MeGroupBuyingPresenter. The first load and every pull-to-refresh call getMeGroupBuying. Results
 * arrive at getMeGroupBuyingSuccess, which either replaces or fills the adapter's rows. Failures
 * come to showError: a toast or the empty state while rows are shown, or the status view with a
 * retry when the list is empty.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrozo.wda.adapter.MeGroupBuyingAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.me.MeGroupBuyingRspModel;
import com.ixrozo.wda.presenter.me.MeGroupBuyingContract;
import com.ixrozo.wda.presenter.me.MeGroupBuyingPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MeGroupBuyingActivity extends PresenterActivity<MeGroupBuyingContract.Presenter>
implements MeGroupBuyingContract.View, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * Starts with null data, so the first successful load takes setData's append branch.
     */
    private MeGroupBuyingAdapter mAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeGroupBuyingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeGroupBuyingContract.Presenter initPresenter() {
        return new MeGroupBuyingPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setPlaceHolderView(mMultipleStatusView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This list draws its dividers four units thick with no inset, unlike the paged lists.
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(
                this, DividerItemDecoration.VERTICAL, 4, R.color.colorDivider, 0));
        mAdapter = new MeGroupBuyingAdapter(R.layout.item_me_group_buying, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getMeGroupBuying();
    }

    @Override
    public void getMeGroupBuyingSuccess(List<MeGroupBuyingRspModel> models) {
        hideLoading();
        setData(models);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole list, since this screen keeps no page number.
        mPresenter.getMeGroupBuying();
    }

    /**
     * When rows are already shown, the new list replaces them and the refresh spinner stops. When
     * the adapter is empty, the batch is appended and the spinner is left as it was.
     */
    private void setData(List<MeGroupBuyingRspModel> models) {
        if (0 != mAdapter.getItemCount()) {
                mAdapter.setNewData(models);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.addData(models);
        }
    }

    @Override
    public void showError(String str) {
        if (0 != mAdapter.getData().size()) {
            // While rows are shown, "MSG_11009F" shows the empty state; any other error keeps the
            // rows, stops the refresh and is shown as a toast.
            switch (str) {
                case "MSG_11009F"://暂无数据
                    mPlaceHolderView.triggerEmpty();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    hideLoading();
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShortToast(str);
                    break;
            }
        } else {
            // With an empty list, the status view gets a retry that shows loading and reruns the
            // full request before the base error display runs.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getMeGroupBuying();
                }
            });
            super.showError(str);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_group_buying;
    }
}
