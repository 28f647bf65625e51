/*
 * Lists past search words, each with a delete button and a tappable row. Deleting removes the word
 * through SearchHistoryHelper, replaces the adapter's data with the helper's freshly read list,
 * and redraws. Tapping a row passes the word to the SearchWordsListener, if one is set.
 */
package com.ixrozo.wda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.data.SearchHistoryHelper;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.search.SearchWordsListener;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, ViewHolder> {
    /**
     * Optional. Row taps do nothing while it is null.
     */
    private SearchWordsListener searchWords;

    public void setListenter(SearchWordsListener listenter) {
        this.searchWords = listenter;
    }

    public SearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final ViewHolder holder, final String item) {
        holder.setText(R.id.txt_history_title, item);
        holder.setOnClickListener(R.id.img_history_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryHelper.getInstance(mContext).deleteRecentSearches(item);
                // From here on the adapter shows the helper's list, not the list given to the
                // constructor, so later changes to that original list no longer reach the rows.
                mData = SearchHistoryHelper.getInstance(mContext).getRecentSearches();
                SearchHistoryAdapter.this.notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole word is passed on unchanged.
                if (searchWords != null) searchWords.onSearch(item);
            }
        });
    }
}
