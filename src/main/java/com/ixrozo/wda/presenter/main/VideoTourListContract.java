/*
 * Defines the video tour list pair: the presenter requests tours for a type string and the view
 * receives one VideoTourRspModel.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;

public interface VideoTourListContract {

    interface Presenter extends BaseContract.Presenter {

        void getVideoTourList(String type);
    }

    interface View extends BaseContract.View<Presenter> {

        void getVideoTourListSuccess(VideoTourRspModel rspModel);
    }
}
