/*
 * Builds the header of the referrals list: a banner carousel, a two-column grid of the newest
 * scenic entries and a link for more tours. Each piece is read from the HeadBean given to the
 * constructor and set up once while the view is built. Tapping a grid item opens the tour detail
 * screen for that item, and tapping the link calls a listener shared by all instances.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.ReferralsHeaderBannerAdapter;
import com.ixrozo.wda.adapter.ReferralsHeaderTourListAdapter;
import com.ixrozo.wda.common.utils.MoreTourClickListener;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

public class ReferralsHeaderLayout extends RelativeLayout {

    private RelativeLayout mRootView;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private RollPagerView mBannerView;

    private ReferralsRspModel.HeadBean mHeadData;
    private ReferralsHeaderTourListAdapter mAdapter;
    private TextView mMoreTour;

    /**
     * Static and set through setOffsetChangedListener; it is called without a null check, so it
     * must be set before the link is tapped.
     */
    private static MoreTourClickListener mMoreTourClickListener;

    public static void setOffsetChangedListener(MoreTourClickListener moreTourClickListener) {
        mMoreTourClickListener = moreTourClickListener;
    }

    public ReferralsHeaderLayout(Context context, ReferralsRspModel.HeadBean headData) {
        this(context, null, headData);
    }

    public ReferralsHeaderLayout(Context context, AttributeSet attrs, ReferralsRspModel.HeadBean headData) {
        super(context, attrs);
        mContext = context;
        mHeadData = headData;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates with this view as parent, so the layout's views become children of this header.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.recycler_view_home_referrals_layout, this);
        mBannerView = mRootView.findViewById(R.id.referrals_banner);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mMoreTour = mRootView.findViewById(R.id.txt_more_tour);
        // initBanner and initNewTour read mHeadData, so it has to be set before initView runs, as
        // the constructor does.
        initBanner();
        initNewTour();
        mMoreTour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreTourClickListener.onMoreTourClick();
            }
        });
    }

    private void initNewTour() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // newestScenic is handed to the adapter as its data list.
        mAdapter = new ReferralsHeaderTourListAdapter(R.layout.item_referrals_head_tour, mHeadData.newestScenic);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReferralsRspModel.HeadBean.NewestScenicBean item = mAdapter.getItem(position);
                // Opens the detail screen by the item's bigId; the flag passed is false here.
                TourDetailsActivity.actionStart(getContext(), item.bigId, false);
            }
        });
    }

    private void initBanner() {
        // banner must be non-null; with no entries the carousel is hidden instead of set up.
        if (mHeadData.banner.size() != 0) {
            mBannerView.setHintView(new ColorPointHintView(mContext, mContext.getResources().getColor(R.color.colorAccent), mContext.getResources().getColor(R.color.white)));
            ReferralsHeaderBannerAdapter bannerAdapter = new ReferralsHeaderBannerAdapter(mBannerView, mContext, mHeadData.banner);
            mBannerView.setAdapter(bannerAdapter);
        } else {
            mBannerView.setVisibility(GONE);
        }
    }
}
