package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.MsgRspModel;

import java.util.List;

/**
 * 景区地图留言列表
 */
public interface MsgListContract {
    // 显示层
    interface View extends BaseContract.View<Presenter>{
        // 景区地图留言列表获取成功
        void getMsgListSuccess(List<MsgRspModel> msgs);
    }
    // 交互
    interface Presenter extends BaseContract.Presenter{
        // 获取景区地图留言列表
        void getMsgList(String token);
    }
}
