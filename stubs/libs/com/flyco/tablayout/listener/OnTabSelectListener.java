/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves.
 * Told when the user taps a tab: a new one (select) or the current one (reselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
