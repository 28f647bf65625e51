/*
 * Shows the search screen's idle state: a flow of hot words and a list of recent searches, both
 * loaded through the presenter. initWidget wires the clear control and asks for history, and
 * initData starts the presenter and asks for hot words. Replies come back in getHotWordSuccess,
 * getHistorySuccess and clearHistorySuccess. A tapped hot word or history row is passed on as a
 * search term to the listener registered through searchWords. The fragment implements that
 * listener itself so the history adapter can call back into it.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.adapter.SearchHistoryAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.widget.FlowLayout;
import com.ixrozo.wda.data.SearchHistoryHelper;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.presenter.search.SearchHotWordContract;
import com.ixrozo.wda.presenter.search.SearchHotWordPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.search.SearchWordsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索之默认热词和历史
 */

public class SearchHotWordFragment extends PresenterFragment<SearchHotWordContract.Presenter> implements
        SearchHotWordContract.View, View.OnClickListener, SearchWordsListener {

    TextView mClearSearchHistory;

    RecyclerView mRecycler;

    FlowLayout    mFlowLayout;
    ArrayList<String> recentSearches = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    /**
     * Names shown in the flow layout, filled from hot-word replies.
     */
    private  List<String> mWords=new ArrayList<>();

    /**
     * Receives chosen search terms; set through searchWords and checked for null in onSearch.
     */
    private SearchWordsListener searchWords;

    @Override
    protected SearchHotWordContract.Presenter initPresenter() {
        return new SearchHotWordPresenter(this, getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_hot_word;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mClearSearchHistory.setOnClickListener(this);

        // The reply builds the adapter and attaches it to mRecycler in getHistorySuccess.
        mPresenter.getHistory();


        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setHasFixedSize(true);

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.start();
        // The reply arrives in getHotWordSuccess.
        mPresenter.getHotWord(2);

    }
    public void searchWords(SearchWordsListener searchWords){
        this.searchWords=searchWords;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_clear_search_history:
                // Hands over the list kept from the last history load; the presenter answers
                // through clearHistorySuccess.
                mPresenter.clearHistory(recentSearches);
                break;
        }
    }


    @Override
    public void getHotWordSuccess(VocabularyRspModel hotWord) {

        hideLoading();


        // Each reply appends its names to mWords rather than replacing them.
        for (int i = 0; i < hotWord.list.size(); i++) {
            mWords.add(hotWord.list.get(i).name);
        }

        mFlowLayout.setFlowLayout(mWords, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String word) {
                searchWords.onSearch(word);
            }
        });

    }


    @Override
    public void getHistorySuccess(ArrayList<String> histories) {
        // Kept so the clear action can give the presenter this same list.
        recentSearches = histories;


        // With two or more entries the clear control is shown; with zero or one its visibility is
        // left as it was.
        if (histories.size() > 1) {
            mClearSearchHistory.setVisibility(View.VISIBLE);

        }
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history, histories);
        // The fragment is the row listener, so a tapped history entry arrives in onSearch.
        historyAdapter.setListenter(this);
        mRecycler.setAdapter(historyAdapter);

    }

    @Override
    public void clearHistorySuccess() {
        // Reloads the list from SearchHistoryHelper, so the rows show what the helper holds after
        // clearing.
        historyAdapter.setNewData(SearchHistoryHelper.getInstance(getActivity()).getRecentSearches());

        mClearSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void onSearch(String search) {
        if (searchWords!=null){
            searchWords.onSearch(search);
        }
    }
}
