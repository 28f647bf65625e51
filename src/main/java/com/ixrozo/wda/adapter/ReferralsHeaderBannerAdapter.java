/*
 * Supplies pages to a looping banner. The loop adapter base asks for views by real position, and
 * getRealCount reports how many real banners exist. Each page loads a banner image. A click opens
 * the details screen for that banner through DetailsUtil, using the banner's type, content type,
 * id, name, link and bigId.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class ReferralsHeaderBannerAdapter extends LoopPagerAdapter {
    private List<ReferralsRspModel.HeadBean.BannerBean> mData;
    private Context mContext;

    public ReferralsHeaderBannerAdapter(RollPagerView viewPager, Context context, List<ReferralsRspModel.HeadBean.BannerBean> data) {
        super(viewPager);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.referrals_header_banner, null);
        ImageView mImgBannerImage = view.findViewById(R.id.img_banner_image);

        // The image URL comes from the banner at this real position.
        ImgLoadUtil.getInstance().displayImage(mData.get(position).image, mImgBannerImage, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is looked up again at click time through the captured position. Its
                // id is converted to a String before it is passed on.
                ReferralsRspModel.HeadBean.BannerBean bannerBean = mData.get(position);
                DetailsUtil.actionStart(mContext, bannerBean.type, bannerBean.contentType, String.valueOf(bannerBean.id), false,bannerBean.name,bannerBean.link,bannerBean.bigId);
            }
        });
        return mImgBannerImage;
    }

    @Override
    public int getRealCount() {
        // The number of real banners, before any looping.
        return mData.size();
    }
}
