/*
 * A Robolectric test that signs in, opens the pay screen from unit 61's detail page and tries both
 * ways of paying, then checks that neither grants access. It checks the screen's title, price and
 * notes dialog, and the rule that the disclaimer must be ticked. A channel from the sheet and
 * PayPal each start a payment screen, which answer runs and whose result it returns to the pay
 * screen. The payment ends unpaid or cancelled, so afterwards the server holds no purchase and
 * server.plain shows neither request number.
 */
package com.ixrozo.wda.tour;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourPayTest extends TourBase {

    @Test
    public void payScreenOrdersButNeitherAChannelNorPayPalBuysAccess() {
        ServerState.User lin = signIn("lin", "13800000001");
        TourDetailsActivity page = detail(61);
        page.findViewById(R.id.btn_to_buying).performClick();
        VideoTourPayActivity pay = (VideoTourPayActivity) host.follow(page);
        // texts gathers everything the pay screen shows; it is also the message if the check
        // fails.
        String shown = texts(pay);
        assertTrue(shown, shown.contains("岳麓山全景导览：视频、语音与全景讲解") && shown.contains("30.00"));
        // The notes dialog opens with the pay screen and is dismissed before anything else is
        // pressed.
        Dialog notes = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(notes.getWindow().getDecorView()).toString().contains("30日后需要再次购买"));
        notes.findViewById(R.id.btn_i_see).performClick();

        // The disclaimer must be ticked; its link opens the disclaimer page.
        pay.findViewById(R.id.radio_button).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        assertEquals(pay.getString(R.string.txt_please_read_and_agree_to_the_disclaimer_first), ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.txt_agreement).performClick();
        Intent disclaimer = shadowOf(pay).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), disclaimer.getComponent().getClassName());
        assertTrue(disclaimer.getExtras().toString().contains(pay.getString(R.string.disclaimer_url)));
        pay.findViewById(R.id.radio_button).performClick();

        // A channel: the order (1060) gets a charge (1026), which the payment SDK leaves unpaid.
        Dialog sheet = channels(pay);
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        assertEquals("[支付宝, 微信支付]", Host.texts(list).toString());
        // Row 0 is the first channel listed; its payment screen returns a result the pay screen
        // reports as not completed.
        tapRow(list, 0);
        answer(pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // PayPal: the user cancels, and the screen says so.
        channels(pay).findViewById(R.id.btn_pay_pal).performClick();
        answer(pay);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
        assertEquals(0, tours().buyStatus(lin.id, 601));
        assertEquals(0, tours().purchases.size());
        // Fails if server.plain mentions either request number, and prints its content as the
        // message.
        assertFalse(server.plain.toString(), server.plain.contains("1060") || server.plain.contains("1026"));
    }

    /** Confirms with the disclaimer ticked and returns the channel sheet. */
    private static Dialog channels(VideoTourPayActivity pay) {
        // The previous dialog is kept so that the wait below needs a new dialog, not one already
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the payment screen the pay screen started, and hands its answer back, as Android does. */
    private void answer(VideoTourPayActivity pay) {
        ShadowActivity.IntentForResult started = startedForResult(pay);
        // The started screen runs on its own and must finish by itself.
        Activity sdk = launch(started.intent);
        assertTrue(sdk.isFinishing());
        // Its result code and data are handed back through the for-result request, the way the
        // system returns results.
        shadowOf(pay).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // The condition never holds, so queued work runs for as long as runUntil waits, and the
        // toast exists afterwards.
        Host.runUntil(() -> false);
    }
}
