/*
 * Declares the contract for paying for a video tour: the presenter fetches payment plugins, shows
 * them for selection, and creates and submits an order, and the view receives each result through
 * a matching success method.
 */
package com.ixrozo.wda.presenter.tour;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.OrderRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;

import java.util.List;

public interface VideoTourPayContract {

    interface Presenter extends BaseContract.Presenter {
        void getPayPlugList();

        void initPayPlugDialog(List<PayPlugRspModel> data);

        void createOrder(int id);

        void submitOrder(int id, String s);
    }

    interface View extends BaseContract.View<Presenter> {
        void getPayPlugListSuccess(List<PayPlugRspModel> data);

        void doPayPal();

        void submitOrder(String code);

        void createOrderSuccess(OrderRspModel model);

        void submitOrderSuccess(PayChargeRspModel model);
    }
}
