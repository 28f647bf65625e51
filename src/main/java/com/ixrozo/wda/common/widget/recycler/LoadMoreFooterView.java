/*
 * Tells the BaseRecyclerViewAdapterHelper load-more mechanism which layout to inflate for the
 * footer. It also gives the ids of the three state views inside that layout, which the library
 * shows one at a time.
 */
package com.ixrozo.wda.common.widget.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixrozo.wda.ui.R;

/**
 * 列表底部的加载更多：加载中 / 加载失败（点击重试）/ 没有更多了
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
