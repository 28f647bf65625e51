/*
 * Builds a signed hotel-list request for a city, position and page, and sends it through
 * NiDingTravelHelper, with the presenter itself as the DataSource callback. getScenicHotelListData
 * builds the query data, signs it with an upper-cased MD5 value sent as the Authorization header,
 * and wraps the data in an envelope. The reply then arrives in onDataLoaded or onDataNotAvailable,
 * which forward it to the view. No start() call is made before the request.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpHeaders;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.NiDingTravelHelper;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;

public class MoreTourScenicHotelPresenter extends BasePresenter<MoreTourScenicHotelContract.View>
        implements MoreTourScenicHotelContract.Presenter,DataSource.Callback<NiDingTravelHotelRspModel>{
    public MoreTourScenicHotelPresenter(MoreTourScenicHotelContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getScenicHotelListData(String url,int cityId, int pageIndex, double lat, double lng) {
        // 获取明天的日期
        LogUtils.d("明天--->", TimeUtils.getTomorrowDateString());
        // The query asks for a one-night stay from today to tomorrow, 20 results per page, with
        // orderby 4 and ordertype 0 fixed; only cityId, lat, lng and pageIndex change between
        // calls.
        JSONObject datas = new JSONObject();
        datas.put("cityid", cityId);
        datas.put("lat", lat);
        datas.put("lng", lng);
        datas.put("checkindate", TimeUtils.getTodayDateString());
        datas.put("checkoutdate", TimeUtils.getTomorrowDateString());
        // 排序字符
        datas.put("orderby", 4);
        // 排序类型
        datas.put("ordertype", 0);
        datas.put("pageindex", pageIndex);
        datas.put("pagesize", 20);

        HttpHeaders headers = new HttpHeaders();
        // The current time string is parsed back to epoch milliseconds, and the same string goes
        // into both the signature and the envelope's timestamp field.
        String timesTamp = String.valueOf(TimeUtils.string2Millis(TimeUtils.getNowTimeString()));
        String source = "YOUR_APP_SOURCE";
        String pubkey = "YOUR_PUBLIC_KEY";
        String privateKey = "YOUR_PRIVATE_KEY";
        String command = "hotel_apphotellist";
        LogUtils.d("时间戳-->", "" + timesTamp);
        // This serialization of datas is the text that gets signed; the envelope's data field
        // holds the same object, which is serialized again when params_ becomes a string.
        String jsonData=datas.toString();
        LogUtils.d("Json字符串参数-->",jsonData);
        // 签名：source + pubkey + privateKey + 时间戳 + command + 数据，MD5 后转大写
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(source).append(pubkey).append(privateKey)
                .append(timesTamp).append(command).append(jsonData);
        // The signed input is source, pubkey, private key, timestamp, command and JSON data joined
        // in that order with no separators, so changing the order or any part changes the digest.
        String md5stringBuilder = MD5.getMD5Encrypt(stringBuilder.toString());
        md5stringBuilder = md5stringBuilder.toUpperCase();
        LogUtils.d("stringBuilder已加密-->", md5stringBuilder);
        String Authorization = md5stringBuilder;
        //增加签名
        headers.put("Authorization", Authorization);
        // 简洁嵌套
        JSONObject params_ = new JSONObject();
        params_.put("source", source);
        params_.put("pubkey", pubkey);
        params_.put("timestamp", timesTamp);
        params_.put("command", command);
        params_.put("data", datas);

        LogUtils.d("Json参数-->", params_.toString());

        String paramString = params_.toString();

        // Passing this as the callback routes the reply to onDataLoaded or onDataNotAvailable
        // below.
        NiDingTravelHelper.getNiDingTravelHotelList(mContext, url, headers, paramString, this);
    }

    @Override
    public void onDataLoaded(NiDingTravelHotelRspModel hotelRspModel) {
        getView().getScenicHotelListDataSuccess(hotelRspModel);
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        getView().showError(strRes);
    }
}
