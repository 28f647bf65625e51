package com.ixrozo.wda.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PaymentActivity;

/**
 * PayPal payment: opens the PayPal payment screen and sorts its result for the caller.
 */
public class PayPalUtils {

    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final PayPalUtils INSTANCE = new PayPalUtils();

    public static PayPalUtils getInstance() {
        return INSTANCE;
    }

    /** The PayPal SDK in use runs no background service, so there is nothing to start. */
    public void startPayPalService(Activity activity) {
    }

    public void doPayPalPay(Activity activity, String itemName, String amount) {
        Intent intent = new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_ITEM_NAME, itemName)
                .putExtra(PaymentActivity.EXTRA_AMOUNT, amount);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /** Passes the result of doPayPalPay to doResult; other request codes are ignored. */
    public void confirmPayResult(Activity activity, int requestCode, int resultCode, Intent data, DoResult doResult) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String confirmation = data == null ? null : data.getStringExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirmation != null) {
                doResult.confirmSuccess(confirmation);
            } else {
                doResult.confirmNetWorkError();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            doResult.customerCanceled();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            doResult.invalidPaymentConfiguration();
        }
    }

    public interface DoResult {
        void confirmSuccess(String confirmation);

        void confirmFuturePayment();

        void confirmNetWorkError();

        void customerCanceled();

        void invalidPaymentConfiguration();
    }
}
