/*
 * Stand-in for the charge-based payment SDK (com.pingplusplus.android), which cannot be had. A
 * billing stand-in: it never pays. createPayment opens PaymentActivity, which at once answers
 * the caller's onActivityResult with RESULT_CANCELED and pay_result "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, charge), REQUEST_CODE_PAYMENT);
    }
}
