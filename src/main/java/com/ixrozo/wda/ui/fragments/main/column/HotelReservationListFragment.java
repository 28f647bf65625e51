/*
 * Shows a two-column, paged hotel list for the city the device is in, and opens a hotel's details
 * or the user's orders in a separate screen. Loading starts in lazyLoad: if GPS is on, the
 * presenter locates the device; if not, a dialog sends the user to the location settings, and
 * onActivityResult checks again on return. The location callback works out cityId, and then
 * getData asks the presenter for a page. Results come back to setData and failures to showError.
 * Refresh, load-more and error rollback all share pageindex and mPageIndexBeforeRefresh.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.HotelReservationListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.EncodeUtils;
import com.ixrozo.wda.common.utils.GpsUtil;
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
import com.ixrozo.wda.presenter.main.HotelReservationListContract;
import com.ixrozo.wda.presenter.main.HotelReservationListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自由行酒店列表页面
 */
public class HotelReservationListFragment extends PresenterFragment<HotelReservationListContract.Presenter>
        implements HotelReservationListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key that newInstance writes the API string under and initArgs reads back into mApi,
     * which every list request sends to the presenter.
     */
    private static final String ARG_API = "api";
    /**
     * Request code for the location settings screen; onActivityResult only reacts to results that
     * carry it.
     */
    private static final int GPS_REQUEST_CODE = 256;
    private HotelReservationListAdapter mAdapter;

    // ViewPager界面传入的API
    private String mApi;
    // 默认页定为1
    private int pageindex = 1;

    /** 下拉刷新前的页数 */
    private int mPageIndexBeforeRefresh = 1;

    // 默认城市编号为110100
    private int cityId = 110100;
    /**
     * These four views are set by HotelReservationListFragment_ViewBinding, so they are
     * package-private and are null before binding and after unbind.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView mBtnHotelBuyRecord;
    MultipleStatusView mMultipleStatusView;


    /**
     * Passes the API string through the arguments bundle rather than a constructor parameter, so
     * it is read back in initArgs.
     */
    public static HotelReservationListFragment newInstance(String api) {
        HotelReservationListFragment fragment = new HotelReservationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_API, api);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected HotelReservationListContract.Presenter initPresenter() {
        return new HotelReservationListPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        // With no arguments mApi stays null, and that null is sent with every list request.
        if (bundle != null) {
            mApi = bundle.getString(ARG_API);
        }
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        // 给默认的layout指定一个占位view
        setPlaceHolderView(mMultipleStatusView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);

        // Two cards per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);

        // The adapter starts with no data; setData fills it from the first response.
        mAdapter = new HotelReservationListAdapter(R.layout.item_hotel_reservation, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Binding load-more to the RecyclerView makes scrolling to the end call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Checks run in order: logged in, then a bound mobile number; a failed check sends
                // the user to login or to binding instead of the details.
                if (Account.isLogin(getContext())) {// 已登录
                    // 先判断用户绑定手机号码没有
                    if (Account.isBindingMobile(getContext())) {// 用户已绑定手机号码
                        NiDingTravelHotelRspModel.ListBean listBean = mAdapter.getData().get(position);
                        String mobile = Account.getMobile(getContext());
                        int hotelid = listBean.hotelid;

                        // 酒店名称
                        String hotelname = listBean.hotelname;
                        // 开始日期
                        String checkindate = TimeUtils.getTodayDateString();
                        // 离店日期
                        String checkoutdate = TimeUtils.getTomorrowDateString();

                        // The signature input is three fixed strings, then the mobile number, then
                        // the hotel id, joined in that order; its MD5 hex, upper-cased, is sent as
                        // secretkey.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("YOUR_NIDING_APP_KEY")
                                .append("YOUR_NIDING_APP_SECRET")
                                .append("YOUR_NIDING_ACCOUNT_ID")
                                .append(mobile)
                                .append(hotelid);
                        final String MD5Str = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
                        LogUtils.d("stringBuilder已加密-->", MD5Str);

                        // Check-in is today and check-out is tomorrow, so the request is always
                        // for one night in the current cityId, which is still the default until a
                        // location result changes it.
                        JSONObject hotel = new JSONObject();
                        hotel.put("checkindate", checkindate);
                        hotel.put("checkoutdate", checkoutdate);
                        hotel.put("cityid", cityId);
                        hotel.put("hotelid", hotelid);
                        hotel.put("mobile", mobile);
                        hotel.put("secretkey", MD5Str);

                        LogUtils.d("hotelparam未加密-->", hotel.toString());

                        // The JSON text is Base64-encoded, and ApiService builds the address of
                        // the details page from it.
                        String base64str = EncodeUtils.base64EncodeToString(hotel.toString());
                        LogUtils.d("hotelparam base64加密-->", base64str);

                        final String hotelparam = "http://m.niding.net/Business/HotelInfo.aspx?hotelparam=" + base64str;

                        NiDingHotelH5DetailsActivity.actionStart(getContext(), hotelname,
                                ApiService.Post.getNiDingTravelHotelInfo(base64str));

                    } else {
                        ToastUtils.showShortToast("请先绑定手机号，才能进行后续操作");
                        Account.startBindingMobile(getContext());
                    }
                } else {// 未登录
                    Account.startLogin(getContext());
                }

            }
        });

        // Same login and binding checks as an item tap, but the signature leaves out the hotel id
        // and the JSON carries only mobile and secretkey, which opens the user's orders.
        mBtnHotelBuyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Account.isLogin(getContext())) {// 已登录
                    // 先判断用户绑定手机号码没有
                    if (Account.isBindingMobile(getContext())) {// 用户已绑定手机号码
                        String mobile = Account.getMobile(getContext());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("YOUR_NIDING_APP_KEY")
                                .append("YOUR_NIDING_APP_SECRET")
                                .append("YOUR_NIDING_ACCOUNT_ID")
                                .append(mobile);
                        final String MD5Str = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
                        LogUtils.d("stringBuilder已加密-->", MD5Str);

                        JSONObject hotel = new JSONObject();
                        hotel.put("mobile", mobile);
                        hotel.put("secretkey", MD5Str);

                        LogUtils.d("hotelparam未加密-->", hotel.toString());

                        String base64str = EncodeUtils.base64EncodeToString(hotel.toString());
                        LogUtils.d("hotelparam base64加密-->", base64str);

                        final String hotelparam = "http://m.niding.net/UserCenter/OrderHotel1.aspx?hotelparam=" + base64str;

                        NiDingHotelH5DetailsActivity.actionStart(getContext(), "我的预定",
                                ApiService.Post.getNiDingTravelHotelOrder(base64str));

                    } else {
                        ToastUtils.showShortToast("请先绑定手机号，才能进行后续操作");
                        Account.startBindingMobile(getContext());
                    }
                } else {// 未登录
                    Account.startLogin(getContext());
                }
            }
        });

    }
    
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // 先判断GPS有没有打开
        if (GpsUtil.isOPen(Objects.requireNonNull(getContext()))){
            // GPS已打开，开启定位功能获取当前城市
            mPresenter.initAMapLocation();
        } else {
            // GPS未打开，打开GPS
            new AlertDialog.Builder(getContext())
                    .setTitle("GPS定位服务未开启")
                    .setMessage("请开启GPS定位服务以获取周边酒店信息")
                    // 取消则关闭对话框即可
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen returns through onActivityResult with
                            // GPS_REQUEST_CODE, and GPS is checked again there.
                            startActivityForResult(intent, GPS_REQUEST_CODE);// 设置完成后返回到原来界面
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

    }

    /**
     * The presenter calls this when a location is found; it stores the coordinates and city name,
     * then loads the first request.
     */
    @Override
    public void getAMapLocationSuccess(double mLongitude, double mLatitude, String mCity) {

        // 保存城市数据到本地
        Account.putLongitude(getContext(), String.valueOf(mLongitude));
        Account.putLatitude(getContext(), String.valueOf(mLatitude));
        Account.putCityName(getContext(), mCity);

        LogUtils.d("GPS打开定位成功--->",
                "经度:" + mLongitude + "纬度:" + mLatitude + "城市" + mCity);

        // A city missing from the cache (or no cache) keeps the default cityId.
        List<NiDingHotelCityRspModel.ListBean> cities = NiDingTravelHelper.loadNiDingHotelCity(Objects.requireNonNull(getActivity())).list;
        // The name looked up is read back from Account, so it is the city saved just above; any
        // index below zero keeps the previous cityId. For example, a saved city found at index 3
        // takes cities.get(3).cityId.
        int cityIndex = cities == null ? -1 : NiDingTravelHelper.getCityIndex(cities, Account.getCityName(getActivity()));
        if (cityIndex >= 0) {
            cityId = cities.get(cityIndex).cityId;
        }

        // Only called after the city has been resolved, so the first page is already filtered by
        // the new cityId.
        getData();

    }

    @Override
    public void getHotelReservationSuccess(NiDingTravelHotelRspModel model) {
        // The list is filled before hideLoading so the placeholder is removed with the content
        // already in place.
        setData(model);
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. If GPS is still off, the same dialog appears again, so
        // the user goes round until they turn it on or cancel.
        if (requestCode == GPS_REQUEST_CODE) {
            if (GpsUtil.isOPen(Objects.requireNonNull(getContext()))){
                // GPS已打开，开启定位功能获取当前城市
                mPresenter.initAMapLocation();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle("GPS定位服务未开启")
                        .setMessage("请开启GPS定位服务以获取周边酒店信息")
                        // 取消则关闭对话框即可
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, GPS_REQUEST_CODE);// 设置完成后返回到原来界面
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Keeps the current page so showError can restore it if the refresh fails.
     */
    @Override
    public void onRefresh() {
        // 刷新，默认页为1
        mPageIndexBeforeRefresh = pageindex;
        pageindex = 1;
        getData();
    }

    /**
     * The page is raised before the request; showError lowers it again if the request fails, so
     * the same page is retried.
     */
    @Override
    public void onLoadMoreRequested() {
        // 加载更多，请求时页数加1
        pageindex++;
        getData();
    }

    /**
     * Every request goes through here with the current mApi, cityId and pageindex, so these must
     * be set before the call.
     */
    private void getData() {
        mPresenter.getHotelReservationList(mApi, cityId, pageindex);
    }

    /**
     * There are three cases: the first fill (the adapter is empty), a refresh (page 1), or another
     * page appended to the list.
     */
    private void setData(NiDingTravelHotelRspModel model) {
        // Tells the base fragment that data has arrived at least once.
        mHasLoadedOnce = true;
        // Once the header has been added the count is no longer zero, so every later response
        // takes this branch.
        if (mAdapter.getItemCount() != 0) {
            if (pageindex == 1) {
                // 第一页，清除所有Header
                mAdapter.removeAllHeaderView();
                // A refresh rebuilds the header from the new first page, so the banner and cityId
                // shown in it stay in step with the list.
                mAdapter.addHeaderView(new HotelReservationHeaderLayout(getContext(),
                        initBannerData(model.list), cityId));
                mAdapter.setNewData(model.list);
                // Turns load-more back on, since a previous loadMoreEnd may have stopped it.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // 判断list集合是否为空
                if (model.list.size() != 0) {
                    mAdapter.addData(model.list);
                    // 成功获取到数据
                    mAdapter.loadMoreComplete();
                } else {
                    // 获取数据为空
                    mAdapter.loadMoreEnd();
                }
            }
        } else {// 第一次添加Header
            // First response: the header and rows are added with no reset of the refresh or
            // load-more state.
            mAdapter.addHeaderView(new HotelReservationHeaderLayout(getContext(),
                    initBannerData(model.list), cityId));
            mAdapter.addData(model.list);
        }

    }

    /**
     * 初始化Banner数据
     */
    public static List<NiDingTravelHotelRspModel.ListBean> initBannerData(List<NiDingTravelHotelRspModel.ListBean> listBean) {
        // Hotels 6 to 9, those the list has (none: an empty banner list).
        List<NiDingTravelHotelRspModel.ListBean> mListBeans = new ArrayList<>();
        // For example, an 8-hotel page gives indices 6 and 7, so the banner has 2 hotels; a page
        // of 5 or 6 hotels gives none.
        if (listBean.size() > 4) {
            for (int i = 6; i < 10; i++) {
                if (listBean.size() > i) {
                    //add element to the list
                    mListBeans.add(listBean.get(i));
                }
            }
        }
        return mListBeans;
    }

    @Override
    public void showError(String str) {
        // When rows are already shown, a failure keeps them and only shows a toast, instead of
        // replacing the list with the error view.
        if (mAdapter.getData().size() != 0) {
            ToastUtils.showShortToast(str);
            mAdapter.loadMoreFail();
            // If a refresh fails, the earlier page comes back. For example, the user is on page 3,
            // pulls to refresh (pageindex becomes 1), and the request fails: pageindex is set back
            // to 3.
            if (pageindex == 1) {
                mSwipeRefreshLayout.setRefreshing(false);
                pageindex = mPageIndexBeforeRefresh;
            } else {
                // 加载更多失败，页数回退
                pageindex--;
            }
        } else {
            // With nothing shown, Retry puts the placeholder back into loading and asks again for
            // the same pageindex.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlaceHolderView.triggerLoading();
                    getData();
                }
            });
            // The base class shows the error state in the placeholder view.
            super.showError(str);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hotel_reservation_list;
    }
}
