/*
 * Header view for the hotel reservation screen that inflates its layout into itself and shows a
 * rolling banner of hotel entries for a given city. The constructors store the list and city id,
 * then initView inflates the layout and initBanner either attaches a banner adapter built from
 * that data or hides the banner when the list is empty.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.HotelReservationHeaderBannerAdapter;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class HotelReservationHeaderLayout extends RelativeLayout {

    private Context mContext;
    private RollPagerView mBannerView;
    private List<NiDingTravelHotelRspModel.ListBean> mHeadData;
    private RelativeLayout mRootView;
    private int mCityId=110100;

    /**
     * Code-side constructor; it forwards with null attributes.
     */
    public HotelReservationHeaderLayout(Context context,List<NiDingTravelHotelRspModel.ListBean> list,int cityId) {
        this(context, null,list,cityId);
    }

    /**
     * The list and cityId must be stored before initView, because initBanner reads both.
     */
    public HotelReservationHeaderLayout(Context context, AttributeSet attrs,List<NiDingTravelHotelRspModel.ListBean> list,int cityId) {
        super(context, attrs);
        this.mContext = context;
        this.mHeadData=list;
        this.mCityId=cityId;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout,
        // so the returned view is this layout itself.
        mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.hotel_reservation_header_layout, this);
        mBannerView = (RollPagerView) mRootView.findViewById(R.id.referrals_banner);
        initBanner();
    }

    private void initBanner(){
        // The list must not be null, since size() is called on it; an empty list hides the banner
        // instead of showing an empty pager.
        if (mHeadData.size()!=0) {
            // Page indicator dots use colorAccent for the current page and white for the others.
            mBannerView.setHintView(new ColorPointHintView(mContext, mContext.getResources().getColor(R.color.colorAccent),mContext.getResources().getColor(R.color.white)));
            // The adapter receives the city id together with the entries.
            HotelReservationHeaderBannerAdapter adapter = new HotelReservationHeaderBannerAdapter(mBannerView,mContext,mHeadData,mCityId);
            mBannerView.setAdapter(adapter);
        }else {
            mBannerView.setVisibility(GONE);
        }
    }

}
