/*
 * Binds recommended videos to rows that show a cover image, title, the creator's author name and a
 * formatted view count.
 */
package com.ixrozo.wda.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.video.RecVideoRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class RecVideoAdapter extends BaseQuickAdapter<RecVideoRspModel, ViewHolder> {
    public RecVideoAdapter(int layoutResId, List<RecVideoRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RecVideoRspModel item) {
        // With no image URL the view shows the placeholder, so a recycled row does not show an
        // earlier picture.
        if (!TextUtils.isEmpty(item.image)) {
            holder.setImageByUrl(R.id.video_img, item.image);
        } else {
            holder.setImageByUrl(R.id.video_img, null);
        }
        holder.setText(R.id.txt_title, item.name);
        // The author comes from the nested creatorInfo object, which must not be null for any
        // item.
        holder.setText(R.id.txt_creator, item.creatorInfo.author);
        // The count is formatted by FormatCountUtils and then suffixed with "人观看".
        holder.setText(R.id.txt_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看");
    }
}
