/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves.
 * The row of tab titles shared by CommonTabLayout and SlidingTabLayout: the selected tab takes
 * the theme's accent colour, its selected icon and an underline; the others the secondary text colour.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

class TabStrip extends LinearLayout {

    private final int selectedColor;
    private final int normalColor;
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private List<? extends CustomTabEntity> entities;
    private int current;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorSecondary});
        selectedColor = a.getColor(0, 0xFF3F51B5);
        normalColor = a.getColor(1, 0xFF888888);
        a.recycle();
        indicator.setColor(selectedColor);
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    /** Puts one tab per title; equal tabs share the width, others wrap their title. */
    void setTabs(List<? extends CharSequence> titles, List<? extends CustomTabEntity> icons, boolean equal,
                 final OnClickListener onClick) {
        removeAllViews();
        entities = icons;
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTag(i);
            tab.setOnClickListener(onClick);
            addView(tab, equal ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(Math.min(current, Math.max(0, titles.size() - 1)));
    }

    void select(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
            if (entities != null) {
                CustomTabEntity e = entities.get(i);
                tab.setCompoundDrawablesWithIntrinsicBounds(0,
                        selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
            }
        }
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicator);
        }
    }
}
