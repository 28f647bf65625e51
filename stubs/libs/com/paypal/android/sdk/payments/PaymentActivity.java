/*
 * Stand-in for the PayPal SDK's payment screen (com.paypal.android.sdk.payments), which cannot be
 * had. A billing stand-in: a transparent activity that takes no payment and always answers the
 * caller's onActivityResult with RESULT_CANCELED.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_ITEM_NAME = "item_name";
    public static final String EXTRA_AMOUNT = "amount";
    /** The confirmation JSON of a completed payment (never given here). */
    public static final String EXTRA_RESULT_CONFIRMATION = "confirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
