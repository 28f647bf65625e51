/*
 * Fetches the guide category video data for a type id and forwards it to the view. The presenter
 * itself implements DataSource.Callback, so TourDetailHelper reports back through its own
 * onDataLoaded and onDataNotAvailable. getTourClassifyList does not call start() before the
 * request.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;

public class TourClassifyListPresenter extends BasePresenter<TourClassifyListContract.View>
        implements TourClassifyListContract.Presenter, DataSource.Callback<VideoTourRspModel> {
    public TourClassifyListPresenter(TourClassifyListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getTourClassifyList(String typeId) {
        TourDetailHelper.getTourClassifyList(typeId,mContext,TourClassifyListPresenter.this);
    }

    @Override
    public void onDataLoaded(VideoTourRspModel model) {
        getView().getTourClassifyListSuccess(model);
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        getView().showError(strRes);
    }
}
