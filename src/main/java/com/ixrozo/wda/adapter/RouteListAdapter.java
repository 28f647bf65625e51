/*
 * Shows a list of routes where at most one row, the one at selPosition, has its check box ticked.
 * setItemSel moves that position and rebinds every row. Check box taps go to the base adapter's
 * child click listener so the owner can react to them.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class RouteListAdapter extends BaseQuickAdapter<RouteRspModel, ViewHolder> {

    /**
     * Starts at 0, so the first route shows as selected until setItemSel is called.
     */
    private int selPosition = 0;

    public RouteListAdapter(int layoutResId, List<RouteRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RouteRspModel item) {
        // Both branches set the check state, so a recycled row drops a tick left from an earlier
        // position.
        if (selPosition == holder.getLayoutPosition()) {
            holder.setChecked(R.id.check_box, true);
        } else {
            holder.setChecked(R.id.check_box, false);
        }

        holder.setText(R.id.txt_route_title, item.route)
                .setText(R.id.txt_route_desc, item.routeDecs)
                .addOnClickListener(R.id.check_box);

    }

    public void setItemSel(int itemSel) {
        selPosition = itemSel;
        // The whole list is rebound so the previously ticked row clears too. A value that matches
        // no position, such as -1, leaves every box unticked.
        notifyDataSetChanged();
    }
}
