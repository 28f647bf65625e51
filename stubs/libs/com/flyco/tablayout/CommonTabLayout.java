/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: only the members
 * the app calls. A row of equal tabs with title and icon; taps select a tab and tell the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty list leaves no tabs in this stub, unlike FlycoTabLayout, which throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        ArrayList<String> titles = new ArrayList<>();
        for (CustomTabEntity e : tabEntities) {
            titles.add(e.getTabTitle());
        }
        strip.setTabs(titles, tabEntities, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                if (position == strip.getCurrent()) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    strip.select(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }
}
