/*
 * Renders selectable payment plug-in rows, with the checkbox drawable chosen from each item's
 * isCheck flag. Selection state is kept on the model objects, so a caller flips isCheck and asks
 * the adapter to rebind to redraw the box.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainPayPlugAdapter extends BaseQuickAdapter<PayPlugRspModel, ViewHolder> {
    public TrainPayPlugAdapter(int layoutResId, @Nullable List<PayPlugRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, PayPlugRspModel item) {
        // Both branches set the drawable, so a recycled row does not keep the previous item's
        // check image.
        if (item.isCheck){
            holder.setImageResource(R.id.iv_check_box, R.drawable.ic_check_selected);
        }else {
            holder.setImageResource(R.id.iv_check_box, R.drawable.ic_check_normal);
        }
        holder.setText(R.id.txt_name,item.name);
        holder.setImageByUrl(R.id.img_image,item.image);
    }

}
