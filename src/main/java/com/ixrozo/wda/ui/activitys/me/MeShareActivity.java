/*
 * Shows the signed-in user's shared items as a paged list with pull-to-refresh, load-more, opening
 * an item and deleting one. The presenter fetches a page and answers through
 * getMeShareListSuccess, which feeds setData, or through showError, which rolls the page counter
 * back. pageNum and mPageNumBeforeRefresh are the shared state that keeps those two paths in step.
 * Deletion goes through the presenter with the row position and comes back through
 * deleteShareSuccess. The options menu switches the adapter between its normal and compile modes.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MeShareAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.MeShareRspModel;
import com.ixrozo.wda.presenter.me.MeShareContract;
import com.ixrozo.wda.presenter.me.MeSharePresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MeShareActivity extends PresenterActivity<MeShareContract.Presenter> implements
        MeShareContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private MeShareAdapter mAdapter;
    /**
     * Page the next request asks for, starting at 1. onRefresh resets it, onLoadMoreRequested
     * advances it, and showError undoes those moves when a request fails.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Records which state the compile menu item is in, so each tap flips both the title and the
     * adapter mode.
     */
    private boolean isCompile = false;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeShareContract.Presenter initPresenter() {
        return new MeSharePresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_share;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registers the status view as the placeholder, so mPlaceHolderView in showError refers to
        // it.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(this, LinearLayoutManager.VERTICAL, 2, R.color.colorDivider, 16));
        // The adapter starts without data, and setData relies on getItemCount() being 0 to
        // recognise the first load.
        mAdapter = new MeShareAdapter(R.layout.item_me_share, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its footer.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeShareRspModel model = mAdapter.getItem(position);
                // Opens the item's detail screen from its type, content type and refId, with the
                // remaining arguments fixed.
                DetailsUtil.actionStart(MeShareActivity.this, model.type, model.contentType, model.refId, false, null, null, 0);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // 删除
                final MeShareRspModel model = mAdapter.getItem(position);
                // The progress dialog stays up until deleteShareSuccess or showError hides it. The
                // position is passed along so the success callback removes the same row.
                showProgressDialog(getString(R.string.prompt_loading));
                mPresenter.deleteShare(position,
                        model.type,
                        Account.getAuthKey(MeShareActivity.this),
                        model.id,
                        model.platType,
                        model.url
                );
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // start() runs before the first fetch, and that fetch asks for page 1.
        mPresenter.start();
        mPresenter.getMeShareList(pageNum);
    }

    @Override
    public void onRefresh() {
        // Saves the page already reached so a failed refresh can restore it. For example, at page
        // 3 a refresh sets this to 3 and pageNum to 1; if the refresh fails, showError puts
        // pageNum back to 3.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        mPresenter.getMeShareList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request goes out; if it fails, showError decrements it again
        // while the adapter is still loading.
        pageNum++;
        mPresenter.getMeShareList(pageNum);
    }

    @Override
    public void getMeShareListSuccess(List<MeShareRspModel> data) {
        hideLoading();
        setData(data);
    }

    @Override
    public void deleteShareSuccess(int position) {
        hideProgressDialog();
        mAdapter.remove(position);
    }

    private void setData(List<MeShareRspModel> data) {

        // With an empty adapter, which covers the first load or a list emptied by deletions, the
        // data is appended as it is and any refresh spinner is stopped.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.addData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (pageNum == 1) {
                // A refresh result replaces the whole list and re-enables load-more, which
                // loadMoreEnd may have switched off.
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Later pages are appended, and the footer is released so another load-more can
                // fire.
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showError(String msg) {
        hideProgressDialog();
        LogUtils.e("showError--->", msg);
        // When nothing is shown yet, the full-screen error state is used instead of a toast, with
        // a retry that reloads the current page.
        if (mAdapter.getData().size() == 0) {
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getMeShareList(pageNum);
                }
            });
            super.showError(msg);
            return;
        }
        // Only these two message codes get their own handling; any other message is shown as a
        // toast.
        switch (msg) {
            case "MSG_11009F":
                // Shows the empty placeholder and stops the refresh spinner.
                mPlaceHolderView.triggerEmpty();
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case "MSG_00010F":
                // Marks the list as finished, so the footer stops asking for more pages.
                mAdapter.loadMoreEnd();
                break;
            default:
                ToastUtils.showShortToast(msg);
                // Undoes the increment made in onLoadMoreRequested. For example, if loading page 3
                // fails, pageNum goes back to 2 and the next scroll asks for page 3 again.
                if (pageNum > 1 && mAdapter.isLoading()) {
                    pageNum--;
                }
                mAdapter.loadMoreFail();
                // A pageNum of 1 here means the first load or a refresh failed, so the spinner
                // stops and the page from before the refresh is restored.
                if (pageNum == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    pageNum = mPageNumBeforeRefresh;
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_compile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
