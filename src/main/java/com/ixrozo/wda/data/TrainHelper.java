/*
 * Issues the train requests through OkGo, each in its own static method that parses the reply as a
 * BaseRspModel and gives the caller only its params payload. The reads and the page-view report
 * use a GET on a URL the caller has fully built, while order creation and submission POST the
 * caller's HttpParams to fixed endpoints. Each method reports success through onDataLoaded and
 * failure through onDataNotAvailable, after JsonCallback's own error handling has run. No state is
 * shared between calls.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.train.TrainOrderRspModel;
import com.ixrozo.wda.model.api.train.VipSateRspModel;

import java.util.List;

/**
 * Holds no fields, so every request is independent, and each result arrives asynchronously after
 * its method has returned.
 */
public class TrainHelper {

    /**
     * 获取 train 数据
     *
     * @param url
     * @param context
     * @param callback
     */
    public static void getTrainList(String url, final Context context, final DataSource.Callback<TrainRspModel> callback) {
        // Returns a single TrainRspModel, whose nested ListBean type is what getTrainClassifyList
        // delivers as a bare list.
        OkGo.<BaseRspModel<TrainRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<TrainRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<TrainRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<TrainRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Its payload is a list of TrainRspModel.ListBean, the same item type nested inside
     * getTrainList's result.
     */
    public static void getTrainClassifyList(String url, final Context context, final DataSource.Callback<List<TrainRspModel.ListBean>> callback) {
        OkGo.<BaseRspModel<List<TrainRspModel.ListBean>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<TrainRspModel.ListBean>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<TrainRspModel.ListBean>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<TrainRspModel.ListBean>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 创建 train 订单
     *
     * @param httpParams
     * @param context
     * @param callback
     */
    public static void createOrder(HttpParams httpParams, Context context, final DataSource.Callback<TrainOrderRspModel> callback) {
        // Shares its name with TourDetailHelper.createOrder but posts to its own fixed endpoint
        // and parses a TrainOrderRspModel. The caller's HttpParams are sent unchanged, with no
        // checks on their keys.
        OkGo.<BaseRspModel<TrainOrderRspModel>>post("https://www.tourguide.example/api/app/wda/v3/entry.do?servCode=1258&srcCode=1")
                .params(httpParams)
                .execute(new JsonCallback<BaseRspModel<TrainOrderRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<TrainOrderRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<TrainOrderRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 提交 train 订单
     *
     * @param httpParams
     * @param context
     * @param callback
     */
    public static void submitOrder(HttpParams httpParams, Context context, final DataSource.Callback<PayChargeRspModel> callback) {
        // Uses the same PayChargeRspModel result type as TourDetailHelper.submitOrder but posts to
        // its own fixed endpoint.
        OkGo.<BaseRspModel<PayChargeRspModel>>post("https://www.tourguide.example/api/app/wda/v3/entry.do?servCode=1259&srcCode=1")
                .params(httpParams)
                .execute(new JsonCallback<BaseRspModel<PayChargeRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<PayChargeRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<PayChargeRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Reports a page view with a GET on the caller's URL. The payload type is Void, so
     * onDataLoaded always receives null and serves only as a success signal. Unlike
     * payPalChangeOrderState, this method still passes failures on through onDataNotAvailable.
     */
    public static void submitPageView(String url, Context context, final DataSource.Callback<Void> callback) {
        OkGo.<BaseRspModel<Void>>get(url)
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 获取 train VIP状态
     *
     * @param url
     * @param context
     * @param callback
     */
    public static void getTrainVipState(String url, Context context, final DataSource.Callback<VipSateRspModel> callback) {
        // Reads a VipSateRspModel by GET on the caller's URL and forwards it unchanged.
        OkGo.<BaseRspModel<VipSateRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<VipSateRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VipSateRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VipSateRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
