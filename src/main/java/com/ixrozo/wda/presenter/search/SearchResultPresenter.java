/*
 * Runs one search request and hands the result list to the attached view. The presenter is its own
 * data callback, so responses land in onDataLoaded or onDataNotAvailable. Each of these is skipped
 * when the view is already gone.
 */
package com.ixrozo.wda.presenter.search;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.SearchHelper;
import com.ixrozo.wda.model.api.search.SearchResultRspModel;

import java.util.List;

public class SearchResultPresenter extends BasePresenter<SearchResultContract.View>
        implements SearchResultContract.Presenter, DataSource.Callback<List<SearchResultRspModel>> {
    public SearchResultPresenter(SearchResultContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getSearchResult(int wordId, String key, int searchType) {
        // The stored account key, word id, keyword and search type are all placed into the URL
        // built by ApiService before SearchHelper sends it.
        String authKey1 = Account.getAuthKey(mContext);
        String url = ApiService.getFtrSearch(authKey1, wordId, key, searchType);
        SearchHelper.doSearch(mContext, url, this);
    }

    @Override
    public void onDataLoaded(List<SearchResultRspModel> searchResultRspModels) {
        //成功返回
        if (getView() != null) {
            getView().getSearchResultSuccess(searchResultRspModels);
        }
    }

    @Override
    public void onDataNotAvailable(String s) {
        //失败返回
        if (getView() != null) {
            getView().showError(s);
        }
    }
}
