/*
 * Binds search results. The image, title and description are always set, and the view and comment
 * counts are shown only when they are non-zero.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.search.SearchResultRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultRspModel, ViewHolder> {
    public SearchResultAdapter(int layoutResId, List<SearchResultRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultRspModel item) {
        holder.setImageByUrl(R.id.result_image,item.image);
        holder.setText(R.id.result_title, item.name);
        holder.setText(R.id.result_desc, item.desc);
        // A zero count hides its view. Otherwise the view is shown again and filled, so a recycled
        // row never keeps an earlier item's count or hidden state. For example, viewCount 0 hides
        // result_viewCount.
        if (item.viewCount == 0) {
            holder.setVisible(R.id.result_viewCount, false);
        } else {
            holder.setVisible(R.id.result_viewCount, true);
            holder.setText(R.id.result_viewCount, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)));
        }
        // The comment count follows the same rule as the view count, with its own view.
        if (item.commentCount == 0) {
            holder.setVisible(R.id.result_commentCount, false);
        } else {
            holder.setVisible(R.id.result_commentCount, true);
            holder.setText(R.id.result_commentCount, FormatCountUtils.formatViewCount(Long.valueOf(item.commentCount)));
        }
    }
}
