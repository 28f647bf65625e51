/*
 * Runs the two search requests, each an HTTP GET on a URL the caller builds, and reports through a
 * DataSource.Callback. JsonCallback parses each reply into a BaseRspModel, and only its params
 * reaches onDataLoaded. On failure JsonCallback's own onError runs first, then getErrorMsg's text
 * for the exception goes to onDataNotAvailable.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.search.SearchResultRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;

import java.util.List;

public class SearchHelper {

    /**
     * Delivers one VocabularyRspModel object taken from params, not a list.
     */
    public static void getSearchHotWord(Context context, String url, final DataSource.Callback<VocabularyRspModel> callback) {
        OkGo.<BaseRspModel<VocabularyRspModel>> get(url)
                .execute(new JsonCallback<BaseRspModel<VocabularyRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VocabularyRspModel>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VocabularyRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * Delivers a List<SearchResultRspModel>; any query terms must already be encoded in url, since
     * nothing is added to it here.
     */
    public static void doSearch(Context context, String url, final DataSource.Callback<List<SearchResultRspModel>> callback) {
        OkGo.<BaseRspModel<List<SearchResultRspModel>>> get(url)
                .execute(new JsonCallback<BaseRspModel<List<SearchResultRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<SearchResultRspModel>>> response) {
                        callback.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<SearchResultRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }
}
