/*
 * Robolectric tests of the Me tab's comment screens against the stub server. Each test signs in,
 * seeds comments straight into the server state, opens a screen with fromMe and polls with until,
 * because the lists fill in asynchronously. The tests cover paging of other users' replies to the
 * signed-in user's comment, and deleting from the user's own list, which is then checked against a
 * fresh server fetch. They also cover the error state shown when the first load fails.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.BeCommentActivity;
import com.ixrozo.wda.ui.activitys.me.MeCommentActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends MeBase {

    /**
     * Adds a comment by the user on item "101" (type 1) with a fresh id from nextId and returns
     * it, so replies can point at its id. The first test passes 0 for the user's own comment and
     * that comment's id for each reply.
     */
    private ServerState.Comment comment(ServerState.User user, int replyTo, String text) {
        ServerState.Comment comment = new ServerState.Comment();
        comment.id = server.state.nextId();
        comment.userId = user.id;
        comment.type = 1;
        comment.refId = "101";
        comment.text = text;
        comment.time = ServerState.now();
        comment.replyTo = replyTo;
        server.state.comments.add(comment);
        return comment;
    }

    /** Me tab -> my comments: the others' answers, two pages of them; a row opens its news. */
    @Test
    public void commentsOnMyContentArePagedAndOpenTheirItem() {
        ServerState.User me = signIn("lan", "13800000001");
        ServerState.User other = server.state.addUser("zhu", "13800000002", "secret123");
        ServerState.Comment mine = comment(me, 0, "花开得真好");
        // 21 replies are one more than a 20-row page, so reaching the oldest reply needs a second
        // load.
        for (int i = 1; i <= 21; i++) {
            comment(other, mine.id, "回复" + i);
        }
        Activity screen = fromMe(R.id.txt_me_comment);
        assertTrue(screen instanceof BeCommentActivity);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        // Replies are listed newest first, so the last one added, "回复21", heads the list.
        assertTrue(Host.texts(row(list, 0)).contains("回复21"));
        // Replies 21 down to 1 fill rows 0 to 20, so "回复1" at row 20 proves the second page
        // arrived; until also requires a row at position 21.
        assertTrue(until(() -> row(list, 21) != null && Host.texts(row(list, 20)).contains("回复1")));

        row(list, 0).performClick();
        // getNextStartedActivity takes the intent the row click recorded.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** My comments (BeComment's menu): deleting one removes it from the list and from its news. */
    @Test
    public void deletingMyCommentRemovesItHereAndOnTheItem() {
        ServerState.User me = signIn("lan", "13800000001");
        comment(me, 0, "第一条");
        // Added second, so it is newer and is expected at row 0.
        comment(me, 0, "第二条");
        Activity received = fromMe(R.id.txt_me_comment);
        // This menu item on the received-comments screen starts the own-comments screen, and
        // host.follow launches the intent it recorded.
        shadowOf(received).clickMenuItem(R.id.action_me_comment);
        Activity mine = host.follow(received);
        assertTrue(mine instanceof MeCommentActivity);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        assertTrue(until(() -> row(list, 1) != null));
        assertTrue(Host.texts(row(list, 0)).contains("第二条"));

        row(list, 0).findViewById(R.id.iv_my_comment_list_menu).performClick();
        // The row's menu icon opens a dialog, and its delete entry is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_menu_delete).performClick();
        // Polls the adapter's data, not the row views, until one comment is left.
        assertTrue(until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        assertTrue(Host.texts(row(list, 0)).contains("第一条"));
        Result<List<CommentRspModel>> onItem = new Result<>();
        // Fetches the comments of item 101 from the server again, so the deletion is checked
        // server-side as well as on screen.
        CommentHelper.getCommentList(app, ApiService.getCommentList(1, 1, 20, 101, Account.getAuthKey(app)), onItem);
        assertEquals(1, onItem.await().data.size());
        assertEquals("第一条", onItem.data.get(0).text);
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryState() {
        signIn("lan", "13800000001");
        // Every call to API "1041" now throws a failure carrying this message. The assertions
        // below expect that message on screen, so the screen's first load goes through this API.
        server.api("1041", req -> {
            throw new StubServer.Fail("服务器繁忙");
        });
        Activity screen = fromMe(R.id.txt_me_comment);
        assertTrue(until(() -> Host.texts(screen.getWindow().getDecorView()).contains("服务器繁忙")));
        View error = screen.findViewById(R.id.multiple_status_error_text);
        assertTrue(error.isShown());
    }
}
