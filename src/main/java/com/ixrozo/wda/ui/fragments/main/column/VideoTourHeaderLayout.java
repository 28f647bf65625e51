/*
 * Builds the list header for the video tour screen: an auto-rolling banner on top and a
 * five-column grid of tour categories below it, both filled from one HeadBean. All setup happens
 * in the constructor through initView, so the data must be passed in at creation and cannot be
 * swapped later. Tapping a category opens the category list screen with the same endpoint the
 * fragment used, plus that category's id and group name.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.VideoTourHeaderBannerAdapter;
import com.ixrozo.wda.adapter.VideoTourHeaderClassifyListAdapter;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourClassifyListActivity;

/**
 * VideoTour 下的 header
 * Banner + 分类Recycler
 */

public class VideoTourHeaderLayout extends RelativeLayout {

    private Context mContext;
    private RelativeLayout mRootView;
    private RollPagerView mBannerView;
    private RecyclerView mRecyclerView;
    private VideoTourRspModel.HeadBean mHeadData;
    private VideoTourHeaderClassifyListAdapter mAdapter;
    private String mApi;

    public VideoTourHeaderLayout(Context context, VideoTourRspModel.HeadBean data, String api) {
        // Delegates with a null attribute set, because the header is only built in code.
        this(context, null, data, api);
    }

    public VideoTourHeaderLayout(Context context, AttributeSet attrs, VideoTourRspModel.HeadBean headData, String api) {
        super(context, attrs);
        this.mContext = context;
        this.mHeadData = headData;
        mApi = api;
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout to this view and returns this
        // view, which is why the cast to RelativeLayout holds.
        mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.recycler_view_home_video_tour_layout, this);
        mBannerView = (RollPagerView) mRootView.findViewById(R.id.referrals_banner);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        initBanner();
        initClassify();
    }

    private void initClassify() {
        //建议使用GridLayoutManager
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoTourHeaderClassifyListAdapter(R.layout.item_train_classify, mHeadData.classification);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mHeadData.classification directly, which is the same list
                // the adapter was built from.
                TourClassifyListActivity.actionStart(mContext, mApi, mHeadData.classification.get(position).id, mHeadData.classification.get(position).groupName);
            }
        });
    }

    private void initBanner() {
        // An empty banner list hides the banner, so the header shows only the category grid.
        if (mHeadData.banner.size() != 0) {
            //设置提示点颜色
            mBannerView.setHintView(new ColorPointHintView(mContext, mContext.getResources().getColor(R.color.colorAccent),
                    mContext.getResources().getColor(R.color.white)));
            VideoTourHeaderBannerAdapter adapter = new VideoTourHeaderBannerAdapter(mBannerView, mContext, mHeadData.banner);
            mBannerView.setAdapter(adapter);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }
}
