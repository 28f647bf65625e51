/*
 * Shows the user's uploaded items with an image, name, relative upload time, review state and
 * description. The settings icon is registered as a child click target, so the host's item-child
 * listener receives taps on it together with the row position.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.UploadedRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UploadedAdapter extends BaseQuickAdapter<UploadedRspModel, ViewHolder> {

    public UploadedAdapter(int layoutResId, @Nullable List<UploadedRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, UploadedRspModel item) {
        holder.setImageByUrl(R.id.img_image, item.image)
                .setText(R.id.txt_name, item.name)
                .setText(R.id.txt_time,TimeUtils.getFriendlyTimeSpanByNow(item.time));

        // Status 0 gets the "Audit" label pair, and any other value gets the "Adopt" pair.
        if (item.status == 0) {
            holder.setText(R.id.txt_status, "--审核中--");
            holder.setText(R.id.txt_statuss, "Audit");
        }else {
            holder.setText(R.id.txt_status, "--已通过--");
            holder.setText(R.id.txt_statuss, "Adopt");
        }
        holder.setText(R.id.txt_desc,item.desc);
        // BaseQuickAdapter routes taps on img_set to the item-child click listener instead of the
        // row click.
        holder.addOnClickListener(R.id.img_set);


    }

}
