/*
 * Robolectric tests of the favourites, share and viewing-history lists reached from the Me tab.
 * Each test seeds marks or history through the stub server's state, opens the screen with fromMe
 * and polls until the adapter holds the expected count. Rows are then checked for what they show
 * and where a tap leads. Edit mode, entered from the menu, shows a cancel icon per row; removing a
 * row is checked both on screen and in server state. Two helpers read the adapter's data size and
 * whether a platform icon has a drawable.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, share records and viewing history, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MarksTest extends MeBase {

    /**
     * Counts the adapter's data items, laid out or not, so a count does not depend on which rows
     * fit on screen.
     */
    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void favouritesArePagedOpenTheirItemAndAreRemovedInEditMode() {
        ServerState.User user = signIn("lan", "13800000001");
        // Favourites 7001 to 7021 (21 picture sets) are followed by news item 101, which is added
        // last and so is newest. That makes 22 in all: a full page of 20 and then 2 more.
        for (int i = 1; i <= 21; i++) {
            server.state.addItem(new ServerState.Item(1, 3, String.valueOf(7000 + i), "图集" + i, ""));
            server.state.addMark(server.state.favourites, user, 1, String.valueOf(7000 + i));
        }
        server.state.addMark(server.state.favourites, user, 1, "101");
        Activity screen = fromMe(R.id.txt_me_collection);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(until(() -> size(list) == 20));
        // Newest first, so the news item ("春季赏花节开幕") is at row 0 and "图集1" ends up at row 21 once
        // the second page loads.
        assertTrue(Host.texts(row(list, 0)).contains("春季赏花节开幕"));
        assertTrue(until(() -> size(list) == 22 && row(list, 21) != null));
        assertTrue(Host.texts(row(list, 21)).contains("图集1"));

        row(list, 0).performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        View cancel = row(list, 0).findViewById(R.id.img_cancel);
        assertFalse(cancel.isShown());
        // The edit action reveals each row's cancel icon.
        shadowOf(screen).clickMenuItem(R.id.action_compile);
        assertTrue(row(list, 0).findViewById(R.id.img_cancel).isShown());
        row(list, 0).findViewById(R.id.img_cancel).performClick();
        assertTrue(until(() -> size(list) == 21));
        assertTrue(Host.texts(row(list, 0)).contains("图集21"));
        // Removing row 0 deletes the server's favourite of item 101, and "图集21" moves up to row 0.
        assertNull(server.state.mark(server.state.favourites, user, 1, "101"));
    }

    private void share(ServerState.User user, String id, String platform) {
        // addMark returns the new share record, and the platform is set on it.
        server.state.addMark(server.state.shares, user, 1, id).platType = platform;
    }

    private static boolean lit(View row, int icon) {
        // An icon counts as lit when its ImageView holds a drawable.
        return ((ImageView) row.findViewById(icon)).getDrawable() != null;
    }

    @Test
    public void shareRowsShowTheirPlatformAfterARefreshAndAreRemovedInEditMode() {
        ServerState.User user = signIn("lan", "13800000001");
        share(user, "201", "Wechat");
        // QQ is added later, so it is newer and lands at row 0.
        share(user, "101", "QQ");
        Activity screen = fromMe(R.id.txt_me_share);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(until(() -> size(list) == 2));
        assertTrue(lit(row(list, 0), R.id.img_qq));
        assertTrue(lit(row(list, 1), R.id.img_wechat));

        // A newer share moves the rows down one: each row view now shows another record.
        share(user, "301", "SinaWeibo");
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        assertTrue(until(() -> size(list) == 3));
        View first = row(list, 0);
        View second = row(list, 1);
        assertTrue(lit(first, R.id.img_sinaweibo));
        // The old icon must be gone too, so each bind clears the icons of the other platforms.
        assertFalse(lit(first, R.id.img_qq));
        assertTrue(lit(second, R.id.img_qq));
        assertFalse(lit(second, R.id.img_wechat));

        shadowOf(screen).clickMenuItem(R.id.action_compile);
        row(list, 1).findViewById(R.id.img_cancel).performClick();
        assertTrue(until(() -> size(list) == 2));
        // The removed row 1 is the QQ share of "101". What remains on the server, in order of
        // adding, is Wechat then SinaWeibo.
        assertEquals(2, server.state.shares.size());
        assertEquals("Wechat", server.state.shares.get(0).platType);

        // Every delete request now fails with this message.
        server.api("1018", req -> {
            throw new StubServer.Fail("服务器繁忙");
        });
        row(list, 0).findViewById(R.id.img_cancel).performClick();
        assertTrue(until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed delete shows the message, closes the latest dialog and leaves both rows in
        // place.
        assertEquals(2, size(list));
    }

    @Test
    public void historyShowsWhatWasOpenedAndClearsToTheEmptyState() {
        signIn("lan", "13800000001");
        // Opens news 101 and then item 201 through the app's own detail start, and launch(null)
        // runs each recorded intent. Opening them adds entries to the server's history.
        DetailsUtil.actionStart(app, 1, 1, "101", false, null, null, 0);
        Activity news = launch(null);
        DetailsUtil.actionStart(app, 1, 3, "201", false, null, null, 0);
        Activity pictures = launch(null);
        until(() -> server.state.history.size() == 2);
        // Closing both detail screens leaves the main screen in front for fromMe.
        news.finish();
        pictures.finish();

        Activity screen = fromMe(R.id.txt_me_browsing);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(until(() -> size(list) == 2));
        // Newest first: item 201 ("湖畔春色") before news 101.
        assertTrue(Host.texts(row(list, 0)).contains("湖畔春色"));
        assertTrue(Host.texts(row(list, 1)).contains("春季赏花节开幕"));
        row(list, 1).performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Clearing empties both the list and the server's history, and the screen shows the
        // empty-state text.
        shadowOf(screen).clickMenuItem(R.id.action_clear);
        assertTrue(until(() -> size(list) == 0));
        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.lw_status_empty)));
        assertTrue(server.state.history.isEmpty());
    }
}
