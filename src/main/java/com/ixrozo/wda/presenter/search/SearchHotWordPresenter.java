/*
 * Feeds the search-suggestion screen from two sources: hot words fetched over the network, and
 * recent searches kept by SearchHistoryHelper. The presenter is itself the callback for the
 * hot-word request, so its onDataLoaded and onDataNotAvailable serve only getHotWord. History
 * reads return synchronously. Clearing history waits until the user confirms in a dialog.
 */
package com.ixrozo.wda.presenter.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.SearchHelper;
import com.ixrozo.wda.data.SearchHistoryHelper;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;

import java.util.ArrayList;

public class SearchHotWordPresenter extends BasePresenter<SearchHotWordContract.View>
        implements SearchHotWordContract.Presenter, DataSource.Callback<VocabularyRspModel> {
    public SearchHotWordPresenter(SearchHotWordContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 从网络获取热搜词
     *
     * @param itemNum 热搜数量
     */
    @Override
    public void getHotWord(int itemNum) {
        // itemNum and the stored auth key go into the vocabulary URL. The answer comes back
        // through the callback methods below.
        String authKey = Account.getAuthKey(mContext);
        String url = ApiService.getVocabularyList(itemNum, authKey);
        SearchHelper.getSearchHotWord(mContext, url, this);
    }

    @Override
    public void onDataLoaded(VocabularyRspModel vocabularyRspModel) {
        //成功返回
        if (getView() != null) {
            getView().getHotWordSuccess(vocabularyRspModel);
        }
    }

    @Override
    public void onDataNotAvailable(String s) {
        //失败返回
        if (getView() != null) {
            getView().showError(s);
        }
    }

    /**
     * 从本地获取历史
     */
    @Override
    public void getHistory() {
        // Read straight from the local history store on the calling thread, so the view receives
        // the list before this method returns.
        ArrayList<String> strings = SearchHistoryHelper.getInstance(mContext).getRecentSearches();
        getView().getHistorySuccess(strings);
    }

    /**
     * 清空历史
     */
    @Override
    public void clearHistory(final ArrayList<String> recentSearches) {
        // Nothing is deleted until the positive button is pressed. The negative button only closes
        // the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("操作提示");
        alertDialog.setMessage("您确定要清空搜索记录吗？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Entries are removed one by one from the list the caller passed in, so only those
                // items are deleted. An empty list deletes nothing but still reports success to
                // the view.
                for (int i = 0; i < recentSearches.size(); i++) {
                    SearchHistoryHelper.getInstance(mContext).deleteRecentSearches(recentSearches.get(i));
                }
                getView().clearHistorySuccess();
            }
        });
        alertDialog.show();
    }
}
