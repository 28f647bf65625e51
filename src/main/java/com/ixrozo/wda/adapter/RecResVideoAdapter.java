/*
 * Binds recommended resource videos to rows that show a cover image, title, author and a formatted
 * view count.
 */
package com.ixrozo.wda.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.video.RecResVideoRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class RecResVideoAdapter extends BaseQuickAdapter<RecResVideoRspModel, ViewHolder> {
    /**
     * The base adapter inflates the layout resource given here for every row.
     */
    public RecResVideoAdapter(int layoutResId, List<RecResVideoRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RecResVideoRspModel item) {
        // With no image URL the view shows the placeholder, so a recycled row does not show an
        // earlier item's picture.
        if (!TextUtils.isEmpty(item.image)) {
            holder.setImageByUrl(R.id.video_img, item.image);
        } else {
            holder.setImageByUrl(R.id.video_img, null);
        }
        holder.setText(R.id.txt_title, item.name);
        holder.setText(R.id.txt_creator, item.author);
        // viewCount goes through Long.valueOf and FormatCountUtils.formatViewCount. The "人观看"
        // suffix is appended to whatever that returns.
        holder.setText(R.id.txt_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看");
    }
}
