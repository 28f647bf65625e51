/*
 * Groups two callback interfaces, each passing a search string to its listener.
 */
package com.ixrozo.wda.common.utils;

public interface VoteWorksSearchListener {
    interface CompereCallback {
        void onCompereSearch(String compereSearch);
    }

    interface WspCallback {
        void onWspSearch(String wspSearch);
    }
}
