/*
 * Drives the contest voting tab of Home end to end under Robolectric, against the server state
 * that ServerTest holds. Every test opens the tab through works(), finds a work's card in the grid
 * with card(), and then taps, types or scrolls as a user would. Waits go through Host.runUntil
 * with a condition, and toast() only looks at the latest toast. detail() registers the work's
 * video with ShadowMediaPlayer before the card tap, so the detail screen can prepare and play it
 * at once. The share test reads the log line that the ShareSDK stub's Platform writes, because
 * that stub sends nothing.
 */
package com.ixrozo.wda.vote;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.VoteApi;
import com.ixrozo.wda.train.HomeTab;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.vote.VoteWorksDetailsActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;
import com.ixrozo.wda.ui.fragments.main.column.MegaGameVoteFragmentV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import static com.ixrozo.wda.train.HomeTab.shows;
import static com.ixrozo.wda.train.HomeTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contest works, each job from Home's voting tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest extends ServerTest {

    private final Host host = new Host();
    /**
     * Each works() call sets this, so after a second call it is the new MainActivity. detail()
     * follows from it and the dialog check compares against it.
     */
    private MainActivity main;

    /** Lets the answers under way (a search's next page) land here, not in the next test. */
    @After
    public void landAnswers() {
        settle();
    }

    /** Home -> voting: the works page, once its first works show. */
    private View works() {
        main = HomeTab.open(host, "投票");
        View page = HomeTab.page(main, MegaGameVoteFragmentV2.class).getView();
        // Waiting for the first work's name means the first page of works has arrived, not just
        // the empty tab.
        assertTrue(shows(page, "云海日出"));
        return page;
    }

    /** The card of the work in the grid. */
    private static View card(View page, String work) {
        // Only the grid's laid-out children are scanned, so a work scrolled out of view is not
        // found and the test fails with the AssertionError below.
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Host.texts(grid.getChildAt(i)).contains(work)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + work);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // Only the latest toast counts: an earlier toast with this text and a later one with other
        // text gives false.
        return Host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A card tap: the work's detail screen, its video ready to play. */
    private VoteWorksDetailsActivity detail(View page, String work, String video) {
        // The work's video is 80,000 ms long with no preparation delay, which is the 01:20 that
        // workDetailPlaysVideoAndShowsDetails reads as the total time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(80_000, 0));
        tap(page, work);
        return (VoteWorksDetailsActivity) host.follow(main);
    }

    /** Job 1: banner, search box, a two-column grid, load-more to the end, and refresh. */
    @Test
    public void worksListShowsBannerSearchGridAndPages() {
        View page = works();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // A span count of 2 is the two-column grid.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first three texts of a card are its name, author and vote count (41 before any
        // vote).
        assertEquals(Arrays.asList("云海日出", "王可", "41"), Host.texts(card(page, "云海日出")).subList(0, 3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_work_name).getVisibility());

        // Scrolling to the last row binds the adapter's load-more row, which asks the fragment for
        // the next page. The second page brings 雪后松林, and scrolling to the new end binds that row
        // again until the end text shows.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        assertTrue(shows(page, "雪后松林"));
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        assertTrue(shows(page, "没有更多了"));
        SwipeRefreshLayout pull = page.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout.setRefreshing(true) does not call its listener, so the fragment's
        // onRefresh is called directly. The fragment must implement the listener for that cast to
        // work.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) HomeTab.page(main, MegaGameVoteFragmentV2.class)).onRefresh();
        assertTrue(Host.runUntil(() -> !pull.isRefreshing()));

        // The banner sits in the header row, which was scrolled away at the end of the list.
        // Scrolling back to the top lays it out again before it can be found and clicked.
        grid.scrollToPosition(0);
        assertTrue(Host.runUntil(() -> page.findViewById(R.id.img_banner_image) != null));
        page.findViewById(R.id.img_banner_image).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://www.contest.example/rules/", link.getStringExtra("url"));
    }

    /** Job 2: a search shows its matches, or none with its box kept; the searching dialog closes either way. */
    @Test
    public void searchShowsMatchesOrNoneAndClosesItsDialog() {
        View page = works();
        page.findViewById(R.id.btn_to_search).performClick();
        // With an empty box the search is refused with a toast and no dialog is opened.
        assertEquals("请输入需要搜索的作品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.txt_work_name)).setText("日出");
        page.findViewById(R.id.btn_to_search).performClick();
        // The searching dialog shows while the request runs and must be closed once the answer
        // lands.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(shows(page, "山间日出"));
        assertFalse(Host.texts(page).contains("竹林听雨"));
        // The box keeps the query after a search instead of being cleared.
        assertEquals("日出", text(page, R.id.txt_work_name));

        ((EditText) page.findViewById(R.id.txt_work_name)).setText("山&海");
        // A query containing "&" still gets a no-results answer: the toast shows, the dialog
        // closes, the earlier matches are gone and the query stays in the box.
        page.findViewById(R.id.btn_to_search).performClick();
        assertTrue(toast("没有搜索到相关作品"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Host.texts(page).contains("山间日出"));
        assertEquals("山&海", text(page, R.id.txt_work_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_to_search).getVisibility());
    }

    /** Main left with Back and started again: the next search's dialog is on the live screen. */
    @Test
    public void searchAfterMainStartsAgainShowsItsDialogOnTheLiveScreen() {
        View page = works();
        ((EditText) page.findViewById(R.id.txt_work_name)).setText("日出");
        page.findViewById(R.id.btn_to_search).performClick();
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        MainActivity first = main;
        // Two Backs are needed before the first MainActivity is destroyed, and the next line
        // checks that it is.
        host.back(first);
        host.back(first);
        assertTrue(first.isDestroyed());

        View again = works();
        ((EditText) again.findViewById(R.id.txt_work_name)).setText("松林");
        again.findViewById(R.id.btn_to_search).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The new dialog must be built on the new MainActivity, not on the first, destroyed one.
        assertSame(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Cards that a search reuses show their own work's vote state. */
    @Test
    public void cardsShowTheirOwnVoteStateAfterASearch() {
        signIn("wang", "13800000003");
        View page = works();
        for (String work : new String[]{"云海日出", "竹林听雨", "古镇人家"}) {
            // Three votes stay under the daily limit; each is awaited until its card reads 已投票.
            card(page, work).findViewById(R.id.btn_vote).performClick();
            assertTrue(Host.runUntil(() -> text(card(page, work), R.id.btn_vote).equals("已投票")));
        }
        ((EditText) page.findViewById(R.id.txt_work_name)).setText("日出");
        // The search reuses card views, so each card must show its own work's state. 云海日出 keeps
        // 已投票, while 山间日出, which was not voted for, shows 投票 rather than a state left over from a
        // reused view.
        page.findViewById(R.id.btn_to_search).performClick();
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(shows(page, "山间日出"));
        assertEquals("已投票", text(card(page, "云海日出"), R.id.btn_vote));
        assertEquals("投票", text(card(page, "山间日出"), R.id.btn_vote));
    }

    /** Job 3: a vote from a card counts once: voted, and one more; the same work again is today's limit. */
    @Test
    public void voteFromCardCountsOnce() {
        signIn("wang", "13800000003");
        View page = works();
        View card = card(page, "云海日出");
        card.findViewById(R.id.btn_vote).performClick();
        assertTrue(Host.runUntil(() -> text(card, R.id.btn_vote).equals("已投票")));
        // A counted vote raises 41 to 42.
        assertEquals("42", text(card, R.id.txt_votes));

        card.findViewById(R.id.btn_vote).performClick();
        // A second vote on the same work is refused with the limit toast, and both the label and
        // the count are left as they were.
        assertTrue(toast(VoteApi.LIMIT_REACHED));
        assertEquals("已投票", text(card, R.id.btn_vote));
        assertEquals("42", text(card, R.id.txt_votes));
    }

    /** The vote rules: a daily limit over all works, and no vote without a login. */
    @Test
    public void votesHaveDailyLimitAndNeedLogin() {
        View page = works();
        View card = card(page, "竹林听雨");
        card.findViewById(R.id.btn_vote).performClick();
        assertTrue(toast("请先登录"));
        // Without a login the vote fails with a toast and the button reads 投票失败.
        assertEquals("投票失败", text(card, R.id.btn_vote));

        signIn("wang", "13800000003");
        // After three counted votes, the fourth, on 竹林听雨, meets the daily limit. The latest toast
        // is the limit text, and its count stays at 18, the count that a counted vote raises to 19
        // in voteFromDetailCountsOnce.
        for (String work : new String[]{"云海日出", "古镇人家", "山间日出", "竹林听雨"}) {
            card(page, work).findViewById(R.id.btn_vote).performClick();
            assertTrue(Host.runUntil(() -> text(card(page, work), R.id.btn_vote).equals("已投票")));
        }
        assertEquals(VoteApi.LIMIT_REACHED, ShadowToast.getTextOfLatestToast());
        assertEquals("18", text(card, R.id.txt_votes));
    }

    /** Job 4: the work's video plays, a tap pauses and plays it, it seeks; its details and comment count. */
    @Test
    public void workDetailPlaysVideoAndShowsDetails() {
        User li = signIn("li", "13800000004");
        Result<Void> sent = new Result<>();
        // The comment is sent and awaited before the detail screen opens, so the comment count
        // there reads 1.
        AccountHelper.addComment(RuntimeEnvironment.getApplication(), ApiService.getWspDoComment(li.authKey, 601, "好看"), sent);
        assertNull(sent.await().error);
        View page = works();
        VoteWorksDetailsActivity detail = detail(page, "云海日出", "http://vod.scenic-guide.example/works/601.mp4");
        View screen = detail.getWindow().getDecorView();
        // The current time reaching 00:02 shows that the video started on its own once prepared.
        assertTrue(Host.runUntil(() -> text(screen, R.id.time_current).equals("00:02")));
        assertEquals("01:20", text(screen, R.id.time_total));
        assertTrue(Host.runUntil(() -> text(screen, R.id.btn_comment).equals("1")));
        assertEquals(Arrays.asList("云海日出", "王可", "#风光", "41"), Arrays.asList(text(screen, R.id.tv_works_name),
                text(screen, R.id.tv_works_author), text(screen, R.id.tv_works_school), text(screen, R.id.tv_votes)));

        View video = screen.findViewById(R.id.video_view);
        // A touch pauses playback. The time read after one second must not move over three more
        // seconds of idle main looper.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String paused = text(screen, R.id.time_current);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, text(screen, R.id.time_current));
        // A second touch resumes playback, so the time moves on from the paused value.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(Host.runUntil(() -> !text(screen, R.id.time_current).equals(paused)));
        SeekBar bar = screen.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress from code does not count as a user change, so the start and stop tracking
        // calls imitate a drag. The seek happens on stop.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(50);
        seek.onStopTrackingTouch(bar);
        assertTrue(Host.runUntil(() -> text(screen, R.id.time_current).equals("00:51")));

        TextView desc = screen.findViewById(R.id.tv_works_desc);
        // The description starts collapsed with a trailing 展开. Running its first ClickableSpan
        // expands it to the full text, ending in 收起.
        assertTrue(desc.getText().toString().endsWith("... 展开"));
        Spanned spanned = (Spanned) desc.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(desc);
        assertTrue(desc.getText().toString().endsWith("染成金色。 收起"));
    }

    /** Job 5: a vote from the detail page counts once, as from a card. */
    @Test
    public void voteFromDetailCountsOnce() {
        signIn("wang", "13800000003");
        VoteWorksDetailsActivity detail = detail(works(), "竹林听雨", "http://vod.scenic-guide.example/works/602.mp4");
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.btn_vote).performClick();
        // The detail page's voted label is 已投, not the card's 已投票. The count goes from 18 to 19.
        assertTrue(Host.runUntil(() -> text(screen, R.id.btn_vote).equals("已投")));
        assertEquals("19", text(screen, R.id.tv_votes));
        screen.findViewById(R.id.btn_vote).performClick();
        assertTrue(toast(VoteApi.LIMIT_REACHED));
        assertEquals("已投", text(screen, R.id.btn_vote));
        assertEquals("19", text(screen, R.id.tv_votes));
    }

    /** Job 6: the sheet lists the comments; an empty one is refused; a sent one is toasted and listed. */
    @Test
    public void commentsAreListedAndSent() {
        signIn("wang", "13800000003");
        VoteWorksDetailsActivity detail = detail(works(), "古镇人家", "http://vod.scenic-guide.example/works/603.mp4");
        detail.findViewById(R.id.btn_comment).performClick();
        // The comment sheet is reached through DialogUtils' static getters, and its root view is
        // the container to search for texts.
        View sheet = DialogUtils.getVoteCommentBottomSheetDialog().findViewById(R.id.tv_comment_size).getRootView();
        assertEquals("0条评论", text(sheet, R.id.tv_comment_size));
        assertTrue(Host.texts(sheet).contains("暂无评论"));
        // performClick runs the click listener even on a disabled button, so this checks the
        // sheet's own empty-input toast.
        assertFalse(DialogUtils.getButton().isEnabled());
        DialogUtils.getButton().performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Text made only of spaces gets a different refusal from empty text.
        DialogUtils.getEditText().setText("  ");
        DialogUtils.getButton().performClick();
        assertTrue(toast("评论内容不能为空"));

        // The sent comment must be listed exactly as typed, "&", "#" and "%" included, under the
        // user's name.
        DialogUtils.getEditText().setText("光影&构图都好 #推荐 100%");
        DialogUtils.getButton().performClick();
        assertTrue(toast("评论成功"));
        assertTrue(shows(sheet, "1条评论"));
        assertTrue(Host.texts(sheet.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("wang", "光影&构图都好 #推荐 100%")));
        assertFalse(Host.texts(sheet).contains("暂无评论"));
        // Sending also updates the comment count on the detail screen behind the sheet.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.btn_comment));
    }

    /** Job 7: a share from the menu goes to the picked platform with the work's link; type 5 records none. */
    @Test
    public void shareSendsTheWorkLinkAndRecordsNothing() {
        signIn("wang", "13800000003");
        VoteWorksDetailsActivity detail = detail(works(), "云海日出", "http://vod.scenic-guide.example/works/601.mp4");
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The dialog is the one the OnekeyShare stub builds, and its first entry is the Wechat
        // platform.
        ListView platforms = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("微信好友", platforms.getAdapter().getItem(0));
        shadowOf(platforms).performItemClick(0);
        // The Platform stub logs each share under the ShareSDK tag, so one log line means one
        // share with the work's link.
        assertTrue(Host.runUntil(() -> ShadowLog.getLogsForTag("ShareSDK").size() == 1));
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("http://share.example/details1/?601"));
        // The stub reports the share as done through a post to the main looper. Idling runs that
        // callback before checking that the server recorded no share.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.state.shares.isEmpty());
    }
}
