package com.ixrozo.wda.common.utils;

/**
 * @desc: AppBarLayout内部滑动距离监听
 */
public interface AppBarLayoutOffsetChangedListener {
    /**
     * 滑动中时会调用
     *
     * @param verticalOffset 滑动距离
     */
    void onOffsetChanged(int verticalOffset);
}
