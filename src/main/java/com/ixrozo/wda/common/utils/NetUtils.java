/*
 * Reports whether the device has a connected network, and whether that network is Wi-Fi, from the
 * active network of the system ConnectivityManager; both checks share one lookup that gives null
 * when there is no service or no active network.
 */
package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from ConnectivityManager.
 */
public class NetUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Both a live connection and the type TYPE_WIFI are needed, so Wi-Fi that is still
        // connecting, or a connected mobile network, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
