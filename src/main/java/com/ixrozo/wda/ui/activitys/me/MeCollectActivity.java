/*
 * Shows the signed-in account's collect list, loaded one page at a time through
 * MeCollectPresenter. Pull-to-refresh and load-more both go through getMeCollectList. Each result
 * comes back to getMeCollectListSuccess, which feeds setData, or to showError. pageNum and
 * mPageNumBeforeRefresh hold the paging state that these callbacks update and roll back. A row tap
 * opens its detail screen. A child tap asks the presenter to delete that row and removes it in
 * deleteCollectSuccess. The options menu switches the adapter into and out of its compile mode.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MeCollectAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.MeCollectRspModel;
import com.ixrozo.wda.presenter.me.MeCollectContract;
import com.ixrozo.wda.presenter.me.MeCollectPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MeCollectActivity extends PresenterActivity<MeCollectContract.Presenter>
implements MeCollectContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private MeCollectAdapter mAdapter;
    /**
     * One-based page last requested. onRefresh resets it to 1, onLoadMoreRequested raises it
     * before asking, and showError steps it back when a request fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Mirrors the adapter's mode. It flips in onOptionsItemSelected together with the menu title
     * and the matching adapter call.
     */
    private boolean isCompile = false;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeCollectContract.Presenter initPresenter() {
        return new MeCollectPresenter(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setPlaceHolderView(mMultipleStatusView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(
                this, DividerItemDecoration.VERTICAL, 2, R.color.colorDivider, 16));
        // The adapter starts with null data, so the first successful page lands in setData's
        // empty-adapter branch.
        mAdapter = new MeCollectAdapter(R.layout.item_me_collect, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Tying the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the footer is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情
                MeCollectRspModel data = mAdapter.getItem(position);
                DetailsUtil.actionStart(MeCollectActivity.this, data.type, data.contentType, data.refId,
                        false, null, null, 0);
            }
        });

        //取消收藏
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MeCollectRspModel data = mAdapter.getItem(position);
                // The dialog opened here is closed by deleteCollectSuccess or showError. refId
                // must be a decimal integer, or parseInt throws NumberFormatException before any
                // request is made. The position travels with the request so the success callback
                // removes the same row.
                showProgressDialog(getString(R.string.prompt_loading));
                mPresenter.deleteCollect(position, data.type, Account.getAuthKey(MeCollectActivity.this),
                        Integer.parseInt(data.refId));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.start();
        mPresenter.getMeCollectList(pageNum);
    }

    @Override
    public void onRefresh() {
        // Saves the page reached before the pull so a failed refresh can restore it. For example,
        // at page 3 a pull stores 3 and asks for page 1; if that fails, showError puts pageNum
        // back to 3.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getMeCollectList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so it names the page being fetched. showError
        // lowers it again if that fetch fails.
        pageNum++;
        mPresenter.getMeCollectList(pageNum);
    }

    @Override
    public void getMeCollectListSuccess(List<MeCollectRspModel> meCollectRspModels) {
        hideLoading();
        setData(meCollectRspModels);
    }

    @Override
    public void deleteCollectSuccess(int position) {
        hideProgressDialog();
        mAdapter.remove(position);
    }

    /**
     * The branch depends on what the adapter already holds. With rows shown, page 1 (a refresh)
     * replaces them and re-enables load-more, while a later page is appended and the footer marked
     * complete. With an empty adapter, the batch is simply appended. Every branch except the
     * later-page one stops the refresh spinner.
     */
    private void setData(List<MeCollectRspModel> meCollectRspModels) {
        if (0 != mAdapter.getItemCount()) {
            if (pageNum == 1) {
                mAdapter.setNewData(meCollectRspModels);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(meCollectRspModels);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(meCollectRspModels);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String str) {
        // List failures and delete failures share this path, so any dialog opened by a delete is
        // closed first.
        hideProgressDialog();
        if (0 != mAdapter.getData().size()) {

            switch (str) {
                // This code ends load-more, so the footer stops asking for pages.
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F"://暂无数据
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    // Only a failed load-more, seen as the adapter still loading, rolls the page
                    // back. Asking for page 4 and failing returns pageNum to 3, so the next
                    // attempt asks for page 4 again.
                    if (pageNum > 1 && mAdapter.isLoading()) {
                        pageNum--;
                    }
                    mAdapter.loadMoreFail();
                    // A page number of 1 here means a failed refresh. The spinner stops and the
                    // page from before the pull is restored, so later load-more requests continue
                    // from there.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    }
            }
        } else {
            // With no rows shown, the error goes to the status view. Its retry shows the loading
            // state and requests the current pageNum again.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getMeCollectList(pageNum);
                }
            });
            super.showError(str);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_collect;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_compile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each tap flips isCompile, swaps the title between txt_compile and txt_cancel, and calls
        // offCompile or onCompile on the adapter to match. Every item, this one included, still
        // reaches the superclass handler.
        if (item.getItemId() == R.id.action_compile) {
            if (isCompile) {
                item.setTitle(R.string.txt_compile);
                isCompile = false;
                mAdapter.offCompile();
            } else {
                item.setTitle(R.string.txt_cancel);
                isCompile = true;
                mAdapter.onCompile();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
