/*
 * Wraps course video beans as rows of a sectioned list: header rows carry a title and a more flag,
 * and item rows carry one video bean.
 */
package com.ixrozo.wda.model.api.train;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ixrozo.wda.model.api.main.TrainRspModel;

/**
 * 带Section的一个类，实际开发中，这个model完全可以使用actual的model来进行替代
 */
public class CourseSectionEntity extends SectionEntity<TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean> {

    private boolean isMore;

    /**
     * Builds a row from a title, and only rows built here get an isMore value.
     */
    public CourseSectionEntity(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item rows never set isMore, so it stays false unless setMore is called.
     */
    public CourseSectionEntity(TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean courseVideoBean) {
        super(courseVideoBean);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
