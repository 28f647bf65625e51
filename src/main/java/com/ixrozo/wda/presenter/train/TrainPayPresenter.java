/*
 * Runs the course payment steps through the network helpers: it loads the available payment
 * channels, creates an order for a VIP type, and submits an order with a chosen channel. Each
 * request sends the stored auth key, and each result or error message goes straight to the view.
 * immediateBuy sits in front of submission, checking the channel and the id before asking the view
 * to submit.
 */
package com.ixrozo.wda.presenter.train;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.data.TrainHelper;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.model.api.train.TrainOrderRspModel;

import java.util.List;

public class TrainPayPresenter extends BasePresenter<TrainPayContract.View> implements TrainPayContract.Presenter {

    public TrainPayPresenter(TrainPayContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getPayPlugList() {
        TourDetailHelper.getPayPlugList(ApiService.getPayPlugList(Account.getAuthKey(mContext)), mContext, new DataSource.Callback<List<PayPlugRspModel>>() {
            @Override
            public void onDataLoaded(List<PayPlugRspModel> payPlugList) {
                getView().getPayPlugListSuccess(payPlugList);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void createOrder(int id) {
        // start() from the base presenter runs before the request is built, and the int id is sent
        // as vipType.
        start();
        HttpParams params = new HttpParams();
        params.put("authKey", Account.getAuthKey(mContext), new boolean[0]);
        params.put("vipType", id, new boolean[0]);
        TrainHelper.createOrder(params, mContext, new DataSource.Callback<TrainOrderRspModel>() {
            @Override
            public void onDataLoaded(TrainOrderRspModel trainOrderRspModel) {
                getView().createOrderSuccess(trainOrderRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void immediateBuy(long id, String channel) {
        // An empty or null channel shows a toast asking the user to choose a payment method, and
        // an id of 0 is dropped with no feedback. Only a nonzero id with a channel reaches the
        // view's submitOrder.
        if (TextUtils.isEmpty(channel)) {
            ToastUtils.showShortToast("请选择支付方式");
        } else if (id != 0) {
            getView().submitOrder(id, channel);
        }
    }

    @Override
    public void submitOrder(long id, String channel) {
        // Sends the auth key, order id and channel; the returned charge model goes to
        // submitOrderSuccess, and any failure text goes to showError.
        HttpParams params = new HttpParams();
        params.put("authKey", Account.getAuthKey(mContext), new boolean[0]);
        params.put("id", id, new boolean[0]);
        params.put("channel", channel, new boolean[0]);
        TrainHelper.submitOrder(params, mContext, new DataSource.Callback<PayChargeRspModel>() {
            @Override
            public void onDataLoaded(PayChargeRspModel payChargeRspModel) {
                getView().submitOrderSuccess(payChargeRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }
}
