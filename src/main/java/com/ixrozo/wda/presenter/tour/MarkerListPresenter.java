/*
 * Fetches the scenic map's voice-guide marker list for a token and hands the result to the bound
 * view. getMarkerList calls start() first, then passes TourDetailHelper an anonymous callback that
 * reports back through onDataLoaded or onDataNotAvailable.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;

import java.util.List;

public class MarkerListPresenter extends BasePresenter<MarkerListContract.View>
        implements MarkerListContract.Presenter {
    public MarkerListPresenter(MarkerListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMarkerList(String token) {
        start();
        TourDetailHelper.getMapMarkers(token , mContext,
                new DataSource.Callback<List<MapMarkersRspModel>>() {
                    @Override
                    public void onDataLoaded(List<MapMarkersRspModel> mapMarkersList) {
                        // The list goes to the view exactly as the helper delivered it, with no
                        // filtering or empty check, so an empty list reaches getMarkerListSuccess
                        // unchanged.
                        getView().getMarkerListSuccess(mapMarkersList);
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        getView().showError(strRes);
                    }
                });
    }
}
