/*
 * Drives the unit detail screen under Robolectric the way a user reaches it, from the Home
 * screen's units tab, and checks what it shows and sends against the stub server inherited from
 * ServerTest. Before each case, every quoted string in the seeded units data that starts with http
 * is registered with the shadow media player, so video and voice URLs can be prepared and played.
 * The open helper builds the detail activity from the intent that Home started and keeps its
 * controller in screen, which the lifecycle cases then drive. The other helpers find views by id
 * and text, switch tabs, and read private player and presenter fields by reflection, and most
 * waits go through Host.runUntil.
 */
package com.ixrozo.wda.unit;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.presenter.unit.UnitDetailContract;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.train.HomeTab;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.activitys.picture.PictureDetailActivity;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;
import com.ixrozo.wda.ui.fragments.main.column.UnitListFragment;

import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unit detail screen (UnitDetailActivity), opened from the start: Home, the units tab, a row
 * (on a tall screen, so the lists show all their rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnitDetailTest extends ServerTest {

    /**
     * Unit names as their rows show them in the Home units tab; open and the cases match rows and
     * titles by these texts.
     */
    private static final String PEAK = "云雾山观景台";
    private static final String BAMBOO = "翠竹溪谷";
    /**
     * Base of the live stream URLs; the cases append a unit, camera and quality path, such as
     * unit301/cam1/hd.m3u8.
     */
    private static final String LIVE = "http://live.scenic-guide.example/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the detail screen opened last; each open overwrites it, so lifecycle calls in
     * a case act on the most recently opened screen.
     */
    private ActivityController<UnitDetailActivity> screen;

    @Before
    public void streams() {
        // The seeded JSON is turned to text and split at double quotes, so each quoted value
        // becomes its own piece and URLs can be picked out without parsing.
        for (String s : ServerState.seed("units.json").toString().split("\"")) {
            if (s.startsWith("http")) {
                // Each URL gets a duration of 600000 ms and a preparation delay of 100 ms, long
                // enough for a stream to play past 5000 ms in the picker case.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s), new ShadowMediaPlayer.MediaInfo(600_000, 100));
            }
        }
    }

    /** Opens a unit from the start: Home, the units tab, the unit's row; waits for its tabs. */
    private UnitDetailActivity open(String name) {
        // A fresh Host opens Home on the tab labelled 景点, and the row must be visible before it is
        // tapped.
        MainActivity main = HomeTab.open(new Host(), "景点");
        View list = HomeTab.page(main, UnitListFragment.class).getView();
        assertTrue(HomeTab.shows(list, name));
        HomeTab.tap(list, name);
        // The intent that MainActivity started carries the extras from a real tap, and setup
        // brings the built activity up to the resumed state.
        screen = Robolectric.buildActivity(UnitDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UnitDetailActivity unit = screen.get();
        ViewPager pager = (ViewPager) unit.findViewById(R.id.view_pager);
        // A pager without an adapter has no tabs yet, so page, tapShot and the cases that read
        // tabs depend on this wait.
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null));
        return unit;
    }

    /** Whether the player plays this stream (waits for it to start). */
    private static boolean plays(UnitDetailActivity unit, String url) {
        VideoView video = (VideoView) unit.findViewById(R.id.video_view);
        // Playback must have started before the comparison, so a false result means a different
        // stream rather than one still preparing.
        assertTrue(Host.runUntil(video::isPlaying));
        // The VideoView's MediaPlayer is read from its mPlayer field, and that player's shadow
        // keeps the data source it was given.
        MediaPlayer player = ReflectionHelpers.getField(video, "mPlayer");
        return DataSource.toDataSource(url).equals(shadowOf(player).getDataSource());
    }

    private static View withText(View root, int id, String text) {
        // Waits until a match exists and then searches again to return it; the case fails if
        // runUntil reports that no match appeared.
        assertTrue(Host.runUntil(() -> find(root, id, text) != null));
        return find(root, id, text);
    }

    /**
     * Depth-first search for the first view with this id and exactly this text; a view whose id
     * matches is cast to TextView, so the id must name a TextView. Returns null when nothing
     * matches.
     */
    private static View find(View view, int id, String text) {
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this view. */
    private static void tapRow(View view) {
        // Climbs to the direct child of the RecyclerView, which is the row itself, so the view
        // passed in must sit inside a list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Tabs as the cases use them: 0 is the introduction, 1 the live banner and comments, 2 the
     * news, 3 the plants. The tab is selected before its fragment's view is read.
     */
    private static View page(UnitDetailActivity unit, int tab) {
        ViewPager pager = (ViewPager) unit.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** Taps the shot with this name in the Live tab's banner. */
    private static void tapShot(UnitDetailActivity unit, String name) {
        ((ViewPager) unit.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The title is found by its text, and its parent, the item that holds the title, is
        // clicked rather than the title itself.
        View title = withText(unit.findViewById(R.id.shot_banner), R.id.shot_banner_title, name);
        ((View) title.getParent()).performClick();
    }

    /** Opens the stream picker and returns its rows. */
    private static List<String> picker(UnitDetailActivity unit) {
        unit.findViewById(R.id.video_stream_title).performClick();
        // Because the condition never holds, runUntil keeps running queued work for its whole wait
        // so the picker list can fill; the result is ignored.
        Host.runUntil(() -> false);
        return Host.texts(unit.findViewById(R.id.select_streams_list));
    }

    private static int followIcon(UnitDetailActivity unit) {
        // Tells the follow states apart by the resource the drawable came from: ic_followed or
        // ic_no_follow in these cases.
        return shadowOf(((ImageView) unit.findViewById(R.id.img_follow)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Puts a comment straight into the server state. Type 3 with refId 301 is the pair that the
     * follow, comment and share records for 云雾山观景台 carry in these cases.
     */
    private void comment(ServerState.User user, String text) {
        ServerState.Comment comment = new ServerState.Comment();
        comment.userId = user.id;
        comment.type = 3;
        comment.refId = "301";
        comment.text = text;
        comment.time = ServerState.now();
        server.state.comments.add(comment);
    }

    private static String text(UnitDetailActivity unit, int id) {
        return ((TextView) unit.findViewById(id)).getText().toString().trim();
    }

    private UnitDetailContract.Presenter presenter(UnitDetailActivity unit) {
        // The presenter is read from the private mPresenter field so the voice cases can inspect
        // its background player.
        return ReflectionHelpers.getField(unit, "mPresenter");
    }

    @Test
    public void detailShowsTheUnitAndPlaysTheDefaultLiveStream() {
        // The follow and the comment are seeded before opening, so the screen shows them on its
        // first load: a count of 1 and the followed icon.
        ServerState.User user = signIn("walker", "13800000001");
        server.state.addMark(server.state.follows, user, 3, "301");
        comment(user, "日出很美");
        UnitDetailActivity unit = open(PEAK);

        assertTrue(plays(unit, LIVE + "unit301/cam1/hd.m3u8"));
        List<String> texts = Host.texts(unit.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("云雾山观景台", "北坡云海全景机位...", "18℃", "高清")));
        assertEquals("1", text(unit, R.id.txt_commentCount));
        assertEquals(R.drawable.ic_followed, followIcon(unit));
        // Opening the unit records a history entry on the server, and it is the first one.
        assertEquals("301", server.state.history.get(0).refId);
    }

    @Test
    public void anOfflineFirstCameraPlaysTheDefaultReplayAfterItsDelay() {
        UnitDetailActivity unit = open(BAMBOO);
        // Waits out the delay after the first camera turns out to be offline, before the replay
        // starts.
        Host.runUntil(() -> false);
        assertTrue(plays(unit, "http://vod.scenic-guide.example/unit302/replay.mp4"));
        assertEquals(R.drawable.ic_no_follow, followIcon(unit));
    }

    @Test
    public void switchingShotsPlaysOnlineOnesAndTellsOfTheOthers() {
        UnitDetailActivity unit = open(PEAK);
        // 索道站 is a shot that is not working and gets one toast; tapping the shot already playing
        // gets a different toast instead.
        tapShot(unit, "索道站");
        assertEquals("当前景区镜头不在工作状态~", ShadowToast.getTextOfLatestToast());
        tapShot(unit, "北坡云海全景机位一号");
        assertEquals("当前镜头正在播放中~", ShadowToast.getTextOfLatestToast());

        UnitDetailActivity other = open(BAMBOO);
        tapShot(other, "竹海栈道");
        assertTrue(plays(other, LIVE + "unit302/cam2/hd.m3u8"));
        // Switching to an online shot also sets the toolbar title to the shot's name.
        assertEquals("竹海栈道", ((android.support.v7.widget.Toolbar) other.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void thePickerListsTheStreamsOfWhatPlaysAndKeepsThePosition() {
        UnitDetailActivity unit = open(BAMBOO);
        Host.runUntil(() -> false);
        // While the replay plays, the picker lists only 回看; a live camera lists its two qualities.
        assertEquals(Arrays.asList("回看"), picker(unit));
        tapShot(unit, "竹海栈道");
        plays(unit, LIVE + "unit302/cam2/hd.m3u8");
        assertEquals(Arrays.asList("流畅", "超清"), picker(unit));

        VideoView video = (VideoView) unit.findViewById(R.id.video_view);
        Host.runUntil(() -> video.getCurrentPosition() > 5000);
        // The position is rounded down to whole seconds, so 7340 ms becomes 7000, and the check
        // below only asks that the new stream go on from that second or later.
        long kept = video.getCurrentPosition() / 1000 * 1000;
        tapRow(withText(unit.findViewById(R.id.select_streams_list), R.id.txt_stream, "流畅"));
        assertTrue(plays(unit, LIVE + "unit302/cam2/ld.m3u8"));
        assertTrue(video.getCurrentPosition() >= kept);
        assertEquals("流畅", ((TextView) unit.findViewById(R.id.video_stream_title)).getText().toString());
    }

    @Test
    public void theIntroductionShowsTheHtmlTextOrTheEmptyState() {
        UnitDetailActivity unit = open(PEAK);
        View intro = unit.findViewById(R.id.content_view);
        // The introduction is read from the HTML last passed to loadDataWithBaseURL; its image
        // tags must carry the width-limiting style.
        assertTrue(Host.runUntil(() -> shadowOf((WebView) intro).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf((WebView) intro).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("云雾山观景台海拔1600米") && html.contains("<img style='max-width:90%;height:auto;'"));

        // 古镇码头 has no introduction, so its content view is hidden.
        UnitDetailActivity empty = open("古镇码头");
        assertEquals(View.GONE, page(empty, 0).findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void commentsAreListedAndPostedFromTheCommentBar() {
        ServerState.User user = signIn("walker", "13800000001");
        comment(server.state.addUser("hiker", "13800000002", "x"), "日出很美");
        UnitDetailActivity unit = open(PEAK);
        assertEquals("1", text(unit, R.id.txt_commentCount));
        unit.findViewById(R.id.img_comment).performClick();
        // The comment icon moves the pager to tab 1, where the comment list is.
        assertEquals(1, ((ViewPager) unit.findViewById(R.id.view_pager)).getCurrentItem());
        withText(unit.findViewById(R.id.comment_recyclerView), R.id.comment_content, "日出很美");

        unit.findViewById(R.id.txt_go_comment).performClick();
        // Sending with an empty field is refused with the input hint as a toast.
        DetailsUtil.getButton().performClick();
        assertEquals(app.getString(R.string.txt_input_comment_hint), ShadowToast.getTextOfLatestToast());
        DetailsUtil.getEditText().setText("云海壮观");
        DetailsUtil.getButton().performClick();
        assertTrue(Host.runUntil(() -> !DetailsUtil.getBottomSheetDialog().isShowing()));
        assertEquals("2", text(unit, R.id.txt_commentCount));
        withText(unit.findViewById(R.id.comment_recyclerView), R.id.comment_content, "云海壮观");
        // The posted comment comes second, after the seeded one, and takes the unit's name as its
        // title.
        ServerState.Comment posted = server.state.comments.get(1);
        assertEquals(user.id + " 3 301 云雾山观景台", posted.userId + " " + posted.type + " " + posted.refId + " " + posted.title);
    }

    @Test
    public void followAndUnfollowAfterAsking() {
        ServerState.User user = signIn("walker", "13800000001");
        UnitDetailActivity unit = open(PEAK);
        // Following takes effect without any question asked.
        unit.findViewById(R.id.img_follow).performClick();
        assertTrue(Host.runUntil(() -> followIcon(unit) == R.drawable.ic_followed));
        assertNotNull(server.state.mark(server.state.follows, user, 3, "301"));

        unit.findViewById(R.id.img_follow).performClick();
        // Unfollowing asks first, and the follow mark goes away only after the positive button is
        // clicked.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> followIcon(unit) == R.drawable.ic_no_follow));
        assertEquals(null, server.state.mark(server.state.follows, user, 3, "301"));
    }

    @Test
    public void aLoggedOutUserIsToldWhenCommentOrFollowFails() {
        UnitDetailActivity unit = open(PEAK);
        unit.findViewById(R.id.img_follow).performClick();
        // Follow shows a progress dialog; the login toast is expected once that dialog closes.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> !progress.isShowing()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_no_follow, followIcon(unit));

        unit.findViewById(R.id.txt_go_comment).performClick();
        DetailsUtil.getEditText().setText("云海壮观");
        DetailsUtil.getButton().performClick();
        // Two toasts in all, one for the follow and one for the comment, and no comment reaches
        // the server.
        assertTrue(Host.runUntil(() -> server.state.comments.isEmpty() && ShadowToast.shownToastCount() == 2));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuccessfulShareIsRecorded() {
        ServerState.User user = signIn("walker", "13800000001");
        UnitDetailActivity unit = open(PEAK);
        unit.findViewById(R.id.img_share).performClick();
        // The first item of the share chooser is recorded with the platform Wechat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Host.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        ServerState.Mark share = server.state.shares.get(0);
        assertEquals(user.id + " 3 301 Wechat http://share.example/unit/?301",
                share.userId + " " + share.type + " " + share.refId + " " + share.platType + " " + share.url);
    }

    @Test
    public void theVoiceIconPlaysAndPausesAndComingBackResumesOnlyWhatPlayed() {
        // The voice file of 翠竹溪谷 fails with an IOException, so clicking the icon leaves no
        // background player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://www.scenic-guide.example/files/unit_302_voice.mp3"), new IOException("404"));
        UnitDetailActivity broken = open(BAMBOO);
        broken.findViewById(R.id.img_voice).performClick();
        assertEquals(null, presenter(broken).getBgMediaPlayer());

        UnitDetailActivity unit = open(PEAK);
        ImageView voice = (ImageView) unit.findViewById(R.id.img_voice);
        voice.performClick();
        MediaPlayer audio = presenter(unit).getBgMediaPlayer();
        assertTrue(audio.isPlaying());
        assertEquals(R.drawable.ic_open_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // Stopping the screen pauses the voice, and coming back resumes it because it was playing
        // before.
        screen.pause().stop();
        assertFalse(audio.isPlaying());
        screen.restart().start().resume();
        assertTrue(audio.isPlaying());

        // Once the user pauses the voice, coming back leaves it paused.
        voice.performClick();
        assertEquals(R.drawable.ic_close_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
        screen.pause().stop();
        screen.restart().start().resume();
        assertFalse(audio.isPlaying());
    }

    @Test
    public void theNewsAndPlantsTabsListRelatedItemsThatOpenTheirItem() {
        UnitDetailActivity unit = open(PEAK);
        // A news row opens NewsDetailActivity with the item's id, 103 here.
        tapRow(withText(page(unit, 2), R.id.txt_video_title, "古树名木保护工作启动"));
        Intent news = shadowOf(unit).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(103, news.getIntExtra("id", 0));
        // The news tab still lists its other items after the tap.
        assertTrue(Host.texts(page(unit, 2)).contains("夜游灯会"));

        tapRow(withText(page(unit, 3), R.id.txt_video_title, "樱花大道"));
        assertEquals(PictureDetailActivity.class.getName(), shadowOf(unit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedTabLoadShowsTheRetryStateAndRetries() {
        // A one-element array lets the lambda count calls. The handler fails every request to API
        // 1114, whose failure puts tab 2 into its error state.
        int[] calls = {0};
        server.api("1114", req -> {
            calls[0]++;
            throw new StubServer.Fail("服务器繁忙");
        });
        MultipleStatusView status = (MultipleStatusView) page(open(PEAK), 2).findViewById(R.id.multiple_status_view);
        // Waits for the status view's mErrorView field to be set before using it.
        assertTrue(Host.runUntil(() -> ReflectionHelpers.getField(status, "mErrorView") != null));
        View error = ReflectionHelpers.getField(status, "mErrorView");
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        // Clicking the error view retries, which makes the second call.
        assertTrue(Host.runUntil(() -> calls[0] == 2));
    }

    @Test
    public void theVoiceIconDoesNothingWhileTheUnitLoadsOrAfterItFailed() {
        // API 1213 fails and is held on the latch, so the screen is still loading when the voice
        // icon is first clicked.
        CountDownLatch gate = new CountDownLatch(1);
        server.api("1213", req -> {
            throw new StubServer.Fail("服务器繁忙");
        });
        server.hold("1213", gate);
        MainActivity main = HomeTab.open(new Host(), "景点");
        View list = HomeTab.page(main, UnitListFragment.class).getView();
        assertTrue(HomeTab.shows(list, PEAK));
        HomeTab.tap(list, PEAK);
        // Built without open's wait, because the pager never gets its tabs when this load fails.
        UnitDetailActivity unit = Robolectric.buildActivity(UnitDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        unit.findViewById(R.id.img_voice).performClick();
        // Releasing the latch lets the failure through, so the second click happens after the load
        // failed.
        gate.countDown();
        MultipleStatusView status = (MultipleStatusView) unit.findViewById(R.id.multiple_status_view);
        assertTrue(Host.runUntil(() -> ReflectionHelpers.getField(status, "mErrorView") != null));
        unit.findViewById(R.id.img_voice).performClick();
        assertEquals(null, presenter(unit).getBgMediaPlayer());
    }
}
