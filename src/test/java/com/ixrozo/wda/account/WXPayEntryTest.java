/*
 * Launches WXPayEntryActivity with an intent carrying a WeChat payment response and checks, for
 * each result code, whether a toast appears and whether the screen finishes. payResult builds that
 * intent by writing a PayResp into a Bundle and adding the message extras, and one Host launches
 * all four screens. The class does not extend ServerTest, so no server is started.
 */
package com.ixrozo.wda.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.main.wxapi.WXPayEntryActivity;
import com.ixrozo.wda.ui.R;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the screen WeChat opens with a payment result. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent WeChat sends back after a payment, with its result code. */
    private Intent payResult(int errCode) {
        // The response carries only its error code; toBundle writes the response into the extras
        // that go on the intent.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The same content, SDK version 1 and package are passed to a.a to fill the checksum
        // extra.
        String content = "weixin://sendresp?appid=wx";
        return new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"));
    }

    @Test
    public void payResultsShowTheirToastAndClose() {
        Host host = new Host();
        // Code 0 finishes the screen without any toast.
        Activity paid = host.launch(WXPayEntryActivity.class, payResult(0));
        assertTrue(paid.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // Code -1 finishes the screen with the error_pay_fail toast, and -2 with the
        // error_pay_cancel toast.
        Activity failed = host.launch(WXPayEntryActivity.class, payResult(-1));
        assertTrue(failed.isFinishing());
        assertEquals(app.getString(R.string.error_pay_fail), ShadowToast.getTextOfLatestToast());

        Activity cancelled = host.launch(WXPayEntryActivity.class, payResult(-2));
        assertTrue(cancelled.isFinishing());
        assertEquals(app.getString(R.string.error_pay_cancel), ShadowToast.getTextOfLatestToast());
        // With code -5 the screen stays open.
        assertFalse(host.launch(WXPayEntryActivity.class, payResult(-5)).isFinishing());
    }
}
