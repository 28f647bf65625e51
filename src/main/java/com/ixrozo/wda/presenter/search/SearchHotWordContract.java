/*
 * Declares the search-suggestion contract. The presenter fetches a given number of hot words from
 * the network, reads locally stored search history, and clears chosen history entries. The view
 * receives the hot-word model, the history list and a cleared notice.
 */
package com.ixrozo.wda.presenter.search;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;

import java.util.ArrayList;

public interface SearchHotWordContract {
    interface Presenter extends BaseContract.Presenter {
        //从网络获取热搜词
        void getHotWord(int itemNum);

        //从本地获取搜索历史
        void getHistory();

        //清空历史
        void clearHistory(ArrayList<String> recentSearches);
    }

    interface View extends BaseContract.View<Presenter> {
        //获取热搜词成功
        void getHotWordSuccess(VocabularyRspModel model);

        //获取历史成功
        void getHistorySuccess(ArrayList<String> stringArrayList);

        //清空历史
        void clearHistorySuccess();
    }
}
