/*
 * Declares the search-results contract. The presenter runs a search by word id, keyword and search
 * type, and the view receives the matching results as a list.
 */
package com.ixrozo.wda.presenter.search;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.search.SearchResultRspModel;

import java.util.List;

public interface SearchResultContract {
    interface Presenter extends BaseContract.Presenter {
        //获取搜索结果
        void getSearchResult(int wordId, String key, int searchType);
    }

    interface View extends BaseContract.View<Presenter> {
        //搜索结果成功
        void getSearchResultSuccess(List<SearchResultRspModel> list);
    }
}
