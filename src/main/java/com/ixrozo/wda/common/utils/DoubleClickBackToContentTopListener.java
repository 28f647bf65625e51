/*
 * Counts two menu-item clicks within 300 ms as a double click and asks the supplied view to go
 * back to the top of its content.
 */
package com.ixrozo.wda.common.utils;

import android.view.MenuItem;

public class DoubleClickBackToContentTopListener implements MenuItem.OnMenuItemClickListener {

    private final long delayTime = 300;
    private long lastClickTime = 0;

    private final IBackToContentTopView backToContentTopView;

    public DoubleClickBackToContentTopListener(IBackToContentTopView backToContentTopView){
        this.backToContentTopView = backToContentTopView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long currentTime = System.currentTimeMillis();
        // A quick second click does not reset lastClickTime, so a third click within 300 ms of the
        // first fires again. Returning false leaves the click unconsumed.
        if (currentTime - lastClickTime > delayTime) {
            lastClickTime = currentTime;
        } else {
            onDoubleClick();
        }
        return false;
    }

    public void onDoubleClick() {
        backToContentTopView.backToContentTop();
    }

    public interface IBackToContentTopView {
        void backToContentTop();
    }
}
