/*
 * Binds pay plug records into rows, each showing the record's name and an image loaded from its
 * image URL through the project's ViewHolder.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class PayPlugAdapter extends BaseQuickAdapter<PayPlugRspModel, ViewHolder> {

    public PayPlugAdapter(int layoutResId, List<PayPlugRspModel> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(ViewHolder holder, PayPlugRspModel payPlugRspModel) {
        holder.setText(R.id.txt_name, payPlugRspModel.name);
        // The image is loaded through the ViewHolder's setImageByUrl helper from the record's
        // image field.
        holder.setImageByUrl(R.id.img_image, payPlugRspModel.image);
    }

}
