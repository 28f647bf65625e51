package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;

/**
 * 导览分类列表视频接口
 */
public interface TourClassifyListContract {
    // 显示层
    interface View extends BaseContract.View<Presenter>{
        // 导览分类列表视频获取成功
        void getTourClassifyListSuccess(VideoTourRspModel model);
    }
    // 交互
    interface Presenter extends BaseContract.Presenter{
        // 获取导览分类列表视频
        void getTourClassifyList(String typeId);
    }
}
