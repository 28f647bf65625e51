/*
 * Passes tour list and play path requests to TourDetailHelper with the screen's context. Each
 * result goes to the view's matching success method, and any error message goes to showError. The
 * presenter itself is the callback for the list request, while each path request gets its own
 * anonymous callback so video and voice results reach different view methods.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.PlayPathRspModel;
import com.ixrozo.wda.model.api.tour.TourTabListRspModel;

import java.util.List;

public class TourDetailListPresenter extends BasePresenter<TourDetailListContract.View>
        implements TourDetailListContract.Presenter, DataSource.Callback<List<TourTabListRspModel>> {

    public TourDetailListPresenter(TourDetailListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getVideoTourList(String request) {
        // The result arrives in this class's onDataLoaded or onDataNotAvailable.
        TourDetailHelper.getVideoTourList(request, mContext, this);
    }

    @Override
    public void getVideoPlayPath(String request) {
        TourDetailHelper.getVideoPlayPath(request, mContext, new DataSource.Callback<PlayPathRspModel>() {
            @Override
            public void onDataLoaded(PlayPathRspModel model) {
                getView().getVideoPlayPathSuccess(model);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                getView().showError(errorMsg);
            }
        });
    }

    @Override
    public void getVoicePath(String request) {
        // Voice paths are fetched through the same getVideoPlayPath helper call as video paths.
        // Only the view method that receives the result differs.
        TourDetailHelper.getVideoPlayPath(request, mContext, new DataSource.Callback<PlayPathRspModel>() {
            @Override
            public void onDataLoaded(PlayPathRspModel model) {
                getView().getVoicePathSuccess(model);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                getView().showError(errorMsg);
            }
        });
    }

    @Override
    public void onDataLoaded(List<TourTabListRspModel> models) {
        getView().getVideoTourListSuccess(models);
    }

    @Override
    public void onDataNotAvailable(String errorMsg) {
        getView().showError(errorMsg);
    }
}
