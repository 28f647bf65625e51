/*
 * Drives the hotel reservation screen through two separate requests. getHotelReservationList
 * builds a signed JSON body from the city, the coordinates stored in Account and a one-night stay
 * from today to tomorrow. It then sends the body through NiDingTravelHelper, which calls back
 * onDataLoaded or onDataNotAvailable. initAMapLocation starts an AMap location client whose first
 * non-null callback stops it and reports the position or the error to the view, and destroy
 * releases that client.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.model.HttpHeaders;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.NiDingTravelHelper;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HotelReservationListPresenter extends BasePresenter<HotelReservationListContract.View> implements HotelReservationListContract.Presenter, DataSource.Callback<NiDingTravelHotelRspModel>, AMapLocationListener {
    /**
     * Null until initAMapLocation runs; onLocationChanged and destroy both use it.
     */
    private AMapLocationClient mlocationClient;

    public HotelReservationListPresenter(HotelReservationListContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    /**
     * 获取酒店预定信息
     */
    @Override
    public void getHotelReservationList(String appTag, int cityId, int pageIndex) {
        LogUtils.d("明天--->", TimeUtils.getTomorrowDateString());

        //Json参数
        JSONObject dataObject = new JSONObject();
        dataObject.put("cityid", cityId);
        // Latitude and longitude come from values saved in Account, not from the location client
        // in this class, so the search sends whatever Account returns at call time.
        dataObject.put("lat", Account.getLatitude(mContext));
        dataObject.put("lng", Account.getLongitude(mContext));
        // The dates span exactly one night: check in today and check out tomorrow, both as strings
        // formatted by TimeUtils.
        dataObject.put("checkindate", TimeUtils.getTodayDateString());
        dataObject.put("checkoutdate", TimeUtils.getTomorrowDateString());
        dataObject.put("orderby", 4);
        dataObject.put("ordertype", 0);
        dataObject.put("pageindex", pageIndex);
        // The page size is fixed at 20; only the page index changes between calls.
        dataObject.put("pagesize", 20);
        //Header参数，MD5签名
        HttpHeaders headers = new HttpHeaders();
        // The timestamp is taken once and reused in both the signed string and the body, so the
        // header signature and the sent timestamp always agree.
        String timestamp = String.valueOf(TimeUtils.string2Millis(TimeUtils.getNowTimeString()));
        LogUtils.d("时间戳-->", timestamp + "");
        String dataString = dataObject.toString();
        LogUtils.d("Json字符串参数-->", dataString);
        StringBuilder stringBuilder = new StringBuilder();
        // The signature input joins, in this order, the source id, public key, secret key,
        // timestamp, command name and serialized data object; changing the order or any piece
        // changes the MD5.
        stringBuilder.append("YOUR_SOURCE_ID")
                .append("YOUR_PUBLIC_KEY")
                .append("YOUR_SECRET_KEY")
                .append(timestamp)
                .append("hotel_apphotellist")
                .append(dataString);
        // The MD5 result is upper-cased before it becomes the Authorization header.
        String md5Str = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
        LogUtils.d("stringBuilder已加密-->", md5Str);
        headers.put("Authorization", md5Str);
        //Json参数
        JSONObject json = new JSONObject();
        // The body repeats the source, public key, timestamp and command from the signature,
        // leaves out the secret key, and nests the data object itself.
        json.put("source", "YOUR_SOURCE_ID");
        json.put("pubkey", "YOUR_PUBLIC_KEY");
        json.put("timestamp", timestamp);
        json.put("command", "hotel_apphotellist");
        json.put("data", dataObject);
        LogUtils.d("Json参数-->", json.toString());
        String jsonString = json.toString();

        // appTag is passed through untouched along with the signed headers and the body, and the
        // reply arrives at onDataLoaded or onDataNotAvailable.
        NiDingTravelHelper.getNiDingTravelHotelList(mContext, appTag, headers, jsonString, this);
    }

    /**
     * 初始化高德地图
     */
    @Override
    public void initAMapLocation() {
        //加载前显示数据加载进度条
        start();
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 获取酒店预定信息回调
     */
    @Override
    public void onDataLoaded(NiDingTravelHotelRspModel niDingTravelHotelRspModel) {
        getView().getHotelReservationSuccess(niDingTravelHotelRspModel);
    }

    /**
     * 获取酒店预定信息时发生错误
     */
    @Override
    public void onDataNotAvailable(String msg) {
        getView().showError(msg);
    }


    /**
     * 高德地图定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Location is requested at a 2000 ms interval, but the first non-null result stops it, so
        // each initAMapLocation call yields one report; a null result is ignored, and the client
        // keeps running until the next callback.
        if (null != amapLocation) {
            //停止定位
            mlocationClient.stopLocation();
            // Error code 0 means success. Any other code ends the loading with the error (and its retry).
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // Longitude is passed before latitude, matching the parameter order of
                // getAMapLocationSuccess.
                getView().getAMapLocationSuccess(amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation.getCity());
                LogUtils.d("定位成功--->", "定位结果来源:" + amapLocation.getLocationType() + "时间:" + date.toString() + "经度:" + amapLocation.getLongitude() + "纬度:" + amapLocation.getLatitude() + "城市" + amapLocation.getCity());
            } else {
                //显示错误信息：ErrCode是错误码，errInfo是错误信息
                LogUtils.e("AmapError","location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                getView().showError(amapLocation.getErrorInfo());
            }
        }
    }



    @Override
    public void destroy() {
        super.destroy();
        // The null check covers a presenter destroyed without initAMapLocation ever having run.
        if (mlocationClient != null) {
            //销毁定位客户端，同时销毁本地定位服务
            mlocationClient.onDestroy();
        }
    }
}
