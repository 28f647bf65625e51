/*
 * Covers the plants list on Home and the plant detail screen. The list test waits for the first
 * page, taps a row, sees the list grow by a second page and follows the detail screen the tap
 * started. The picture-and-video test builds the detail screen directly with an
 * ActivityController, so it can drive the lifecycle itself. It opens a picture full screen, plays
 * the plant's video inline, and checks that pausing the screen stops playback.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.adapter.BotanyListAdapter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.botany.BotanyDetailActivity;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.vov.vitamio.widget.VideoView;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlantTest extends ContentBase {

    @Test
    public void plantsListPagesAndARowOpensThePlant() {
        MainActivity main = homeTab("植物");
        RecyclerView[] list = new RecyclerView[1];
        Host.runUntil(() -> (list[0] = list(main.getWindow().getDecorView(), BotanyListAdapter.class)) != null
                && list[0].getAdapter().getItemCount() >= 10);
        BotanyListAdapter adapter = (BotanyListAdapter) list[0].getAdapter();
        assertEquals(10, adapter.getData().size());
        // tapRow lays the list out up to 20000 px tall, so all ten rows are on screen; the wait
        // below then sees the list grow from 10 to 11 rows.
        tapRow(list[0], 0);
        Host.runUntil(() -> adapter.getData().size() == 11);
        assertEquals("红枫", adapter.getData().get(10).plantName);
        assertTrue(texts(main).contains("樱花"));

        // The detail screen was started by the tap on row 0 and is followed only now, after the
        // second page has arrived.
        Activity plant = host.follow(main);
        assertTrue(plant instanceof BotanyDetailActivity);
        Host.runUntil(() -> texts(plant).contains("樱花"));
        String shown = texts(plant);
        // Each text must appear on the detail screen; the first is the picture caption, in the
        // same position/total format with three spaces.
        for (String text : new String[]{"1/2   樱花全株", "科目：蔷薇科", "又名：山樱", "观赏时期：3-4月", "位置：樱花大道",
                "樱花的形态与习性。", "樱花的观赏与药用价值。", "樱花的栽培历史。"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void plantPictureOpensFullScreenAndVideoPlaysInlineUntilLeft() {
        // The controller is kept so that the test can pause the screen itself later.
        ActivityController<BotanyDetailActivity> screen = Robolectric.buildActivity(BotanyDetailActivity.class,
                new Intent(app, BotanyDetailActivity.class).putExtra("id", 501)).setup();
        Activity plant = screen.get();
        ViewPager pager = plant.findViewById(R.id.view_pager);
        Host.runUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        ((PhotoView) pager.getChildAt(0).findViewById(R.id.photo_view)).getOnPhotoTapListener()
                .onPhotoTap(pager.getChildAt(0), 0.5f, 0.5f);
        Activity look = host.follow(plant);
        assertTrue(look instanceof LookPicturesActivity);
        TextView position = look.findViewById(R.id.txt_position);
        assertEquals("1/2", position.getText().toString());
        ((ViewPager) look.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", position.getText().toString());

        // The 125000 ms duration makes the total time read 02:05, since 125 s is 2 min 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.scenic-guide.example/files/content_plant501.mp4"),
                new ShadowMediaPlayer.MediaInfo(125_000, 0));
        plant.findViewById(R.id.play_video).performClick();
        VideoView video = plant.findViewById(R.id.video_view);
        Host.runUntil(video::isPlaying);
        // While the video plays inline, the picture area is hidden.
        assertEquals(View.GONE, plant.findViewById(R.id.atlas_layout).getVisibility());
        assertEquals("02:05", ((TextView) plant.findViewById(R.id.time_total)).getText().toString());

        // Leaving the screen stops the video.
        plant.onBackPressed();
        // The back press is followed by an explicit pause from the controller, and playback is
        // checked as stopped after that pause.
        screen.pause();
        assertFalse(video.isPlaying());
    }
}
