/*
 * Contract for the tour detail list screen. Each presenter request takes a request string, and the
 * view gets the matching result through its own success method: the tour list, or a play path
 * model for video or voice.
 */
package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.PlayPathRspModel;
import com.ixrozo.wda.model.api.tour.TourTabListRspModel;

import java.util.List;

public interface TourDetailListContract {

    interface Presenter extends BaseContract.Presenter {

        void getVideoTourList(String request);

        void getVideoPlayPath(String request);

        void getVoicePath(String request);
    }

    interface View extends BaseContract.View<Presenter> {

        void getVideoTourListSuccess(List<TourTabListRspModel> models);

        void getVideoPlayPathSuccess(PlayPathRspModel model);

        void getVoicePathSuccess(PlayPathRspModel model);
    }
}
