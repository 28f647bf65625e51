package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location is switched on (GPS or network provider).
 */
public class GpsUtil {

    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
