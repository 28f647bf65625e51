package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;

/**
 * 尼丁旅行：景区酒店推荐列表
 */
public interface MoreTourScenicHotelContract {
    // 显示层
    interface View extends BaseContract.View<Presenter> {
        // 景区酒店推荐列表获取成功
        void getScenicHotelListDataSuccess(NiDingTravelHotelRspModel hotelRspModel);

    }

    // 交互
    interface Presenter extends BaseContract.Presenter {
        // 获取景区酒店推荐列表
        void getScenicHotelListData(String url,int cityId, int pageIndex,
                                 double lat, double lng);
    }
}
