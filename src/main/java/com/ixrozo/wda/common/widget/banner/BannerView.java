/*
 * Joins a looping BannerViewPager with two text views, one for the current page's description and
 * one for its "n/total" position. The pager's page-change listener and setAdapter both go through
 * showInfo, so the texts follow every selection. showInfo needs the adapter already stored in
 * mAdapter, which is why setAdapter stores it before passing it to the pager.
 */
package com.ixrozo.wda.common.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;

/**
 * 轮播图：BannerViewPager加底部的描述和“当前/总数”
 */
public class BannerView extends RelativeLayout {
    private final BannerViewPager mPager;
    private final TextView mDesc;
    private final TextView mIndex;
    private BannerAdapter mAdapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);
        mPager = (BannerViewPager) findViewById(R.id.banner_view_pager);
        mDesc = (TextView) findViewById(R.id.banner_view_desc);
        mIndex = (TextView) findViewById(R.id.banner_view_index);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
    }

    public void setOnBannerItemClickListener(BannerViewPager.BannerItemClickListener listener) {
        mPager.setOnBannerItemClickListener(listener);
    }

    public void setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        mPager.setBannerAdapter(adapter);
        showInfo(mPager.getCurrentItem());
    }

    /**
     * The pager's position runs over a repeated range, so the modulo maps it back to a real page.
     * With 3 pages and a start at 3000, real is 0 and the index reads "1/3"; position 3001 gives
     * "2/3". A count of 0 returns before mAdapter is touched.
     */
    private void showInfo(int position) {
        int count = mPager.getRealCount();
        if (count == 0) {
            return;
        }
        int real = position % count;
        mDesc.setText(mAdapter.getBannerDesc(real));
        mIndex.setText((real + 1) + "/" + count);
    }
}
