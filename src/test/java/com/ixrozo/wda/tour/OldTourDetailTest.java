/*
 * Drives the older video-tour detail screen, which is started through its own actionStart with a
 * hand-built tour model. The test registers fake media for two clips, signs a user in, and walks
 * the three tabs. A create listener keeps the newest MediaPlayer the screen builds, so later
 * checks can tell which clip is playing. The steps depend on their order: the free clip plays
 * first, and the paid row opens the pay screen while it is unbought. Only after a purchase is
 * recorded on the stub server is that same row tapped again, which should then play on a new
 * player.
 */
package com.ixrozo.wda.tour;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrozo.wda.adapter.TourDetailTabListAdapter;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.VideoTourDetailActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old tour-detail screen, which nothing links to: opened by its own Intent. */
@RunWith(RobolectricTestRunner.class)
public class OldTourDetailTest extends TourBase {

    private static final String FILES = "http://www.scenic-guide.example/files/";

    @Test
    public void tabsListTheToursVideosThatPlayWhenBoughtAndOpenThePayScreenWhenNot() {
        for (String video : new String[]{"tour_aiwan_hd.mp4", "tour_lushan.mp4"}) {
            // Gives each clip URL a 60 000 ms duration, so the shadow player can prepare whichever
            // clip a tab row asks for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + video), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        }
        MediaPlayer[] player = new MediaPlayer[1];
        // The one-slot array lets the lambda replace the captured player, and each newly created
        // player overwrites the previous one.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        ServerState.User lin = signIn("lin", "13800000001");
        VideoTourRspModel tour = new VideoTourRspModel();
        tour.id = 601;
        tour.name = "岳麓山";
        tour.image = FILES + "tour_yuelu.png";
        tour.desc = "岳麓山全景导览";
        tour.price = "30.00";
        VideoTourDetailActivity.actionStart(app, tour);
        VideoTourDetailActivity screen = (VideoTourDetailActivity) launch(shadowOf(app).getNextStartedActivity());
        RecyclerView[] tabs = new RecyclerView[3];
        String[] titles = {"爱晚亭秋色", "麓山寺导游", "岳麓书院"};
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0);
        // Tabs are clicked from last to first, and each wait picks the list whose single row
        // carries that tab's title, so tabs[i] lines up with titles[i] whatever order the views
        // sit in.
        for (int i = 2; i >= 0; i--) {
            int tab = i;
            strip.getChildAt(tab).performClick();
            await(() -> (tabs[tab] = find(screen.getWindow().getDecorView(), RecyclerView.class, rv -> rv.getAdapter() instanceof TourDetailTabListAdapter
                    && ((TourDetailTabListAdapter) rv.getAdapter()).getData().size() == 1
                    && titles[tab].equals(((TourDetailTabListAdapter) rv.getAdapter()).getData().get(0).name))) != null);
        }
        assertTrue(texts(screen), texts(screen).contains("岳麓山"));

        tapRow(tabs[0], 0);
        await(() -> player[0] != null && player[0].isPlaying());
        assertEquals(View.VISIBLE, screen.getVideoView().getVisibility());

        tapRow(tabs[1], 0);
        await(() -> "购买后才能观看此视频".equals(ShadowToast.getTextOfLatestToast()));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoTourPayActivity.class.getName(), pay.getComponent().getClassName());
        BuyStatusRspModel product = (BuyStatusRspModel) pay.getSerializableExtra("PayRspInfo");
        assertEquals(601, product.unitId);
        assertEquals("30.00", product.price);

        // The purchase runs until 86 400 000 ms (one day) from now, so the next tap on the paid
        // row should play instead of redirecting.
        tours().addPurchase(lin.id, 601, System.currentTimeMillis() + 86_400_000L);
        MediaPlayer free = player[0];
        tapRow(tabs[1], 0);
        // Comparing against the earlier player shows that a fresh player was made for the paid
        // clip.
        await(() -> player[0] != free && player[0].isPlaying());
        assertEquals(DataSource.toDataSource(FILES + "tour_lushan.mp4"), shadowOf(player[0]).getDataSource());
    }
}
