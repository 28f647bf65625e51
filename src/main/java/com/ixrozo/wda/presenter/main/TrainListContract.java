/*
 * Defines the train list pair: the presenter loads a page for a type and pushes data into the
 * view's adapter, so the view exposes its TrainListAdapter and SwipeRefreshLayout along with the
 * success callback.
 */
package com.ixrozo.wda.presenter.main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixrozo.wda.adapter.TrainListAdapter;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.TrainRspModel;

public interface TrainListContract {

    interface Presenter extends BaseContract.Presenter {

        void getTrainList(String type, int pageNum);

        void setTrainListData(TrainRspModel rspModel, int pageNum);
    }

    interface View extends BaseContract.View<Presenter> {

        TrainListAdapter getTrainListAdapter();

        SwipeRefreshLayout getSwipeRefreshLayoutView();

        void getTrainListSuccess(TrainRspModel rspModel);
    }
}
