/*
 * Callback that is handed a Fragment to switch the display to.
 */
package com.ixrozo.wda.common.utils;

import android.support.v4.app.Fragment;

/**
 * @desc: 在Fragment中进行Fragment切换
 */
public interface FragmentSwitcher {
    void switchFragment(Fragment fragment);
}
