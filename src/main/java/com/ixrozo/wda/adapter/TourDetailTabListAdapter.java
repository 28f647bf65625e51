/*
 * Binds each TourTabListRspModel to one row of a BaseQuickAdapter list. It fills the image, title,
 * description, tag text and distance, and makes the row's "more" icon a child click target.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.TourTabListRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TourDetailTabListAdapter extends BaseQuickAdapter<TourTabListRspModel, ViewHolder> {

    public TourDetailTabListAdapter(int layoutResId, @Nullable List<TourTabListRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, TourTabListRspModel item) {
        helper.setImageByUrl(R.id.img_image, item.image);
        // Distance is shown after a fixed prefix label. addOnClickListener sends taps on img_more
        // to the adapter's item-child click listener instead of the row click.
        helper.setText(R.id.txt_title, item.name)
                .setText(R.id.txt_desc, item.desc)
                .setText(R.id.txt_tag, item.tag.toString())
                .setText(R.id.txt_distance, "距离" + item.distance)
                .addOnClickListener(R.id.img_more);
    }
}
