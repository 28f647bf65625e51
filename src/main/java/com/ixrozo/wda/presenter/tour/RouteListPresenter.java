/*
 * Requests the scenic map's recommended route list for a token and forwards it to the view. A new
 * anonymous DataSource callback is created on each call, and it passes the routes to
 * getRouteListSuccess or the error text to showError.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.RouteRspModel;

import java.util.List;

public class RouteListPresenter extends BasePresenter<RouteListContract.View>
        implements RouteListContract.Presenter {
    public RouteListPresenter(RouteListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getRouteList(String token) {
        // start() comes from BasePresenter and runs before the helper request is issued, so it
        // always happens before either callback can fire.
        start();
        TourDetailHelper.getRouteList(token,mContext,
                new DataSource.Callback<List<RouteRspModel>>() {
                    @Override
                    public void onDataLoaded(List<RouteRspModel> routes) {
                        getView().getRouteListSuccess(routes);
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        getView().showError(strRes);
                    }
        });
    }
}
