/*
 * Binds training course rows with a course image, a round teacher portrait, the course name, the
 * teacher's name and the teaching duration.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainClassifyListAdapter extends BaseQuickAdapter<TrainRspModel.ListBean, ViewHolder> {


    public TrainClassifyListAdapter(int layoutResId, List<TrainRspModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, TrainRspModel.ListBean item) {
        // The teacher picture goes through setCircleImageByUrl while the course image uses the
        // plain loader. teachDuration is shown exactly as received.
        holder.setImageByUrl(R.id.img_image,item.imgUrl)
                .setCircleImageByUrl(R.id.img_teacher_img_url,item.teacherImgUrl)
                .setText(R.id.tv_course_name,item.courseName)
                .setText(R.id.tv_teacher_name,item.teacherName)
                .setText(R.id.tv_teach_duration,item.teachDuration);

    }
}
