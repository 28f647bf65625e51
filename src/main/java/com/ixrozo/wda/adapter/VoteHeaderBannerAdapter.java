/*
 * Supplies looping banner pages for the vote header from a list of banner entries. Each page loads
 * its entry's image URL through ImgLoadUtil. A click logs the image and, when the entry has a
 * link, opens ExternalLinksActivity with that entry's name and link. The looping base class reads
 * the page count from getRealCount, so the list must not change size while shown.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.model.api.vote.WspListRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import java.util.List;

public class VoteHeaderBannerAdapter extends LoopPagerAdapter {

    private Context mContext;
    private List<WspListRspModel.HeadBean.BannerBean> mData;


    public VoteHeaderBannerAdapter(RollPagerView viewPager, Context mContext, List<WspListRspModel.HeadBean.BannerBean> data) {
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

                // The log tag is the fixed text "TrainHeaderBannerAdapter", so these clicks appear
                // in logs under that tag.
                LogUtils.d("TrainHeaderBannerAdapter","onClick"+mData.get(position).image);
                // A null or empty link leaves the click with only the log. Otherwise the entry's
                // name and link are passed with the flags false and true.
                if (!TextUtils.isEmpty(mData.get(position).link)) {
                    ExternalLinksActivity.actionStart(mContext, mData.get(position).name, mData.get(position).link, false,true);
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
