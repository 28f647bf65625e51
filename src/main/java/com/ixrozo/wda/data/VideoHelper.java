/*
 * Fetches video data in four shapes, two single objects and two lists, each with a GET on a URL
 * the caller has built. Every method parses the reply as a BaseRspModel of its payload type and
 * forwards only params through onDataLoaded. On failure, JsonCallback handles the error first and
 * then the message is sent to onDataNotAvailable. Requests are asynchronous and share no state.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.video.RecResVideoRspModel;
import com.ixrozo.wda.model.api.video.RecVideoRspModel;
import com.ixrozo.wda.model.api.video.ResVideoRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;

import java.util.List;

/**
 * Has only static methods and no fields, and its Context-first parameter order matches
 * UnitDetailHelper.
 */
public class VideoHelper {
    /**
     * Loads one VideoRspModel, and since nothing is added to the URL here, it must already carry
     * every query value.
     */
    public static void getVideoData(Context context, String url, final DataSource.Callback<VideoRspModel> callback) {
        OkGo.<BaseRspModel<VideoRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<VideoRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VideoRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VideoRspModel>> response) {
                        super.onError(response);
                        // The error text comes from the failed response's exception through the
                        // inherited getErrorMsg, after the base onError has run.
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Follows the same flow as getVideoData, typed for a single ResVideoRspModel.
     */
    public static void getResVideoData(Context context, String url, final DataSource.Callback<ResVideoRspModel> callback) {
        OkGo.<BaseRspModel<ResVideoRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<ResVideoRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<ResVideoRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<ResVideoRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Passes all RecVideoRspModel entries from params to the caller in a single onDataLoaded call,
     * unfiltered.
     */
    public static void getRecVideoData(Context context, String url, final DataSource.Callback<List<RecVideoRspModel>> callback) {
        OkGo.<BaseRspModel<List<RecVideoRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<RecVideoRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<RecVideoRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<RecVideoRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers RecResVideoRspModel entries as a list, in the same way getRecVideoData delivers its
     * entries.
     */
    public static void getRecResVideoData(Context context, String url, final DataSource.Callback<List<RecResVideoRspModel>> callback) {
        OkGo.<BaseRspModel<List<RecResVideoRspModel>>>get(url)
                .execute(new JsonCallback<BaseRspModel<List<RecResVideoRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<RecResVideoRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<RecResVideoRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
