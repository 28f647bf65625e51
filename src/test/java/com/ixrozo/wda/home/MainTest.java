/*
 * Robolectric tests that drive MainActivity through its real views against the stub server in
 * `server`, whose state a test seeds before calling main() so that startup reads it. The tests
 * cover the bottom bar and Home's app bar, leaving with Back, the update dialog through download
 * and installer, the hotel-city cache, Home's tabs after a failed first load, and the upload
 * popup. Host.runUntil is asserted wherever a result appears only after queued or background work.
 * The size helper turns a tab title back into sp. The touch helper sends a real down/up pair
 * through the window, so touch listeners fire as they would on a device.
 */
package com.ixrozo.wda.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.utils.PopupMenuUtils;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.me.UploadImageTextActivity;
import com.ixrozo.wda.ui.activitys.me.UploadVideoActivity;
import com.ixrozo.wda.ui.activitys.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its bottom bar, Back, the update, the hotel cities, Home's tabs and the upload button. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends HomeBase {

    @Test
    public void bottomBarSwitchesHomeAndMeAndFollowsHomesAppBar() {
        MainActivity main = main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        BottomNavigationView nav = (BottomNavigationView) main.findViewById(R.id.bottom_nav_view);
        // Tapping the Me item moves the pager to page 1. Fragment 1 is the Me page, and it shows
        // the not-logged-in text because no one has signed in yet.
        main.findViewById(R.id.item_me).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.texts(main.getSupportFragmentManager().getFragments().get(1).getView()).contains(app.getString(R.string.txt_no_login)));
        // Moving the pager directly must also move the bottom bar's selection, so pager and bar
        // are linked in both directions.
        pager.setCurrentItem(0);
        assertEquals(R.id.item_home_page, nav.getSelectedItemId());

        AppBarLayout bar = (AppBarLayout) main.findViewById(R.id.app_bar_layout);
        View bottom = main.findViewById(R.id.bottom_nav_view_layout);
        // Collapsing Home's app bar without animation must hide the bottom bar layout, and
        // expanding it must show the layout again. Both changes are awaited, not asserted at once.
        bar.setExpanded(false, false);
        assertTrue(Host.runUntil(() -> bottom.getVisibility() == View.GONE));
        bar.setExpanded(true, false);
        assertTrue(Host.runUntil(() -> bottom.getVisibility() == View.VISIBLE));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = main();
        // The first Back only shows the exit toast and leaves the activity running. A second Back
        // right after it finishes the activity.
        main.onBackPressed();
        assertEquals(app.getString(R.string.toast_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A newer version: its text; "update now" downloads it from the server with progress, then the installer. */
    @Test
    public void updateDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        // A version code of 2 is set before main() so that the startup check sees a newer version.
        // The text holds an escaped backslash-n, and the dialog is expected to show a real line
        // break in its place.
        server.state.latestVersionCode = 2;
        server.state.latestVersionText = "1. 新增酒店预订\\n2. 修复已知问题";
        server.state.latestVersionUrl = "http://www.scenic-guide.example/files/home_update.apk";
        // The service is built by Robolectric and registered, so the app's bindService for
        // DownloadService receives this service's binder.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        // With install permission granted, "update now" goes straight to the download. The next
        // test covers the refused case.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // The external storage root is set to the parent of the public downloads folder, so the
        // app's file lands in the folder this test reads from.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath()); // one storage, as on a device
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增酒店预订\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.auto_update_text)).getText().toString());

        dialog.findViewById(R.id.btn_update_now).performClick();
        assertFalse(dialog.isShowing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This loop runs main-looper tasks one at a time for up to 10 seconds, until some activity
        // has been started. It sleeps while the looper is idle so the download thread can make
        // progress. After each step it records notification 1's title and text, which keeps the
        // whole progress sequence.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            Notification notification = shadowOf(notifications).getNotification(1);
            if (notification != null) {
                shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // The samples must include the downloading title at 100%, and the last sample must start
        // with the success title. Printing the list as the message shows the whole sequence on
        // failure.
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.auto_update_downloading) + " 100%"));
        assertTrue(shown.get(shown.size() - 1).startsWith(app.getString(R.string.auto_update_download_success)));
        // The started activity is the installer: a view intent carrying the APK MIME type.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File file = new File(downloads, "home_update.apk");
        // The downloaded file must match the served resource byte for byte.
        try (InputStream served = getClass().getResourceAsStream("/server-data/files/home_update.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    /** "Later" and close dismiss the dialog; "update now" without the install permission offers its settings. */
    @Test
    public void updateLaterCloseAndTheInstallPermission() {
        server.state.latestVersionCode = 2;
        server.state.latestVersionText = "新版本";
        server.state.latestVersionUrl = "http://www.scenic-guide.example/files/home_update.apk";
        // On the first launch, "later" only dismisses the dialog.
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_update_later).performClick();
        assertFalse(dialog.isShowing());

        // Launching again shows the dialog again, so "later" does not suppress it on the next
        // start.
        MainActivity main = main();
        Dialog second = ShadowDialog.getLatestDialog();
        // Install permission is not granted here, so "update now" shows an AlertDialog saying the
        // permission is missing. Its positive button opens the settings for unknown sources.
        second.findViewById(R.id.btn_update_now).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("安装未知应用权限未允许"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        // The update dialog stays open after the settings are offered, and only its close image
        // dismisses it.
        assertTrue(second.isShowing());
        second.findViewById(R.id.img_close_update).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void hotelCitiesAreFetchedAndCached() throws Exception {
        // Startup fetches the hotel cities and writes them to hotelCityJson.txt in the app's files
        // folder. The file is awaited, then read as UTF-8, and must hold the seeded city with id
        // 430100.
        main();
        File cache = new File(app.getFilesDir(), "hotelCityJson.txt");
        assertTrue(Host.runUntil(cache::exists));
        String json = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
        assertTrue(json, json.contains("{\"cityId\":430100,\"cityName\":\"长沙\"}"));
    }

    /** Home's tabs come from the titles, the selected one larger; search and scan; a failed load retries. */
    @Test
    public void homeTabsSearchScanAndRetry() {
        // A one-element array serves as a counter the lambda can change. The first call to API
        // 1190 fails with a message, and later calls return the seeded navigation.
        int[] calls = {0};
        server.api("1190", req -> {
            if (calls[0]++ == 0) {
                throw new StubServer.Fail("服务器繁忙");
            }
            return com.ixrozo.wda.stub.ServerState.seed("navigation.json");
        });
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        View home = home(main).getView();
        // The failed first load shows the server's message and the retry label. Clicking the error
        // text's parent retries, and that retry reaches the second, successful call.
        assertTrue(Host.runUntil(() -> Host.texts(home).contains("服务器繁忙")));
        assertTrue(Host.texts(home).contains(app.getString(R.string.lw_status_retry)));
        ((View) home.findViewById(R.id.multiple_status_error_text).getParent()).performClick();
        // Child 0 of the tab layout is the strip with one view per tab. The eight seeded titles
        // must appear in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        assertTrue(Host.runUntil(() -> strip.getChildCount() == 8));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("资讯", "推荐", "景点", "植物", "投票", "导览", "培训", "酒店"), titles);
        // The selected tab is 16 sp and the others 14 sp. Selecting tab 2 swaps the sizes between
        // tab 0 and tab 2.
        assertEquals(16, size(strip, 0));
        assertEquals(14, size(strip, 2));
        strip.getChildAt(2).performClick();
        assertEquals(14, size(strip, 0));
        assertEquals(16, size(strip, 2));

        // Scan only shows the "being developed" toast, and search opens SearchActivity.
        home.findViewById(R.id.img_rich_scan).performClick();
        assertEquals(app.getString(R.string.txt_being_developed), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.txt_to_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(main));
    }

    private int size(ViewGroup strip, int tab) {
        TextView title = (TextView) strip.getChildAt(tab);
        // Text size in pixels divided by scaledDensity gives sp, and rounding absorbs float error.
        // For example, 32 px at a scaled density of 2 gives 16.
        return Math.round(title.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity);
    }

    /** A finger's tap at the view's centre, dispatched through its window as the touch screen does. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's window position plus half its size, which is its centre.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Asserts that the view is laid out and that the window consumes the down event; otherwise
        // the tap would land nowhere. The up event follows 50 ms later at the same point, then the
        // looper is idled so posted click work runs.
        assertTrue(view.getWidth() > 0 && window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The upload button's popup: logged out each button leads to login; logged in to its upload screen. */
    @Test
    public void uploadPopupButtonsOpenLoginOrTheirUploadScreen() {
        MainActivity main = main();
        // In the logged-in round, each button's entry holds the opened class name followed by its
        // "channel" extra, which defaults to 0.
        String[] loggedIn = {null, null, null};
        int[] buttons = {R.id.test1, R.id.test2, R.id.test3};
        // In round 0, while logged out, each of the three buttons must open the login screen.
        // signIn then runs, and round 1 records each button's upload screen.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                touch(main.findViewById(R.id.to_upload));
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                assertTrue(popup.isShowing());
                popup.getContentView().findViewById(buttons[i]).performClick();
                Intent opened = shadowOf(main).getNextStartedActivity();
                if (round == 0) {
                    assertEquals(OauthLoginActivity.class.getName(), opened.getComponent().getClassName());
                } else {
                    loggedIn[i] = opened.getComponent().getClassName() + opened.getIntExtra("channel", 0);
                }
                // After each button the popup must close, and the close is awaited.
                assertTrue(Host.runUntil(() -> !popup.isShowing()));
            }
            signIn("lan", "13800000001");
        }
        // Button one opens image-text upload on channel 1, button two image-text on channel 3, and
        // button three video upload with no channel.
        assertEquals(UploadImageTextActivity.class.getName() + 1, loggedIn[0]);
        assertEquals(UploadImageTextActivity.class.getName() + 3, loggedIn[1]);
        assertEquals(UploadVideoActivity.class.getName() + 0, loggedIn[2]);
    }

    /** A second tap on the upload button while its popup is open keeps that one popup, which then closes. */
    @Test
    public void aSecondUploadTapKeepsOnePopupThatCloses() {
        MainActivity main = main();
        touch(main.findViewById(R.id.to_upload));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // A second touch while the popup is open creates no new window: the latest popup is the
        // same instance and is still showing.
        touch(main.findViewById(R.id.to_upload));
        assertEquals(popup, shadowOf(app).getLatestPopupWindow());
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.img_btn_close).performClick();
        assertTrue(Host.runUntil(() -> !popup.isShowing()));
        // After the close button, the PopupMenuUtils singleton must also report that nothing is
        // showing.
        assertFalse(PopupMenuUtils.getInstance().isShowing());
    }
}
