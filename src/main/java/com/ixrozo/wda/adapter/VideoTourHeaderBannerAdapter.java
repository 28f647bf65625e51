/*
 * Supplies looping banner pages for the video tour header from a list of banner entries. Each page
 * loads the entry's image URL, and a click opens TourDetailsActivity for the entry's outKey. The
 * looping base class gets the page count from getRealCount, so the shared list must keep its size
 * while shown.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

import java.util.List;

public class VideoTourHeaderBannerAdapter extends LoopPagerAdapter {

    private Context mContext;
    /**
     * Held by reference; positions passed to getView index directly into it.
     */
    private List<VideoTourRspModel.HeadBean.BannerBean> mData;

    public VideoTourHeaderBannerAdapter(RollPagerView viewPager, Context mContext, List<VideoTourRspModel.HeadBean.BannerBean> data) {
        super(viewPager);
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.referrals_header_banner, null);
        ImageView draweeView = (ImageView) view.findViewById(R.id.img_banner_image);
        ImgLoadUtil.getInstance().displayImage(mData.get(position).image, draweeView,0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An outKey of 0 means the entry has no tour, so the click does nothing. Any other
                // key is passed to TourDetailsActivity.actionStart with false.
                if (mData.get(position).outKey != 0) {
                    TourDetailsActivity.actionStart(mContext, mData.get(position).outKey,false);
                }
            }
        });
        return draweeView;
    }

    @Override
    public int getRealCount() {
        return mData.size();
    }
}
