/*
 * Drives the article screen against the stub server. Each test reaches an article through the Home
 * feed or through the DetailsUtil router. It polls the toolbar title to know the answer has been
 * applied. It then checks the language toggle, the web body and its image bridge, the unit menu,
 * comments, favourites and shares. Assertions cover both what the screen shows and what the stub
 * server's state recorded. Steps that need an account call signIn first; before that, the server
 * refuses and the screen shows a toast.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.JavaScriptUtils;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.MeCollectActivity;
import com.ixrozo.wda.ui.activitys.me.MeShareActivity;
import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ContentBase {

    /**
     * Reads the toolbar title; tests poll it because it changes only once the article answer has
     * been applied.
     */
    private static String title(Activity news) {
        return ((TextView) news.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Clicks the comment entry first, because the EditText and Button that DetailsUtil hands out
     * are read only after that click has shown the sheet.
     */
    private static void comment(Activity activity, String text) {
        activity.findViewById(R.id.txt_go_comment).performClick();
        ((EditText) DetailsUtil.getEditText()).setText(text);
        DetailsUtil.getButton().performClick();
    }

    @Test
    public void articleShowsBodyCommentsAndSwitchesLanguage() {
        // Seeds a comment by another user on article 101 before the screen opens, so the comment
        // arrives with the first comment page.
        ServerState.User other = server.state.addUser("lin", "13800000001", "secret123");
        ServerState.Comment old = new ServerState.Comment();
        old.userId = other.id;
        old.type = 1;
        old.refId = "101";
        old.text = "花开得真好";
        old.time = "2024-04-02 10:00:00";
        server.state.comments.add(old);

        Activity news = fromFeed(1, "101");
        // The device speaks English, so the article comes in English; the toggle offers Chinese.
        Host.runUntil(() -> title(news).equals("Spring Flower Festival opens") && texts(news).contains("花开得真好"));
        TextView lang = news.findViewById(R.id.news_lang);
        assertEquals("zh", lang.getText().toString());
        String shown = texts(news);
        // A single check covers the date, the view figures, the picture counter and the comment
        // count of one; the count view pads that count with spaces as " 1 ".
        assertTrue(shown, shown.contains("2024-04-01") && shown.contains("1261") && shown.contains("1/2") && shown.contains(" 1 "));
        WebView web = news.findViewById(R.id.news_content);
        // The body reaches the WebView through loadData, so the shadow's last load data holds the
        // article HTML in the current language.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("The Spring Flower Festival opens today"));

        // The toggle reloads the article in the other language: the title changes, the label flips
        // from zh to en, and the web body is loaded again.
        lang.performClick();
        Host.runUntil(() -> title(news).equals("春季赏花节开幕"));
        assertEquals("en", lang.getText().toString());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("春季赏花节今日开幕"));

        // A picture tapped in the page opens full screen through the imagelistner bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // Finishing the page makes the screen load a javascript: URL; the test then calls the
        // imagelistner bridge directly, as the page would.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        ((JavaScriptUtils) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("http://www.scenic-guide.example/files/content_pic1.png");
        Activity look = host.follow(news);
        assertTrue(look instanceof LookPicturesActivity);
        // Only one image URL was passed to openImage, so the viewer counts 1/1.
        assertEquals("1/1", ((TextView) look.findViewById(R.id.txt_position)).getText().toString());

        // The unit menu item opens the article's unit.
        shadowOf(news).clickMenuItem(R.id.action_to_unit);
        Intent unit = shadowOf(news).getNextStartedActivity();
        assertEquals(UnitDetailActivity.class.getName(), unit.getComponent().getClassName());
        // The unit screen receives the unit id as an int extra named id; 0 is only the default
        // used when the extra is absent.
        assertEquals(301, unit.getIntExtra("id", 0));
    }

    @Test
    public void aSecondArticleKeepsItsOwnIdAndOneWithoutUnitSaysSo() {
        // Two router-opened screens are alive at once; toggling the first must change only its own
        // title, which shows that each screen keeps its own item id.
        Activity first = open(1, 1, "101");
        Host.runUntil(() -> title(first).equals("Spring Flower Festival opens"));
        Activity second = open(1, 1, "102");
        Host.runUntil(() -> title(second).equals("Spring Flower Festival guide"));

        first.findViewById(R.id.news_lang).performClick();
        Host.runUntil(() -> title(first).equals("春季赏花节开幕"));
        assertEquals("春季赏花节开幕", title(first));

        shadowOf(second).clickMenuItem(R.id.action_to_unit);
        // Article 102 has no unit, so the menu item only shows a toast and starts no screen.
        assertEquals(app.getString(R.string.txt_no_relevance_unit), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void commentIsPostedCountedAndReloadedAndAnEmptyOneIsRefused() {
        Activity news = fromFeed(1, "102");
        // Waits until the title is neither empty nor the loading placeholder, because this test
        // does not depend on the exact title text.
        Host.runUntil(() -> title(news).length() > 0 && !title(news).equals(app.getString(R.string.loading)));

        // Not signed in: the server refuses and the sheet says why.
        comment(news, "好文章");
        Host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        signIn("wang", "13800000002");
        news.findViewById(R.id.txt_go_comment).performClick();
        EditText edit = DetailsUtil.getEditText();
        Button send = DetailsUtil.getButton();
        // Typing and then clearing fires the text watcher, so empty text leaves send disabled;
        // clicking it anyway must show the hint toast and post nothing.
        edit.setText("x");
        edit.setText("");
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals(app.getString(R.string.txt_input_comment_hint), ShadowToast.getTextOfLatestToast());

        edit.setText("好文章");
        send.performClick();
        RecyclerView list = news.findViewById(R.id.comment_recyclerView);
        // The comment list is rebuilt after the post; one item means the new comment is the only
        // one shown.
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A successful post closes the bottom sheet.
        assertFalse(DetailsUtil.getBottomSheetDialog().isShowing());
        assertEquals(" 1 ", ((TextView) news.findViewById(R.id.txt_commentCount)).getText().toString());
        assertTrue(texts(news).contains("好文章"));
        assertEquals("好文章", server.state.comments.get(0).text);
    }

    @Test
    public void collectAndUncollectWithConfirmationShowUnderFavourites() {
        Activity news = fromFeed(1, "101");
        Host.runUntil(() -> title(news).equals("Spring Flower Festival opens"));

        // A failed collect (not signed in) closes its progress dialog.
        news.findViewById(R.id.img_follow).performClick();
        Host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog opened for the collect is closed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        signIn("zhao", "13800000003");
        news.findViewById(R.id.img_follow).performClick();
        // Waits for both the stored favourite and the closed dialog, so the next tap sees the
        // collected state.
        Host.runUntil(() -> !server.state.favourites.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("101", server.state.favourites.get(0).refId);

        Activity favourites = host.launch(MeCollectActivity.class, new Intent(app, MeCollectActivity.class));
        Host.runUntil(() -> texts(favourites).contains("春季赏花节开幕"));

        // Uncollect asks first; "cancel" keeps it.
        news.findViewById(R.id.img_follow).performClick();
        // Tapping an item that is already collected asks first through an AlertDialog instead of
        // sending the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertDialog);
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancel kept the favourite, a second tap and the positive button remove it on the
        // server.
        news.findViewById(R.id.img_follow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> server.state.favourites.isEmpty());
        assertEquals(0, server.state.favourites.size());
    }

    @Test
    public void shareRecordsTheShareAndMoreOpensTheSystemSheet() {
        signIn("qian", "13800000004");
        Activity news = fromFeed(1, "101");
        Host.runUntil(() -> title(news).equals("Spring Flower Festival opens"));
        // Opening an article while signed in records a history entry on the server.
        assertEquals("101", server.state.history.get(0).refId);

        news.findViewById(R.id.img_share).performClick();
        // The share sheet is a list dialog; index 0 is the first platform and index 5 is the last
        // item, which opens the system sheet.
        ShadowAlertDialog grid = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("微信好友", grid.getItems()[0].toString());
        assertEquals("更多", grid.getItems()[5].toString());
        grid.clickOnItem(0);
        Host.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wechat", server.state.shares.get(0).platType);
        // The share record carries the platform type and the article's page URL.
        assertEquals("http://www.scenic-guide.example/news/101.html", server.state.shares.get(0).url);

        Activity records = host.launch(MeShareActivity.class, new Intent(app, MeShareActivity.class));
        Host.runUntil(() -> texts(records).contains("春季赏花节开幕"));

        news.findViewById(R.id.img_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        // The last item starts a system chooser that wraps an ACTION_SEND intent carrying the
        // article's summary text.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Flowers bloom from April", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
