package com.ixrozo.wda.common.utils;

import com.ixrozo.wda.model.api.main.TrainRspModel;

/**
 * @desc: 课程视频切换监听
 */
public interface CourseVideoChangeListener {
    /**
     * 课程视频发生变化时会调用
     *
     * @param video {@link com.ixrozo.wda.model.api.main.TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean}
     */
    void onCourseVideoChanged(TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean video);
}
