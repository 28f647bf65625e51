package com.ixrozo.wda.common.utils;

/**
 * Implemented by the home page: the "more tours" link of the recommendations header was tapped.
 */
public interface MoreTourClickListener {
    void onMoreTourClick();
}
