/*
 * Binds hotel entries into list rows showing a location label, image, distance, hotel name and
 * lowest price. The two constructors differ only in whether a fixed city name is supplied.
 */
package com.ixrozo.wda.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class HotelReservationListAdapter extends BaseQuickAdapter<NiDingTravelHotelRspModel.ListBean, ViewHolder>{

    private String mCityName;

    public HotelReservationListAdapter(int layoutResId, List<NiDingTravelHotelRspModel.ListBean> data, String cityName) {
        super(layoutResId, data);
        this.mCityName = cityName;
    }

    public HotelReservationListAdapter(int layoutResId, List<NiDingTravelHotelRspModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, NiDingTravelHotelRspModel.ListBean item) {
        // With no city name (null or empty), each row falls back to the account's stored city
        // name, read again on every bind.
        if (TextUtils.isEmpty(mCityName)) {
            holder.setText(R.id.tv_location, Account.getCityName(mContext));
        }else {
            holder.setText(R.id.tv_location, mCityName);
        }
        // Distance gets a leading phrase and a "km" unit, e.g. 2.5 ends in "2.5km", and the price
        // gets a yen sign, e.g. 199 becomes "¥199".
        holder.setImageByUrl(R.id.img_image, item.url)
                .setText(R.id.tv_distance, "距您" + item.distance + "km")
                .setText(R.id.tv_hotelname, item.hotelname)
                .setText(R.id.tv_lowprice, "¥" + item.lowprice);
    }
}
