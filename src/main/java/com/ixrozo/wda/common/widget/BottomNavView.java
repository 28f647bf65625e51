package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * 底部导航栏，提供按下标选中菜单项
 */
public class BottomNavView extends BottomNavigationView {

    public BottomNavView(Context context) {
        super(context);
    }

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The support library shifts items only when there are more than 3 (this bar has 3) and has
    // no switch for shifting or the animation, so these three change nothing.
    public void enableItemShiftingMode(boolean enable) {
    }

    public void enableShiftingMode(boolean enable) {
    }

    public void enableAnimation(boolean enable) {
    }

    /**
     * 选中第index个菜单项（会回调选中监听）
     */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }
}
