/*
 * Callback interface that reports the index of a newly chosen tour group.
 */
package com.ixrozo.wda.common.utils;

public interface TourGroupChangeListener {
    void onTourGroupChange(int groupIndex);
}
