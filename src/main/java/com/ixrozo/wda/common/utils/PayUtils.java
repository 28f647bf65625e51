package com.ixrozo.wda.common.utils;

import android.app.Activity;

import com.pingplusplus.android.Pingpp;

/**
 * Hands the server's charge to the payment SDK, which takes the user through the channel's
 * payment and reports to the activity's onActivityResult (request code Pingpp.REQUEST_CODE_PAYMENT).
 */
public class PayUtils {

    public static void createPayment(Activity activity, String charge, String channel) {
        LogUtils.d("createPayment--->", "channel:" + channel);
        Pingpp.createPayment(activity, charge);
    }
}
