package com.ixrozo.wda.common.utils;

import com.ixrozo.wda.model.api.tour.RouteRspModel;

/**
* @Description:  Tour ------> Route Tabs Item 条目事件监听
*/

public interface RouteListItemClickListener {
    /**
     * Called with the model of the route item that was tapped.
     */
    void onRouteListItemClick(RouteRspModel model);
}
