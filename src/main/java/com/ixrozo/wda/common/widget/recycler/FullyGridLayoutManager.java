/*
 * Lays items out as a standard grid but reports that it cannot scroll vertically. Vertical
 * scrolling is then left to whatever scrolling layout contains the list.
 */
package com.ixrozo.wda.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 完整显示所有条目的网格布局：列表自身不滚动，高度随内容撑开（用于放在滚动布局里的图片网格）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
