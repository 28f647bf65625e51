/*
 * Sends tour-related server requests through OkGo and turns each reply into a single callback
 * result. Every method builds one request and parses the reply with a JsonCallback subclass typed
 * as a BaseRspModel of the expected payload. On success it passes only the envelope's params field
 * to the caller's DataSource callback. Most methods are reads that issue a GET on a URL the caller
 * has fully built, while createOrder, submitOrder and payPalChangeOrderState POST parameters to
 * fixed endpoints. All calls are asynchronous and share no state, so a method returns before its
 * callback runs and several requests may be in flight at once.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.model.api.tour.MsgRspModel;
import com.ixrozo.wda.model.api.tour.OrderRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.model.api.tour.PlayPathRspModel;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.model.api.tour.TourDetailsRspModel;
import com.ixrozo.wda.model.api.tour.TourGroupRspModel;
import com.ixrozo.wda.model.api.tour.TourTabListRspModel;

import java.util.List;

/**
 * Has only static methods and no fields, so each request carries its own callback and nothing here
 * needs setup, teardown or a particular call order.
 */
public class TourDetailHelper {

    /**
     * 获取真实播放地址 付费播放
     *
     * @param url
     * @param context
     * @param callback
     */
    public static void getVideoPlayPath(String url, final Context context, final DataSource.Callback<PlayPathRspModel> callback) {
        // The caller supplies the complete URL, query string included, and nothing is appended
        // here, so any identifiers or paging values must already be in it. The generic type given
        // to get is the shape JsonCallback parses the reply into.
        OkGo.<BaseRspModel<PlayPathRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<PlayPathRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<PlayPathRspModel>> response) {
                        // Only params leaves the envelope, and any other BaseRspModel fields are
                        // dropped at this point, so a caller that needs them cannot get them from
                        // the DataSource callback.
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<PlayPathRspModel>> response) {
                        // super.onError runs first so that JsonCallback's own failure handling
                        // still happens, and only then is the caller told. getErrorMsg is
                        // inherited from JsonCallback, since this class declares none, and builds
                        // the text from the exception stored on the failed response.
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 视频导游详情列表 1112
     */
    public static void getVideoTourList(String url, final Context context, final DataSource.Callback<List<TourTabListRspModel>> callback) {
        // Follows the same GET-and-unwrap flow as getVideoPlayPath, but the payload is a list, so
        // the caller receives the whole list of TourTabListRspModel items from params in one
        // callback.
        OkGo.<BaseRspModel<List<TourTabListRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<TourTabListRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<TourTabListRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<TourTabListRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Loads a list of PayPlugRspModel entries by GET on the caller's URL and reports success and
     * failure the same way as the other read methods.
     */
    public static void getPayPlugList(String url, final Context context, final DataSource.Callback<List<PayPlugRspModel>> callback) {
        OkGo.<BaseRspModel<List<PayPlugRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<PayPlugRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<PayPlugRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<PayPlugRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 创建订单
     *
     * @param httpParams
     * @param context
     * @param callback
     */
    public static void createOrder(HttpParams httpParams, Context context, final DataSource.Callback<OrderRspModel> callback) {
        // Unlike the reads, the endpoint is fixed and the caller's HttpParams are attached
        // unchanged as POST parameters, so the caller alone decides which keys the order carries.
        // Nothing here checks their contents, so an empty HttpParams still sends the request.
        OkGo.<BaseRspModel<OrderRspModel>>post("https://www.tourguide.example/api/app/wda/v3/entry.do?servCode=1060&srcCode=1")
                .params(httpParams)
                .execute(new JsonCallback<BaseRspModel<OrderRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<OrderRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<OrderRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 提交订单
     *
     * @param params
     * @param context
     * @param callback
     */
    public static void submitOrder(HttpParams params, Context context, final DataSource.Callback<PayChargeRspModel> callback) {
        // Posts to a different fixed endpoint from createOrder and expects a PayChargeRspModel
        // back. The params object is passed through without checks, so the caller must supply
        // every required key.
        OkGo.<BaseRspModel<PayChargeRspModel>>post("https://www.tourguide.example/api/app/wda/v2/entry.do?servCode=1026&srcCode=1")
                .params(params)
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
     * 获取购买状态接口
     *
     * @param url
     * @param context
     * @param callback
     */
    public static void getBuyStatus(String url, final Context context, final DataSource.Callback<BuyStatusRspModel> callback) {
        // Reads the purchase state with a GET on the caller's URL and delivers the
        // BuyStatusRspModel from params as it is.
        OkGo.<BaseRspModel<BuyStatusRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<BuyStatusRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<BuyStatusRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<BuyStatusRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 获取地图坐标
     *
     * @param url
     * @param context
     * @param callback
     */
    public static void getMapMarkers(String url, final Context context, final DataSource.Callback<List<MapMarkersRspModel>> callback) {
        // Delivers the whole marker list in one onDataLoaded call, and nothing here filters, sorts
        // or caches the entries.
        OkGo.<BaseRspModel<List<MapMarkersRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<MapMarkersRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<MapMarkersRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<MapMarkersRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Has no local logic: it sends a GET on the given URL, passes the RouteRspModel list from
     * params on success and passes the error text on failure.
     */
    public static void getRouteList(String url, final Context context, final DataSource.Callback<List<RouteRspModel>> callback) {
        OkGo.<BaseRspModel<List<RouteRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<RouteRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<RouteRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<RouteRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Uses the same pattern as getRouteList, typed for a list of MsgRspModel.
     */
    public static void getMsgList(String url, final Context context, final DataSource.Callback<List<MsgRspModel>> callback) {
        OkGo.<BaseRspModel<List<MsgRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<MsgRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<MsgRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<MsgRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * paypal 付款成功，通知后台订单状态 1236
     */
    public static void payPalChangeOrderState(Context context, long orderId, final DataSource.SucceedCallback<Void> callback) {
        // Builds its own parameters instead of taking HttpParams from the caller, so the request
        // carries just the order id, put as a long, and is posted to a fixed endpoint.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        OkGo.<BaseRspModel<Void>>post("https://www.tourguide.example/api/app/wda/v3/entry.do?servCode=1236&srcCode=1")
                .params(httpParams)
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    // Only the success path is overridden, and the callback is a SucceedCallback,
                    // so a failed request reaches only JsonCallback's own onError and the caller
                    // gets no result. Because the payload type is Void, which has no instances,
                    // the value passed to onDataLoaded is always null, and the call itself is the
                    // signal.
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        callback.onDataLoaded(response.body().params);
                    }
                });
    }

    /**
     * Loads a list of TourGroupRspModel by GET, following the same flow as the other list reads in
     * this class.
     */
    public static void getTourGroupList(String url, final Context context, final DataSource.Callback<List<TourGroupRspModel>> callback) {
        OkGo.<BaseRspModel<List<TourGroupRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<TourGroupRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<TourGroupRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<TourGroupRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Although the name suggests a list, the payload is a single VideoTourRspModel object, and
     * that object is what the callback receives.
     */
    public static void getTourClassifyList(String url, final Context context, final DataSource.Callback<VideoTourRspModel> callback) {
        OkGo.<BaseRspModel<VideoTourRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<VideoTourRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VideoTourRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VideoTourRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Fetches one TourDetailsRspModel by GET on the caller's URL and forwards the params object
     * unchanged.
     */
    public static void getTourDetailsData(String url, final Context context, final DataSource.Callback<TourDetailsRspModel> callback) {
        OkGo.<BaseRspModel<TourDetailsRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<TourDetailsRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<TourDetailsRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<TourDetailsRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
