/*
 * Lists course chapters as section headers with their videos below. The video whose id was last
 * given to setClickPosition gets a playing icon and an accent-colored title.
 */
package com.ixrozo.wda.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.train.CourseSectionEntity;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class CourseSectionListAdapter extends BaseSectionQuickAdapter<CourseSectionEntity, ViewHolder>{

    /**
     * Holds a video id, not a list position; it starts at 0, so a video with id 0 is highlighted
     * until another id is set.
     */
    private int clickId;

    /**
     * Only stores the id; visible rows change only after the adapter is notified and rebinds them.
     */
    public void setClickPosition(int id) {
        this.clickId = id;
    }

    public CourseSectionListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(ViewHolder holder, CourseSectionEntity item) {
        holder.setText(R.id.tv_chapters_title, item.header);
    }

    /**
     * Each entry's payload is cast to the course video type, and the row reads title plus duration
     * in parentheses, e.g. title Intro and duration 12:30 give "Intro (12:30)".
     */
    @Override
    protected void convert(ViewHolder holder, CourseSectionEntity item) {
        // Both branches set the icon and the color so that a recycled row loses any earlier
        // highlight.
        if (clickId == ((TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean) item.t).id) {
            holder.setVisible(R.id.iv_playing, true);
            holder.setTextColor(R.id.tv_course_name, mContext.getResources().getColor(R.color.textAccent));
        }else {
            holder.setVisible(R.id.iv_playing, false);
            holder.setTextColor(R.id.tv_course_name, Color.parseColor("#ff666666"));
        }
        (holder).setText(R.id.tv_course_name, ((TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean) item.t).title + " (" + ((TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean) item.t).duration + ")");
    }

}
