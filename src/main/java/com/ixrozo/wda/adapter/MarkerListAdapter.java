/*
 * Binds each tour marker model into a list row showing its title, its distance, and an icon for
 * markers whose charge value is 1.
 */
package com.ixrozo.wda.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class MarkerListAdapter extends BaseQuickAdapter<MapMarkersRspModel, ViewHolder> {

    public MarkerListAdapter(int layoutResId, List<MapMarkersRspModel> data) {
        super(layoutResId, data);
    }

    /**
     * The distance text is the string-resource prefix joined directly to item.distance; the icon
     * is visible only when charge equals 1 and hidden for every other value.
     */
    @Override
    protected void convert(ViewHolder holder, MapMarkersRspModel item) {
        holder.setText(R.id.txt_marker_name, item.hotTitle)
                .setText(R.id.txt_marker_distance , mContext.getString(R.string.txt_distance) + item.distance);
        ImageView imageView = holder.getView(R.id.img_is_free);
        if (item.charge == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }


    }
}
