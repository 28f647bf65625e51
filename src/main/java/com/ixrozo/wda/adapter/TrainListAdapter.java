/*
 * Fills training course rows: convert loads the item's imgUrl into the image view, sets the course
 * name, and shows the type with a leading "#".
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainListAdapter extends BaseQuickAdapter<TrainRspModel.ListBean, ViewHolder> {
    public TrainListAdapter(int layoutResId, @Nullable List<TrainRspModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, TrainRspModel.ListBean item) {
        holder.setImageByUrl(R.id.img_image, item.imgUrl)
                .setText(R.id.txt_course_name, item.courseName)
                .setText(R.id.txt_type, "#"+item.type);
    }
}
