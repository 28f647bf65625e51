package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.RouteRspModel;

import java.util.List;

/**
 * 景区地图推荐路线列表
 */
public interface RouteListContract {
    // 显示层
    interface View extends BaseContract.View<Presenter> {
        // 景区地图推荐路线列表获取成功
        void getRouteListSuccess(List<RouteRspModel> routes);
    }

    // 交互
    interface Presenter extends BaseContract.Presenter {
        // 获取景区地图推荐路线列表
        void getRouteList(String token);
    }
}
