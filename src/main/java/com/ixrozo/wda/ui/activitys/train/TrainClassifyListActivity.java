/*
 * Shows a paged training list for one category, with pull-to-refresh and load-more on scroll, and
 * each row opens its detail screen. Every fetch goes through getData, which builds a request URL
 * from the category, the current page number and the auth key, then asks the presenter. The
 * presenter answers either with getTrainClassifyListSuccess or with showError. pageNum and
 * mPageNumBeforeRefresh are shared between the refresh, load-more and error paths, so a failed
 * request can put the page counter back.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.TrainClassifyListAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.presenter.train.TrainClassifyListContract;
import com.ixrozo.wda.presenter.train.TrainClassifyListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainClassifyListActivity extends PresenterActivity<TrainClassifyListContract.Presenter>
        implements TrainClassifyListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    /**
     * The page the next getData call asks for; it starts at 1 and rises by one for each load-more.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    private static String TAG_TYPE_INT = "TypeInt";
    private static String TAG_TYPE_NAME = "typeName";
    private String mTypeName;
    private int mTypeInt;
    private TrainClassifyListAdapter mAdapter;

    public static void actionStart(Context context, int typeInt, String typeName) {
        Intent intent = new Intent(context, TrainClassifyListActivity.class);
        intent.putExtra(TAG_TYPE_INT, typeInt);
        intent.putExtra(TAG_TYPE_NAME, typeName);
        context.startActivity(intent);
    }

    @Override
    protected TrainClassifyListContract.Presenter initPresenter() {
        return new TrainClassifyListPresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_train_classify_list;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mTypeInt = bundle.getInt(TAG_TYPE_INT);
        mTypeName = bundle.getString(TAG_TYPE_NAME);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbarTitle.setText(mTypeName);
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // With null data the adapter starts empty, which setData relies on to recognise the first
        // load.
        mAdapter = new TrainClassifyListAdapter(R.layout.item_classify_list, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrainDetailActivity.actionStart(TrainClassifyListActivity.this,
                        (TrainRspModel.ListBean) mAdapter.getItem(position));
            }
        });
        // The presenter is started before the first fetch so it is ready to deliver the result.
        mPresenter.start();
        getData();
    }

    @Override
    public void getTrainClassifyListSuccess(List<TrainRspModel.ListBean> list) {
        setData(list);
        hideLoading();
    }

    @Override
    public void onRefresh() {
        // The old page count is saved so that a failed refresh can restore it in showError.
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
        String url = ApiService.getTrainClassifyList(mTypeInt, pageNum, Account.getAuthKey(this));
        mPresenter.getTrainClassifyList(url);
    }

    private void setData(List<TrainRspModel.ListBean> list) {
        // An empty adapter means the first load or a load after an empty list, so rows are
        // appended whatever pageNum is.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.addData(list);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // pageNum is 1 only after a refresh here, so the list is replaced and load-more,
            // possibly ended earlier, is switched back on.
            if (pageNum == 1) {
                mAdapter.setNewData(list);
                //加载成功
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(list);
                // Tells the adapter the load-more request is finished so that it can fire again at
                // the next bottom scroll.
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showError(String str) {
        // With no rows shown, the full-screen error view is used; its retry button shows loading
        // and then fetches the same pageNum again.
        if (mAdapter.getData().size() == 0) {
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(str);
        } else {
            // These codes come from the server through the presenter. One ends load-more for good;
            // the other switches the placeholder to its empty state.
            switch (str) {
                case "MSG_00010F":
                    //没有更多数据
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    //没有相关培训
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    mAdapter.loadMoreFail();
                    // The page counter is rolled back so the next request repeats the failed page.
                    // A refresh that fails after pages 1 to 3 were loaded sets pageNum back to 3,
                    // so load-more asks for page 4. A failed load of page 4 drops it to 3, and the
                    // retry asks for 4 again.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                    break;
            }
        }
    }
}
