/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves.
 * One tab of a CommonTabLayout: its title and its icons (0 for none).
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
