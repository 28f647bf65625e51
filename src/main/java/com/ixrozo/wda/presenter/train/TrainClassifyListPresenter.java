/*
 * Loads a train's classified list by passing itself as the DataSource callback to TrainHelper. The
 * loaded list is forwarded to the view's success method, and failure text goes to showError.
 * Because the presenter is the callback, every request shares the same two handlers.
 */
package com.ixrozo.wda.presenter.train;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TrainHelper;
import com.ixrozo.wda.model.api.main.TrainRspModel;

import java.util.List;

public class TrainClassifyListPresenter extends BasePresenter<TrainClassifyListContract.View>
        implements TrainClassifyListContract.Presenter, DataSource.Callback<List<TrainRspModel.ListBean>> {

    public TrainClassifyListPresenter(TrainClassifyListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getTrainClassifyList(String trainId) {
        // Unlike the pay presenter, start() is not called before this request.
        TrainHelper.getTrainClassifyList(trainId, mContext, this);
    }

    @Override
    public void onDataLoaded(List<TrainRspModel.ListBean> data) {
        getView().getTrainClassifyListSuccess(data);
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        getView().showError(strRes);
    }
}
