package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;

import java.util.List;

/**
 * 景区地图语音讲解标记点列表
 */
public interface MarkerListContract {
    // 显示层
    interface View extends BaseContract.View<Presenter>{
        // 景区地图语音讲解标记点列表获取成功
        void getMarkerListSuccess(List<MapMarkersRspModel> markers);
    }
    // 交互
    interface Presenter extends BaseContract.Presenter{
        // 获取景区地图语音讲解标记点列表
        void getMarkerList(String token);
    }
}
