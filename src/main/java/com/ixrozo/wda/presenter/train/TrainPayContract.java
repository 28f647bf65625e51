/*
 * Pairs the course payment screen with its presenter: the presenter loads payment channels,
 * creates an order from an id and submits an order with a channel, and the view receives each
 * result through a matching success callback; submitOrder appears on both sides so immediateBuy
 * can hand a checked order back to the view.
 */
package com.ixrozo.wda.presenter.train;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.model.api.train.TrainOrderRspModel;

import java.util.List;

public interface TrainPayContract {
    interface View extends BaseContract.View<Presenter> {
        void getPayPlugListSuccess(List<PayPlugRspModel> payPlugRspModelList);

        void createOrderSuccess(TrainOrderRspModel trainOrderRspModel);

        void submitOrder(long id, String channel);

        void submitOrderSuccess(PayChargeRspModel payChargeRspModel);
    }

    interface Presenter extends BaseContract.Presenter {
        void getPayPlugList();

        void immediateBuy(long id, String channel);

        void createOrder(int id);

        void submitOrder(long id, String channel);
    }
}
