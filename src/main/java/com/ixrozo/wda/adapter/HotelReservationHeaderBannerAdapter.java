/*
 * Supplies looping banner pages for hotel entries, each showing the hotel image, current city,
 * name, address and lowest price over a translucent info strip. getRealCount tells the looping
 * pager how many distinct pages exist, and getView builds one page per entry. Tapping a page
 * requires login and then a bound mobile number. When both hold, it signs a hotel request, packs
 * it as Base64 JSON and opens the hotel details activity.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.EncodeUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;

import java.util.List;

public class HotelReservationHeaderBannerAdapter extends LoopPagerAdapter {

    private Context mContext;
    private List<NiDingTravelHotelRspModel.ListBean> mData;
    /**
     * The constructor's city id replaces this, and the value is sent as the cityid parameter when
     * a page is tapped.
     */
    private int mCityId = 110100;

    public HotelReservationHeaderBannerAdapter(RollPagerView view, Context context, List<NiDingTravelHotelRspModel.ListBean> data, int cityId) {
        super(view);
        this.mData = data;
        this.mContext = context;
        this.mCityId = cityId;
    }
    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh view is inflated with no parent for every page request, so no view is reused
        // between pages.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_reservation_header_banner, null);
        ImageView image = (ImageView) view.findViewById(R.id.img_banner_image);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.layout_hotel_info);
        TextView locationView = (TextView) view.findViewById(R.id.tv_location);
        TextView hotelnameView = (TextView) view.findViewById(R.id.tv_hotelname);
        TextView addressView = (TextView) view.findViewById(R.id.tv_address);
        TextView priceView = (TextView) view.findViewById(R.id.tv_lowprice);
        ImgLoadUtil.getInstance().displayImage(mData.get(position).url, image, 0);
        // Drawable alpha runs from 0 to 255, so 50 leaves the strip background about one fifth
        // opaque.
        infoLayout.getBackground().setAlpha(50);
        // The location label shows the account's stored city name, not a value from the hotel
        // entry.
        locationView.setText(Account.getCityName(mContext));
        hotelnameView.setText(mData.get(position).hotelname);
        addressView.setText(mData.get(position).address);
        priceView.setText("¥" + mData.get(position).lowprice);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: with no login the login screen opens; when logged in
                // without a bound mobile, a toast asks for binding and the binding screen opens;
                // only with both does the request go ahead.
                if (Account.isLogin(mContext)) {
                    if (Account.isBindingMobile(mContext)) {
                        // The hotel is picked by the position captured when the page was built.
                        NiDingTravelHotelRspModel.ListBean model = mData.get(position);
                        String phone = Account.getMobile(mContext);
                        int id = model.hotelid;
                        // Signature source: app id + app secret + member + mobile + hotel id
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("YOUR_APP_ID")
                                .append("YOUR_APP_SECRET")
                                .append("YOUR_MEMBER_ID")
                                .append(phone)
                                .append(id);
                        // The joined string is hashed with MD5 and upper-cased, then sent as the
                        // secretkey parameter.
                        String key = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
                        JSONObject hotelparam = new JSONObject();
                        // The stay is fixed to one night, from today to tomorrow.
                        hotelparam.put("checkindate", TimeUtils.getTodayDateString());
                        hotelparam.put("checkoutdate", TimeUtils.getTomorrowDateString());
                        hotelparam.put("cityid", mCityId);
                        hotelparam.put("hotelid", id);
                        hotelparam.put("mobile", phone);
                        hotelparam.put("secretkey", key);
                        String baseKey = EncodeUtils.base64EncodeToString(hotelparam.toString());
                        String url = "http://m.nidingtravel.com/Business/HotelInfo.aspx?hotelparam=" + baseKey;
                        // The Base64 form of the whole JSON object is the only request data passed
                        // to ApiService, and the result opens in the details activity along with
                        // the hotel name.
                        NiDingHotelH5DetailsActivity.actionStart(mContext, model.hotelname, ApiService.Post.getNiDingTravelHotelInfo(baseKey));
                    } else {
                        ToastUtils.showShortToast("请先绑定手机号，才能进行后续操作");
                        Account.startBindingMobile(mContext);
                    }
                } else {
                    Account.startLogin(mContext);
                }
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        // The number of real banner entries, which the looping pager repeats.
        return mData.size();
    }

}
