/*
 * Header view for the training list that inflates its own layout and fills it from the response
 * head data. It shows a rolling banner and a five-column grid of classifications. Tapping a
 * classification opens that classification's list screen. The head data is taken in the
 * constructor and read straight away during initView, so it must be complete by then.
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
import com.ixrozo.wda.adapter.TrainHeaderBannerAdapter;
import com.ixrozo.wda.adapter.TrainHeaderClassifyListAdapter;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.train.TrainClassifyListActivity;

public class TrainListHeaderLayout extends RelativeLayout {

    private Context mContext;
    private RelativeLayout mRootView;
    private RollPagerView mBannerView;
    private RecyclerView mRecyclerView;
    private TrainHeaderClassifyListAdapter mAdapter;
    private TrainRspModel.HeadBean mHeadData;
    /**
     * headData, together with its banner and classification lists, is dereferenced with no null
     * checks, so none of them may be null.
     */
    public TrainListHeaderLayout(Context context, TrainRspModel.HeadBean headData) {
        this(context,null,headData);
    }

    public TrainListHeaderLayout(Context context, AttributeSet attrs,TrainRspModel.HeadBean headData) {
        super(context, attrs);
        this.mContext = context;
        this.mHeadData = headData;
        initView();
    }

    private void initView(){
        // Inflating with this as the root attaches the layout to this view and returns this. That
        // is why the cast to RelativeLayout holds and mRootView is the header itself.
        mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout
                .recycler_view_home_train_layout,this);

        mBannerView = mRootView.findViewById(R.id.referrals_banner);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);

        // The banner is set up before the classification grid. Both read mHeadData, which the
        // constructor has already stored.
        initBanner();
        initClassify();
    }

    /**
     * 初始化列表
     */
    private void initClassify(){
        // Five classification cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TrainHeaderClassifyListAdapter(R.layout.item_train_classify,mHeadData.classification);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the same classification list given to the adapter,
                // so the id and name match the cell that was tapped.
                TrainClassifyListActivity.actionStart(mContext,mHeadData.classification.get(position).id,mHeadData.classification.get(position).name);
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner(){
        // An empty banner list hides the banner view completely, so no pager or indicator is
        // shown.
        if (mHeadData.banner.size() != 0){
            //设置滚动指示器
            mBannerView.setHintView(new ColorPointHintView(mContext, mContext.getResources().getColor(R.color.colorAccent), mContext.getResources().getColor(R.color.white)));

            TrainHeaderBannerAdapter adapter = new TrainHeaderBannerAdapter(mBannerView,mContext,mHeadData.banner);
            mBannerView.setAdapter(adapter);
        }else {
            mBannerView.setVisibility(GONE);
        }
    }
}
