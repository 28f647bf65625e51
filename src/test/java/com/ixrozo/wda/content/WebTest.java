/*
 * Robolectric tests for the in-app web screen. One test opens it from a feed item and drives its
 * WebView by calling the shadow's registered clients. The other builds ExternalLinksActivity
 * directly from an Intent carrying title, url and flag extras. The first checks that page start,
 * progress and finish toggle the progress bar, that a refresh reloads, that the browser menu item
 * hands the URL to an ACTION_VIEW intent, and that Back walks the page history before finishing.
 * The second checks that the signed-in account's authKey is appended to the URL, that
 * pull-to-refresh is off, and that Back asks before leaving.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends ContentBase {

    /**
     * The first test expects this as the first URL loaded by the screen opened from the feed. The
     * second test passes it as the url extra and expects it back with the authKey appended.
     */
    private static final String PAGE = "http://www.scenic-guide.example/pages/park.html";

    @Test
    public void linkOpensWithTitleProgressRefreshBrowserAndHistory() {
        Activity web = fromFeed(9, "901");
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(view);
        assertEquals(PAGE, page.getLastLoadedUrl());
        TextView title = web.findViewById(R.id.toolbar_title);
        assertEquals("景区官网", title.getText().toString());

        ProgressBar progress = web.findViewById(R.id.web_progress);
        // The shadow WebView loads no real page, so the test calls the WebViewClient and
        // WebChromeClient itself, in page order: start, then 60 percent, which must show the bar
        // with that value.
        page.getWebViewClient().onPageStarted(view, PAGE, null);
        page.getWebChromeClient().onProgressChanged(view, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, progress.getProgress());
        page.getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.GONE, progress.getVisibility());

        SwipeRefreshLayout refresh = web.findViewById(R.id.swipe_refresh_layout);
        assertTrue(refresh.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) web).onRefresh();
        // The activity itself is the refresh listener, and one refresh must cause exactly one
        // reload.
        assertEquals(1, page.getReloadInvocations());

        // The open-in-browser item must start an ACTION_VIEW intent whose data is the current page
        // URL.
        shadowOf(web).clickMenuItem(R.id.item_open_in_browser);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());

        // A followed link shows its own title; Back returns through the page history, then leaves.
        view.loadUrl("http://www.scenic-guide.example/pages/map.html");
        page.getWebChromeClient().onReceivedTitle(view, "导览图");
        assertEquals("导览图", title.getText().toString());
        // With canGoBack true, Back must call goBack and keep the screen open. With it false, the
        // next Back finishes the activity.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void panoramaAppendsTheAuthKeyAndAsksBeforeLeaving() {
        // PAGE has no query of its own, so the key is expected after "?authKey=", giving PAGE +
        // "?authKey=" + key.
        String key = signIn("zheng", "13800000008").authKey;
        ActivityController<ExternalLinksActivity> screen = Robolectric.buildActivity(ExternalLinksActivity.class,
                new Intent(app, ExternalLinksActivity.class).putExtra("title", "全景").putExtra("url", PAGE)
                        .putExtra("isFromSp", false).putExtra("isRefreshing", false)).setup();
        ExternalLinksActivity web = screen.get();
        assertEquals(PAGE + "?authKey=" + key, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The extras set isRefreshing to false, and the swipe layout must then stay disabled.
        assertFalse(web.findViewById(R.id.swipe_refresh_layout).isEnabled());

        web.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出全景吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Idling the main looper lets the dismiss run. After the negative button the screen must
        // still be open and the dialog gone.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing() || ask.isShowing());
        web.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        // The controller built this activity, so the test also walks it through pause, stop and
        // destroy.
        screen.pause().stop().destroy();
    }
}
