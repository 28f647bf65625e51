/*
 * Declares the contract for loading a train's classified course list: the presenter takes a train
 * id string and the view receives the resulting ListBean entries.
 */
package com.ixrozo.wda.presenter.train;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.TrainRspModel;

import java.util.List;

public interface TrainClassifyListContract {

    interface View extends BaseContract.View<Presenter>{

        void getTrainClassifyListSuccess(List<TrainRspModel.ListBean> data);
    }

    interface Presenter extends BaseContract.Presenter{

        void getTrainClassifyList(String trainId);
    }
}
