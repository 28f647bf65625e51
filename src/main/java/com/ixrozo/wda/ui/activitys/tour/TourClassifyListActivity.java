/*
 * Shows a paged list of video tours for one group, with pull-to-refresh, and opens a tour's
 * details when a row is tapped. actionStart puts the request base, group number and title into the
 * intent; initArgs reads them back, initWidget sets up the list, and initData starts the presenter
 * and asks for page 1. Every request goes through getData, which builds the URL from the current
 * pageNum. The presenter answers with getTourClassifyListSuccess or showError, and both read
 * pageNum to decide whether to replace, append or roll back. mPageNumBeforeRefresh lets a failed
 * refresh go back to the page the list had reached.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.VideoTourListAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.SizeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.presenter.tour.TourClassifyListContract;
import com.ixrozo.wda.presenter.tour.TourClassifyListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;
import java.util.Objects;

public class TourClassifyListActivity extends PresenterActivity<TourClassifyListContract.Presenter>
        implements TourClassifyListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MultipleStatusView mMultipleStatusView;

    private VideoTourListAdapter mAdapter;
    /**
     * Page number sent with the next request. A refresh resets it to 1, and each load-more raises
     * it by one before fetching.
     */
    private int pageNum = 1;

    /** 下拉刷新前的页数 */
    private int mPageNumBeforeRefresh = 1;

    /**
     * Intent extra keys used by both actionStart and initArgs, so each key must stay the same in
     * both places.
     */
    private static String TAG_TYPE_INT = "TypeInt";
    private static String TAG_TYPE_NAME = "typeName";
    private int mTypeInt;
    private String mTypeName;
    private static final String TAG_API = "api";
    private String mApi;

    public static void actionStart(Context context, String api, int typeInt, String typeName) {
        Intent intent = new Intent(context, TourClassifyListActivity.class);
        intent.putExtra(TAG_API, api);
        intent.putExtra(TAG_TYPE_INT, typeInt);
        intent.putExtra(TAG_TYPE_NAME, typeName);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getInt gives 0 when the extra is absent, so a missing group number is sent as
        // group=0.
        mTypeInt = bundle.getInt(TAG_TYPE_INT);
        mTypeName = bundle.getString(TAG_TYPE_NAME);
        mApi = bundle.getString(TAG_API);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tour_classify_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The toolbar title is the group name passed to actionStart.
        mToolbarTitle.setText(mTypeName);
        // 初始化占位布局
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(TourClassifyListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical dividers 10dp thick sit between tour rows.
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(TourClassifyListActivity.this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), R.color.colorDivider, 0));

        // The adapter starts with no data, so the first response reaches the empty-adapter branch
        // of setData.
        mAdapter = new VideoTourListAdapter(R.layout.item_video_tour, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at the tapped position. false
                // is passed as isFromSp, so pressing back in the details screen just finishes it.
                TourDetailsActivity.actionStart(TourClassifyListActivity.this, Objects.requireNonNull(mAdapter.getItem(position)).bigId, false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getData runs with pageNum still 1, so the first request is for page 1.
        mPresenter.start();
        getData();
    }

    @Override
    protected TourClassifyListContract.Presenter initPresenter() {
        return new TourClassifyListPresenter(this, this);
    }

    @Override
    public void getTourClassifyListSuccess(VideoTourRspModel videoTourRspModel) {
        // The list is updated before the loading placeholder is hidden.
        setData(videoTourRspModel.list);
        hideLoading();
    }

    @Override
    public void onRefresh() {
        // Example: after loading pages up to 3, a refresh stores 3 here and fetches page 1. If
        // that refresh fails, showError puts pageNum back to 3.
        mPageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: pageNum goes from 2 to 3 and page 3 is requested. If the request fails,
        // showError lowers it back to 2.
        pageNum++;
        getData();
    }

    private void getData() {
        // Each parameter is joined with '&', so mApi is expected to already end in a query part.
        // Location, language and auth key are read from Account on every call, so a later page
        // uses the current values.
        String getUrl = mApi + "&lng=" + Account.getLongitude(this) + "&lat=" + Account.getLatitude(this)
                + "&language=" + Account.getLanguageRequestCode(this)
                + "&authKey=" + Account.getAuthKey(this)
                + "&group=" + mTypeInt + "&pageNum=" + pageNum + "&version=V2";
        mPresenter.getTourClassifyList(getUrl);
    }

    private void setData(List<VideoTourRspModel.ListBean> data) {
        // A non-empty adapter with pageNum 1 means a refresh, so the data is replaced and
        // load-more is turned back on in case an earlier page ended it. A higher page is appended.
        // An empty adapter takes the data as the first load.
        if (mAdapter.getItemCount() != 0) {
            if (pageNum == 1) {
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.addData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String str) {
        // With rows already shown, errors are handled inside the list. With no rows, the
        // full-screen error placeholder is used instead.
        if (mAdapter.getData().size() != 0) {
            switch (str) {
                // On this code the empty placeholder is shown.
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                case "MSG_00010F":
                    // On this code the footer is marked as ended, and further load-more requests
                    // stop.
                    mAdapter.loadMoreEnd();
                    break;
                default:
                    ToastUtils.showShortToast(str);
                    mAdapter.loadMoreFail();
                    // pageNum 1 means the failed request was a refresh, so the page from before
                    // the refresh is restored. Otherwise the page just added by
                    // onLoadMoreRequested is undone.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pageNum = mPageNumBeforeRefresh;
                    } else
                        pageNum--;
                    break;
            }
        } else {
            // Retry shows the loading placeholder and repeats the request with the current
            // pageNum.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            super.showError(str);
        }
    }
}
