/*
 * Binds detail tab items as cards with image, title, creator and view count, styled as video or as
 * article by content type.
 */
package com.ixrozo.wda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class DetailTabListAdapter extends BaseQuickAdapter<DetailTabRspModel, ViewHolder>{

    public DetailTabListAdapter(int layoutResId, List<DetailTabRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, DetailTabRspModel item) {
        holder.setImageByUrl(R.id.img_video_image, item.image);
        holder.setText(R.id.txt_video_title, item.name);
        holder.setText(R.id.txt_video_creator, item.creator.name);
        // Content type 2 shows the video icon and masking view and uses the watch suffix; any
        // other value hides both and uses the read suffix. Both branches set visibility because
        // rows are recycled.
        if(item.contentType==2){
            holder.getView(R.id.img_is_video).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_masking).setVisibility(View.VISIBLE);
            // The raw count is printed here without FormatCountUtils.
            holder.setText(R.id.txt_video_view_count, item.viewCount + "人观看");
        }else {
            holder.getView(R.id.img_is_video).setVisibility(View.GONE);
            holder.getView(R.id.view_masking).setVisibility(View.GONE);
            holder.setText(R.id.txt_video_view_count, item.viewCount + "人阅读");
        }
    }
}
