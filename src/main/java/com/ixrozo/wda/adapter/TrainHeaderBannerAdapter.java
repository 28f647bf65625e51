/*
 * Supplies pages to a looping RollPagerView banner from a list of training banner entries. For
 * each position it inflates the banner layout and loads that entry's image URL through
 * ImgLoadUtil. The looping base class asks getRealCount for the number of distinct pages and then
 * calls getView with a position below that count. The list is held by reference, so changing its
 * size while the banner is shown puts the count and the pages out of step.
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
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainHeaderBannerAdapter extends LoopPagerAdapter {

    private Context mContext;
    /**
     * Held by reference from the caller; its size is the page count given to the looping pager.
     */
    private List<TrainRspModel.HeadBean.BannerBean> mData;


    public TrainHeaderBannerAdapter(RollPagerView viewPager, Context mContext, List<TrainRspModel.HeadBean.BannerBean> data) {
        super(viewPager);
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        // A new layout is inflated on every call without a parent, so no view is reused between
        // pages.
        View view = LayoutInflater.from(mContext).inflate(R.layout.referrals_header_banner, null);
        ImageView draweeView = (ImageView) view.findViewById(R.id.img_banner_image);
        ImgLoadUtil.getInstance().displayImage(mData.get(position).image, draweeView,0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only logs the image URL of the entry at the captured position.
                LogUtils.d("TrainHeaderBannerAdapter","onClick"+mData.get(position).image);
            }
        });
        return draweeView;
    }

    @Override
    public int getRealCount() {
        return mData.size();
    }
}
