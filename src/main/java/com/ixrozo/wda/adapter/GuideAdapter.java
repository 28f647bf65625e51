/*
 * Pages through a fixed list of prepared ImageViews, adding each to the pager when it is needed
 * and removing it when it leaves.
 */
package com.ixrozo.wda.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages: one ImageView per page.
 */
public class GuideAdapter extends PagerAdapter {

    private final List<ImageView> mImageList;

    public GuideAdapter(List<ImageView> imageList) {
        mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageList.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so a page must be removed here before it can be added
        // again.
        container.removeView((View) object);
    }
}
