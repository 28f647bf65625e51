/*
 * Robolectric tests of three lists opened from the Me tab and served by the stub server. The
 * photography list needs no setup beyond the server's own data. Purchase history rows react to
 * expiry and off-shelf state, seeded through TourApi. Group-buy orders are seeded through MeApi
 * and show a refund button. Each test opens its screen with fromMe and polls with until, since
 * rows arrive asynchronously.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.stub.TourApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photography, purchase history and group-buy lists, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends MeBase {

    @Test
    public void photographyRowsExpandToTheirHtml() {
        Activity screen = fromMe(R.id.txt_me_photography);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Nothing is seeded, so these three rows come from the stub server's starting data.
        assertTrue(until(() -> row(list, 2) != null));
        assertTrue(Host.texts(row(list, 0)).contains("湖畔茶舍"));
        WebView html = row(list, 0).findViewById(R.id.web_view);
        // Each row's WebView is hidden until the row is tapped, and a second tap hides it again.
        assertFalse(html.isShown());
        row(list, 0).performClick();
        assertTrue(html.isShown());
        // getLastLoadData returns the HTML last passed to the WebView. It must hold the item's
        // markup as well as the width styling added around it.
        String loaded = shadowOf(html).getLastLoadData().data;
        assertTrue(loaded.contains("<b>九折</b>") && loaded.contains("max-width:100%") && loaded.contains("width=340"));
        row(list, 0).performClick();
        assertFalse(html.isShown());
    }

    @Test
    public void purchasesOpenTheTourThePayScreenOrSayTheyAreOffShelf() {
        ServerState.User user = signIn("lan", "13800000001");
        TourApi tours = TourApi.of(server);
        // Unit 601 expires 5 × 86,400,000 ms (five days) from now, and its row shows "剩余5天".
        tours.addPurchase(user.id, 601, System.currentTimeMillis() + 5 * 86_400_000L);
        // This tour expired a second ago, which makes its row expect the expired path.
        tours.addPurchase(user.id, tours.tours().get(1).get("unitId").getAsInt(), System.currentTimeMillis() - 1000);
        tours.addPurchase(user.id, tours.tours().get(2).get("unitId").getAsInt(), System.currentTimeMillis() + 86_400_000L);
        // Still valid for a day, but marked off shelf after the purchase was recorded.
        tours.tours().get(2).addProperty("offShelf", true);
        Activity screen = fromMe(R.id.txt_me_purchase_history);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows come in reverse order of adding: row 0 is the off-shelf tour, row 1 the expired
        // one, and row 2 unit 601.
        assertTrue(until(() -> row(list, 2) != null));
        assertTrue(Host.texts(row(list, 2)).containsAll(java.util.List.of("岳麓山", "剩余5天")));

        // A valid purchase opens the tour's details.
        row(list, 2).performClick();
        Intent tour = shadowOf(screen).getNextStartedActivity();
        assertEquals(TourDetailsActivity.class.getName(), tour.getComponent().getClassName());
        // The off-shelf row only shows a toast.
        row(list, 0).performClick();
        assertEquals("该景区已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(row(list, 1)).contains("再次购买"));
        // The expired row offers to buy again: it shows a toast and then starts the pay screen,
        // which host.follow launches.
        row(list, 1).performClick();
        assertEquals("该服务订单已到期", ShadowToast.getTextOfLatestToast());
        Activity pay = host.follow(screen);
        assertTrue(pay instanceof VideoTourPayActivity);
        assertTrue(Host.texts(pay.getWindow().getDecorView()).contains(tours.tours().get(1).get("title").getAsString()));
        assertEquals(2, tours.buyStatus(user.id, tours.tours().get(1).get("unitId").getAsInt()));
    }

    /**
     * Adds a group-buy order for the user to MeApi's list with the given id and state. The other
     * fields are fixed, including an end time far in the future.
     */
    private MeApi.GroupBuy order(ServerState.User user, int id, int state) {
        MeApi.GroupBuy order = new MeApi.GroupBuy();
        order.userId = user.id;
        order.collageId = id;
        order.typeName = "摄影";
        order.price = "99";
        order.state = state;
        order.num = 2;
        order.endTime = "2099-01-01 00:00:00";
        me().groupBuys.add(order);
        return order;
    }

    @Test
    public void aFailedGroupBuyIsRefundedAndAFailedRefreshStops() {
        ServerState.User user = signIn("lan", "13800000001");
        order(user, 71, 0);
        // State 2 is the one given a refund button below, and state 0 is not. Rows keep the order
        // the orders were added.
        MeApi.GroupBuy failed = order(user, 72, 2);
        Activity screen = fromMe(R.id.txt_me_group_buying);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(until(() -> row(list, 1) != null));
        assertFalse(row(list, 0).findViewById(R.id.btn_refund).isShown());
        View refund = row(list, 1).findViewById(R.id.btn_refund);
        assertTrue(refund.isShown());
        refund.performClick();
        assertTrue(until(() -> Host.texts(row(list, 1)).contains("拼团失败已退款")));
        assertFalse(refund.isShown());
        // The refund also changed the server's record, from 2 to 3.
        assertEquals(3, failed.state);
        // Bound again, as after a scroll, the row keeps its refunded look.
        list.getAdapter().notifyItemChanged(1);
        assertTrue(until(() -> !list.hasPendingAdapterUpdates()));
        // The button stays hidden after a rebind, so the refunded state lives in the adapter's
        // data and not only in the row view.
        assertFalse(row(list, 1).findViewById(R.id.btn_refund).isShown());

        server.api("1262", req -> {
            throw new StubServer.Fail("服务器繁忙");
        });
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        // Sets the spinner as a swipe gesture would, then calls the screen's listener directly,
        // because Robolectric performs no gesture.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        assertTrue(until(() -> !swipe.isRefreshing()));
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // A failed refresh leaves the already loaded list on screen and reports the error as a
        // toast.
        assertTrue(list.isShown());
    }
}
