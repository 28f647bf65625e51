/*
 * Fills video tour rows with a circular image, title, explanation-point count, region and
 * distance, plus a horizontal nested list of label tags. The nested RecyclerView lives in the
 * recycled holder, so convert rebuilds its layout manager, animator and TourLabelAdapter on every
 * bind. Rows without labels hide that list.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.ui.R;

import java.util.Arrays;
import java.util.List;

public class VideoTourListAdapter extends BaseQuickAdapter<VideoTourRspModel.ListBean, ViewHolder> {
    public VideoTourListAdapter(int layoutResId, @Nullable List<VideoTourRspModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, VideoTourRspModel.ListBean item) {
        RecyclerView recyclerView = holder.getView(R.id.label_recycler_view);
        // An empty or null label makes the tag list INVISIBLE rather than GONE, so it keeps its
        // space and rows stay the same height.
        if (!TextUtils.isEmpty(item.label)) {
            recyclerView.setVisibility(View.VISIBLE);
            // Splits on commas, so "a,b,c" gives a fixed-size list of three tags. An empty part
            // between two commas becomes an empty tag.
            List<String> tagsList = Arrays.asList(item.label.split(","));
            LogUtils.d("标签-->",tagsList.get(0)+tagsList.size());
            // A new layout manager and adapter are set on each bind, so the inner list never shows
            // tags of the item this holder last bound.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) );
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(new TourLabelAdapter(R.layout.item_tour_label, tagsList));
        }else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        holder.setCircleImageByUrl(R.id.img_unit_image,item.imagerUrl)
                .setText(R.id.txt_unit_name, item.title)
                .setText(R.id.txt_marker_count,item.explain+"个讲解点")
                .setText(R.id.txt_location,item.region)
        .setText(R.id.txt_distance,mContext.getString(R.string.txt_distance)+item.distance);

    }
}
