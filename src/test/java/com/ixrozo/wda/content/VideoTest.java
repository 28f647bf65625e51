/*
 * Exercises two video screens: a content video reached from the feed and a resource video opened
 * by the router. Before each test, each stream name gets a 125000 ms entry in ShadowMediaPlayer. A
 * create listener keeps the newest MediaPlayer so the test can fire buffering and info callbacks
 * on it. The content test checks play, pause, seek, buffering, full screen, stream switching and a
 * recommendation that replaces the current screen. The resource test checks that a failing
 * recommendations service leaves the page, comments and shares working.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.presenter.video.VideoPresenter;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import io.vov.vitamio.widget.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends ContentBase {

    /**
     * Always the most recently created MediaPlayer; after a stream switch or a new screen it
     * points at the new player.
     */
    private MediaPlayer player;

    @Before
    public void streams() {
        // Each stream gets a 125000 ms entry, which the screens show as a total time of 02:05.
        for (String name : new String[]{"content_video1_hd", "content_video1_sd", "content_video2", "content_res1", "content_res2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.scenic-guide.example/files/" + name + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(125_000, 0));
        }
        // The listener overwrites player on every creation, so the field always points at the
        // newest player.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    private void commentOn(String id, String text) {
        ServerState.Comment comment = new ServerState.Comment();
        // Adds the commenting user on each call. Ids starting with 4 are stored with type 4 and
        // others with type 1, matching the resource video 402 opened with type 4 below.
        comment.userId = server.state.addUser("zhou", "13800000006", "secret123").id;
        comment.type = id.startsWith("4") ? 4 : 1;
        comment.refId = id;
        comment.text = text;
        comment.time = ServerState.now();
        server.state.comments.add(comment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void contentVideoPlaysPausesSeeksSwitchesStreamAndOpensARecommendation() {
        commentOn("301", "拍得不错");
        Activity video = fromFeed(1, "301");
        VideoView view = video.findViewById(R.id.video_view);
        // Waits for both playback and the seeded comment, since they arrive through separate
        // answers.
        Host.runUntil(() -> view.isPlaying() && texts(video).contains("拍得不错"));
        String shown = texts(video);
        for (String text : new String[]{"航拍春日景区", "三分钟看遍全园", "景区影像", "高清", "夜游灯会", "茶园采茶", " 1 "}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals("02:05", text(video, R.id.time_total));

        video.findViewById(R.id.play_pause).performClick();
        assertFalse(view.isPlaying());
        video.findViewById(R.id.play_pause).performClick();
        assertTrue(view.isPlaying());

        SeekBar seek = video.findViewById(R.id.seekbar);
        // With progress set to 60, the time that starts with 01:0 is between 60 and 69 seconds,
        // and the position is at least 60000 ms.
        seek.setProgress(60);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        Host.runUntil(() -> text(video, R.id.time_current).startsWith("01:0"));
        assertTrue(view.getCurrentPosition() >= 60_000);

        // Buffering shows its percentage and the loading sign, then playing goes on.
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
                .onBufferingUpdate(player, 40);
        // The buffering listener was read from the player's field and called with 40 directly, so
        // the loading label must show 40.
        assertTrue(text(video, R.id.loading_percent).contains("40"));
        // A buffering-start info pauses playback and shows the loading sign; the matching end info
        // resumes playback.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.control_loading).getVisibility());
        assertFalse(view.isPlaying());
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(view.isPlaying());

        video.findViewById(R.id.video_scale).performClick();
        // The scale button asks for sensor landscape; back from full screen then returns to
        // portrait and clears VideoPresenter.isFullScreen, and the screen keeps running.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(VideoPresenter.isFullScreen || video.isFinishing());

        video.findViewById(R.id.video_stream_title).performClick();
        // Opening the stream title shows the stream list; row 1 picks the second stream, whose
        // name then replaces the title.
        tapRow(video.findViewById(R.id.select_streams_list), 1);
        assertEquals("标清", text(video, R.id.video_stream_title));
        Host.runUntil(view::isPlaying);

        tapRow(video.findViewById(R.id.recommend_recycler_view), 0);
        // Choosing a recommendation finishes this screen and starts a new one for the chosen
        // video.
        assertTrue(video.isFinishing());
        Activity next = launch(shadowOf(video).getNextStartedActivity());
        Host.runUntil(() -> texts(next).contains("夜游灯会") && texts(next).contains("航拍春日景区"));
        // The recommended video starts from its beginning, not where the last one was.
        VideoView nextView = next.findViewById(R.id.video_view);
        Host.runUntil(nextView::isPlaying);
        // A position under 10000 ms shows the new player started near the beginning, not at the 60
        // s or more the last video had reached.
        assertTrue(String.valueOf(nextView.getCurrentPosition()), nextView.getCurrentPosition() < 10_000);
    }

    @Test
    public void resourceVideoKeepsShowingWhenItsRecommendationsFailAndIsCommentedAndShared() {
        // Every 1117 call fails with NO_DATA, so the resource video gets no recommendations.
        server.api("1117", req -> {
            throw new StubServer.Fail(StubServer.NO_DATA, "暂无数据");
        });
        commentOn("402", "雷峰塔很美");
        // Type 4 with subType 42 sends the router to the resource video screen for item 402.
        Activity video = open(4, 42, "402");
        Host.runUntil(() -> texts(video).contains("雷峰塔很美"));
        String shown = texts(video);
        assertTrue(shown, shown.contains("雷峰夕照") && shown.contains("资源中心"));

        signIn("wu", "13800000007");
        video.findViewById(R.id.txt_go_comment).performClick();
        ((EditText) DetailsUtil.getEditText()).setText("日落时最好看");
        DetailsUtil.getButton().performClick();
        RecyclerView comments = video.findViewById(R.id.comment_recyclerView);
        // Two items: the seeded comment plus the one just posted.
        Host.runUntil(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(" 2 ", text(video, R.id.txt_commentCount));

        video.findViewById(R.id.img_share).performClick();
        // Item 3 of the share sheet is recorded as QQ, with the resource type 4 stored on the
        // share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Host.runUntil(() -> !server.state.shares.isEmpty());
        assertEquals("QQ", server.state.shares.get(0).platType);
        assertEquals(4, server.state.shares.get(0).type);
    }
}
