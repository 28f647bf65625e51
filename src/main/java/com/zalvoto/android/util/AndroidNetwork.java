/*
 * Reports whether a network connection is available. It returns false only when the active network
 * is missing or not connected.
 */
package com.zalvoto.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AndroidNetwork {

    public static boolean isNetWorkReady() {
        Context applicationContext = ContextGetter.applicationContext();
        if (applicationContext == null) {
            // With no application context there is nothing to query, so the check assumes the
            // network is ready.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return false;
            }
        } catch (Exception e) {
            // the network is treated as ready when its state can't be read
        }
        return true;
    }
}
