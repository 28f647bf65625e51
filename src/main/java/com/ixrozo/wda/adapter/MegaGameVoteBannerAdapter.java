/*
 * Feeds a looping RollPagerView banner with a fixed set of drawables. getRealCount gives the loop
 * length, and getView turns each position into an image view.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.ui.R;

public class MegaGameVoteBannerAdapter extends LoopPagerAdapter {

    private Context mContext;
    /**
     * The order of this array is the order of the banner pages, and its length is the real page
     * count.
     */
    private int[] imageId = {
            R.drawable.img_banner_wsp,
            R.drawable.img_banner_zcr
    };

    public MegaGameVoteBannerAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        this.mContext = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The inflated layout is used only to find its ImageView, and that inner view is what gets
        // returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.referrals_header_banner, null);
        ImageView mImageView = view.findViewById(R.id.img_banner_image);
        // Position indexes imageId directly, so it must fall below getRealCount().
        mImageView.setImageResource(imageId[position]);
        return mImageView;
    }

    @Override
    public int getRealCount() {
        return imageId.length;
    }
}
