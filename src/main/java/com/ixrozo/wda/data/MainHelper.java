/*
 * Loads several data sets with one HTTP GET each: navigation titles, referrals, content, units,
 * botany, video tours and vote entries. JsonCallback parses each JSON reply into a BaseRspModel.
 * Every method follows the same pattern. On success the typed params payload goes to the caller's
 * DataSource.Callback.onDataLoaded. On error JsonCallback's own onError runs first, then
 * getErrorMsg turns the exception into the text passed to onDataNotAvailable. Only getNaviTitle
 * finds its own URL, through ApiService. The others take a ready URL and, unlike CommentHelper,
 * put it before the Context.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.main.BotanyRspModel;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.model.api.main.UnitRspModel;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.vote.VoteRspModel;
import com.ixrozo.wda.model.api.vote.WspListRspModel;

import java.util.List;

public class MainHelper {
    /**
     * Takes no URL: the address comes from ApiService.getNavigationTitle(), so changing this
     * endpoint means changing ApiService.
     */
    public static void getNaviTitle(Context context, final DataSource.Callback<List<NaviTitleRspModel>> callback) {
        // The type argument on get() must match the JsonCallback's type argument, because OkGo's
        // execute takes a callback of the request's own type; together they fix what the body is
        // parsed into.
        OkGo.<BaseRspModel<List<NaviTitleRspModel>>> get(ApiService.getNavigationTitle())
                .execute(new JsonCallback<BaseRspModel<List<NaviTitleRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<NaviTitleRspModel>>> response) {
                        // Only params is passed on; any other fields of BaseRspModel are dropped
                        // at this point.
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<NaviTitleRspModel>>> response) {
                        // Calling super first keeps JsonCallback's own error handling in place;
                        // the caller is told afterwards, with the message getErrorMsg derives from
                        // the exception.
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers a single ReferralsRspModel rather than a list; url is used exactly as given.
     */
    public static void getReferralsList(String url, Context context,final DataSource.Callback<ReferralsRspModel> callback){
        // The request runs asynchronously: this method returns at once and the callback fires
        // later, when OkGo finishes.
        OkGo.<BaseRspModel<ReferralsRspModel>> get(url)
                .execute(new JsonCallback<BaseRspModel<ReferralsRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<ReferralsRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<ReferralsRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers the List<ContentRspModel> found in the reply's params.
     */
    public static void getContentList(String url, Context context, final DataSource.Callback<List<ContentRspModel>> callback) {
        OkGo.<BaseRspModel<List<ContentRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<ContentRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<ContentRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<ContentRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Same pattern, yielding a List<UnitRspModel>.
     */
    public static void getUnitList(String url, Context context, final DataSource.Callback<List<UnitRspModel>> callback) {
        OkGo.<BaseRspModel<List<UnitRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<UnitRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<UnitRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<UnitRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Same pattern, yielding a List<BotanyRspModel>.
     */
    public static void getBotanyList(String url, Context context, final DataSource.Callback<List<BotanyRspModel>> callback) {
        OkGo.<BaseRspModel<List<BotanyRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<BotanyRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<BotanyRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<BotanyRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers one VideoTourRspModel object, not a list.
     */
    public static void getVideoTourList(String url, Context context, final DataSource.Callback<VideoTourRspModel> callback) {
        OkGo.<BaseRspModel<VideoTourRspModel>> get(url)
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
     * Yields a List<VoteRspModel>, whereas getWspListV2 reads params as a single WspListRspModel
     * instead.
     */
    public static void getWspVoteList(String url, Context context, final DataSource.Callback<List<VoteRspModel>> callback) {
        OkGo.<BaseRspModel<List<VoteRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<VoteRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<VoteRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<VoteRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Reads params as one WspListRspModel object, so the reply it expects is shaped differently
     * from the list that getWspVoteList expects.
     */
    public static void getWspListV2(String url, Context context, final DataSource.Callback<WspListRspModel> callback) {
        OkGo.<BaseRspModel<WspListRspModel>> get(url)
                .execute(new JsonCallback<BaseRspModel<WspListRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<WspListRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<WspListRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
