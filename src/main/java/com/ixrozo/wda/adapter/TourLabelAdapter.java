/*
 * Shows each tour label string as the text of its own row.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TourLabelAdapter extends BaseQuickAdapter<String, ViewHolder> {


    public TourLabelAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        // The label string is shown as is.
        holder.setText(R.id.tv_tour_label, item);
    }
}
