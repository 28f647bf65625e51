/*
 * Lists hotels near a place in a two-column grid with pull-to-refresh and load-more paging. A tap
 * opens a hotel's detail page for a user who is logged in and has a bound mobile number.
 * actionStart passes the city name and coordinates, and initData turns the name into a cityId from
 * the stored city list before it starts the presenter and asks for the first page. getData sends
 * the shared pageindex, which onRefresh and onLoadMoreRequested change beforehand. Results reach
 * setData through getScenicHotelListDataSuccess, and failures reach showError, which undoes the
 * page change.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.HotelReservationListAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.EncodeUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.recycler.LoadMoreFooterView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.NiDingTravelHelper;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.presenter.tour.MoreTourScenicHotelContract;
import com.ixrozo.wda.presenter.tour.MoreTourScenicHotelPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;

import java.util.List;
import java.util.Objects;

/**
 * 景点周边酒店列表界面
 */
public class MoreTourScenicHotelActivity extends PresenterActivity<MoreTourScenicHotelContract.Presenter>
        implements MoreTourScenicHotelContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MultipleStatusView mMultipleStatusView;

    /**
     * Coordinates from the intent. getDouble gives 0.0 when an extra is absent.
     */
    private double mLat;
    private double mLng;
    private String mCityName;
    private HotelReservationListAdapter mAdapter;
    /**
     * The 1-based page of the latest request. It moves before each request and is rolled back in
     * showError if that request fails.
     */
    private int pageindex = 1;

    /** 下拉刷新前的页数 */
    private int mPageIndexBeforeRefresh = 1;

    /**
     * Zero until initData finds the city. It is sent with every list request and in the
     * hotel-detail parameters.
     */
    private int cityId;

    private static String TAG_LAT = "lat";
    private static String TAG_LNG = "lng";
    private static final String TAG_CITY_NAME = "cityName";

    public static void actionStart(Context context, String cityName, double lat, double lng) {
        Intent intent = new Intent(context, MoreTourScenicHotelActivity.class);
        intent.putExtra(TAG_LAT, lat);
        intent.putExtra(TAG_LNG, lng);
        intent.putExtra(TAG_CITY_NAME, cityName);
        context.startActivity(intent);
    }


    @Override
    protected MoreTourScenicHotelContract.Presenter initPresenter() {
        return new MoreTourScenicHotelPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLat = bundle.getDouble(TAG_LAT);
        mLng = bundle.getDouble(TAG_LNG);
        mCityName = bundle.getString(TAG_CITY_NAME);
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // cityId has to be set before getData, since every request sends it. A city missing from
        // the stored list (or no list) has no hotels to show.
        List<NiDingHotelCityRspModel.ListBean> cities = NiDingTravelHelper.loadNiDingHotelCity(Objects.requireNonNull(this)).list;
        int cityIndex = cities == null ? -1 : NiDingTravelHelper.getCityIndex(cities, mCityName);
        if (cityIndex < 0) {
            // Returning here leaves the presenter unstarted and sends no request.
            mPlaceHolderView.triggerEmpty();
            return;
        }
        cityId = cities.get(cityIndex).cityId;
        mPresenter.start();
        getData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // From here on mPlaceHolderView, which initData and showError use, is this status view, so
        // it has to be set before those run.
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with no data, so the first result goes through the empty-adapter
        // branch of setData.
        mAdapter = new HotelReservationListAdapter(R.layout.item_hotel_reservation, null, mCityName);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opening a hotel needs a logged-in user and a bound mobile number. Otherwise the
                // user is sent to log in, or to bind the number, first.
                if (Account.isLogin(MoreTourScenicHotelActivity.this)) {
                    if (Account.isBindingMobile(MoreTourScenicHotelActivity.this)) {
                        NiDingTravelHotelRspModel.ListBean hotelModel = mAdapter.getData().get(position);
                        String mobile = Account.getMobile(MoreTourScenicHotelActivity.this);
                        int hotelid = hotelModel.hotelid;

                        StringBuilder stringBuilder = new StringBuilder();
                        // The key is the upper-case MD5 of the three fixed strings, the mobile
                        // number and the hotel id, joined in that order. Changing the order or any
                        // part changes the digest.
                        stringBuilder.append("YOUR_NIDING_API_KEY")
                                .append("YOUR_NIDING_SIGN_KEY")
                                .append("YOUR_NIDING_APP_ID")
                                .append(mobile)
                                .append(hotelid);
                        //加密字符串
                        String secretKey = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
                        LogUtils.d("stringBuilder已加密-->", secretKey);
                        //将参数信息封装成Json格式
                        JSONObject jsonObject = new JSONObject();
                        // Today as check-in and tomorrow as check-out make this a one-night stay.
                        jsonObject.put("checkindate", TimeUtils.getTodayDateString()); //入住时间
                        jsonObject.put("checkoutdate", TimeUtils.getTomorrowDateString());//离店时间
                        jsonObject.put("cityid", cityId);
                        jsonObject.put("hotelid", hotelid);
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("secretkey", secretKey);
                        LogUtils.d("hotelparam未加密-->", jsonObject.toString());
                        // The whole JSON text is Base64-encoded and passed as hotelparam to the
                        // detail request, together with the hotel name.
                        String hotelparam = EncodeUtils.base64EncodeToString(jsonObject.toString());
                        LogUtils.d("hotelparam base64加密-->", hotelparam);
                        String hotelSearchUrl = "http://m.niding.net/Business/HotelInfo.aspx?hotelparam=" + hotelparam;
                        NiDingHotelH5DetailsActivity.actionStart(MoreTourScenicHotelActivity.this, hotelModel.hotelname, ApiService.Post.getNiDingTravelHotelInfo(hotelparam));
                    } else {
                        ToastUtils.showShortToast("请先绑定手机号，才能进行后续操作");
                        Account.startBindingMobile(MoreTourScenicHotelActivity.this);
                    }
                } else {
                    Account.startLogin(MoreTourScenicHotelActivity.this);
                }

            }
        });

    }

    private void getData() {
        // Every page request sends the current cityId, pageindex and the place's coordinates.
        mPresenter.getScenicHotelListData(" http://hotelapi.niding.net", cityId, pageindex, mLat, mLng);
    }

    @Override
    public void onRefresh() {
        // The old page is saved so a failed refresh can restore it. For example, on page 3 a
        // refresh requests page 1, and if that fails pageindex goes back to 3.
        mPageIndexBeforeRefresh = pageindex;
        pageindex = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and showError lowers it again on failure. So a
        // failed load of page 4 leaves pageindex at 3, and the next load-more asks for 4 again.
        pageindex++;
        getData();
    }


    @Override
    public void getScenicHotelListDataSuccess(NiDingTravelHotelRspModel data) {

        hideLoading();
        setData(data);


    }

    private void setData(NiDingTravelHotelRspModel data) {
        // An empty adapter receives the items and stops the refresh spinner. Otherwise page 1
        // replaces the list, turns load-more back on and stops the refresh spinner; later pages
        // append, and an empty page ends load-more.
        if (mAdapter.getItemCount() != 0) {
            if (pageindex == 1) {
                mAdapter.removeAllHeaderView();
                mAdapter.setNewData(data.list);
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {

                // data.list must not be null here, since its size is read. An empty later page
                // calls loadMoreEnd and leaves pageindex as it is, so no further load-more is
                // requested.
                if (data.list.size() != 0) {
                    mAdapter.addData(data.list);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

        } else {

            // A first result with no items leaves the adapter empty, so the next result also lands
            // in this branch, whatever its page.
            mAdapter.addData(data.list);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String str) {

        // With items on screen, a failure only shows a toast and marks load-more as failed. The
        // list is kept, and the page change that caused the request is rolled back.
        if (mAdapter.getData().size() != 0) {
            //显示错误
            ToastUtils.showShortToast(str);
            mAdapter.loadMoreFail();
            if (pageindex == 1) {
                mSwipeRefreshLayout.setRefreshing(false);
                pageindex = mPageIndexBeforeRefresh;
            } else {
                pageindex--;
            }
        } else {
            //注册点击事件
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });

            // With nothing on screen, the failure goes to the status view. Its retry button
            // switches back to loading and requests the same pageindex again.
            super.showError(str);
        }

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_more_tour_scenic_hotel;
    }

}
