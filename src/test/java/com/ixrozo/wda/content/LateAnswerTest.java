/*
 * Each test makes the stub server hold back one answer behind a shared latch. It then waits until
 * that request is running on the app's OkGo client and leaves the screen that asked for it. Only
 * then does it open the latch and let the late answer land with settle. A test passes if nothing
 * fails when the answer reaches a destroyed screen. The collect cases also check that the
 * favourite was stored, and the search case checks that only the newest query's results are shown.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.widget.EditText;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.search.SearchActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers that a slow server sends after the user has left the screen that asked for them.
 */
@RunWith(RobolectricTestRunner.class)
public class LateAnswerTest extends ContentBase {

    /**
     * There is one latch per test instance, and every service code held in a test is released by
     * the same countDown; in the search test this releases the opening answer and both query
     * answers together.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    /** Whether a call whose URL holds that text is under way. */
    private static boolean asking(String part) {
        // Reads OkHttp's dispatcher, so it only sees calls that are executing on OkGo's shared
        // client; a call that is still queued, or one that has already answered, does not count.
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().stream()
                .anyMatch(call -> call.request().url().toString().contains(part));
    }

    @Test
    public void backBeforeTheArticleArrivesLeavesQuietly() {
        server.hold("1201", gate);
        Activity news = fromFeed(1, "101");
        // Waiting until the request is running makes sure the back press happens while the answer
        // is outstanding, not before the request was sent.
        waitFor(() -> asking("servCode=1201"));
        host.back(news);
        assertTrue(news.isDestroyed());

        gate.countDown();
        settle();
    }

    @Test
    public void backWhileAVideosRecommendationsLoadLeavesQuietly() {
        // Gives this stream a 125000 ms entry, so the shadow media player can prepare the video
        // while its recommendations are held.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.scenic-guide.example/files/content_video1_hd.mp4"),
                new ShadowMediaPlayer.MediaInfo(125_000, 0));
        server.hold("1122", gate);
        Activity video = fromFeed(1, "301");
        waitFor(() -> asking("servCode=1122"));
        assertTrue(Host.texts(video.getWindow().getDecorView()).contains("航拍春日景区"));
        host.back(video);
        assertTrue(video.isDestroyed());

        gate.countDown();
        settle();
    }

    @Test
    public void leavingThePlantsBeforeTheirPageArrivesLeavesQuietly() {
        server.hold("1110", gate);
        Activity main = homeTab("植物");
        waitFor(() -> asking("servCode=1110"));
        host.back(main);
        host.back(main);
        assertTrue(main.isDestroyed());

        gate.countDown();
        settle();
    }

    @Test
    public void backWhileAnArticleIsCollectedLeavesQuietly() {
        backWhileCollected("101", "Spring Flower Festival opens");
    }

    @Test
    public void backWhileAPictureSetIsCollectedLeavesQuietly() {
        backWhileCollected("201", "晨雾中的湖面");
    }

    /** Saves the feed item as a favourite, leaves its screen before the answer, then lets it land. */
    private void backWhileCollected(String id, String shown) {
        signIn("zhou", "13800000006");
        Activity screen = fromFeed(1, id);
        Host.runUntil(() -> texts(screen).contains(shown));
        server.hold("1012", gate);
        screen.findViewById(R.id.img_follow).performClick();
        waitFor(() -> asking("servCode=1012"));
        // Dismisses the dialog shown for the collect request first, so that the following back
        // reaches the screen itself.
        ShadowDialog.getLatestDialog().onBackPressed();
        host.back(screen);
        assertTrue(screen.isDestroyed());

        gate.countDown();
        settle();
        // The favourite is still recorded: leaving the screen does not stop the held request from
        // being served once the gate opens.
        assertEquals(id, server.state.favourites.get(0).refId);
    }

    @Test
    public void searchesSubmittedBeforeTheLastAnswersShowOnlyTheNewest() {
        server.state.addItem(new Item(1, 1, "501", "Tea house", ""));
        server.state.addItem(new Item(1, 1, "502", "Garden walk", ""));
        // Both service codes are held, so the opening request and both queries below are still
        // unanswered when the gate opens.
        server.hold("1106", gate);
        server.hold("1197", gate);
        SearchActivity.actionStart(app);
        SearchActivity search = host.launch(SearchActivity.class, shadowOf(app).getNextStartedActivity());
        // Waiting on 1106 first makes sure the search screen has sent its opening request before
        // any query is typed.
        waitFor(() -> asking("servCode=1106"));
        submit(search, "tea");
        waitFor(() -> asking("q=tea"));
        submit(search, "garden");
        waitFor(() -> asking("q=garden"));

        gate.countDown();
        settle();
        String shown = Host.texts(search.findViewById(R.id.view_pager)).toString();
        // The shown text is the assertion message, so a failure reports what was on screen.
        assertTrue(shown, shown.contains("Garden walk") && !shown.contains("Tea house"));
    }

    private static void submit(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.search_src_text)).setText(query);
        search.findViewById(R.id.search_go_btn).performClick();
    }
}
