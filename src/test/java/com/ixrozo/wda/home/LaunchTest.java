/*
 * Robolectric tests for the launch screen, WelcomeActivity. They cover the permission request and
 * both kinds of denial, storing the GPS fix, the network notices, the poster from service 1320 and
 * where a tap on it leads, the skip countdown, and the chosen language. Most tests grant
 * permissions and mark the guide done first, so the splash goes on to MainActivity rather than the
 * guide. opensMainOnce() waits for the splash to finish, checks that MainActivity was started,
 * then runs the looper five more seconds and requires that nothing else was started.
 */
package com.ixrozo.wda.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.base.WjtApplication;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.activitys.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen: permissions, location, poster, countdown and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends HomeBase {

    /**
     * Each call launches a fresh splash through Host with a plain intent.
     */
    private WelcomeActivity launch() {
        return host.launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
    }

    /**
     * Passing null leaves the device with no active network.
     */
    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Returns the resource id the shown drawable was created from, to compare with
     * R.drawable.default_splash.
     */
    private static int shownResource(WelcomeActivity welcome) {
        return shadowOf(((ImageView) welcome.findViewById(R.id.img_welcome)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the splash moved on; asserts it opened MainActivity and nothing more in the next 5 s. */
    private void opensMainOnce(WelcomeActivity welcome) {
        assertTrue(Host.runUntil(welcome::isFinishing));
        // next() removes the intent it reads, so the later check sees only activities started
        // afterwards.
        assertEquals(MainActivity.class.getName(), next(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(welcome));
    }

    @Test
    public void grantedLaunchStoresTheFixShowsThePosterAndCountsDownToMain() {
        grant();
        guideDone();
        WelcomeActivity welcome = launch();
        // No Wi-Fi network is set here, and the launch must toast the txt_is_wifi_msg notice.
        assertEquals(app.getString(R.string.txt_is_wifi_msg), ShadowToast.getTextOfLatestToast());
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        // The fix is reported until a latitude is stored and the skip label is visible.
        assertTrue(runWithGps(39.9, 116.4, () -> !Account.getLatitude(app).isEmpty() && jump.getVisibility() == View.VISIBLE));
        // Coordinates are stored as strings. Parsed back, they must lie within 0.01 of the fix.
        assertEquals(39.9, Double.parseDouble(Account.getLatitude(app)), 0.01);
        assertEquals(116.4, Double.parseDouble(Account.getLongitude(app)), 0.01);
        // The label must be the skip text, a space, one digit from 0 to 3, and "s".
        assertTrue(jump.getText().toString(), jump.getText().toString().matches(app.getString(R.string.txt_skip) + " [0-3]s"));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.copy_right).getVisibility());
        opensMainOnce(welcome);
    }

    @Test
    public void skipOpensMainAtOnceAndWifiGivesNoNotice() {
        grant();
        guideDone();
        // With connected Wi-Fi, no toast may appear at launch.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        WelcomeActivity welcome = launch();
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        assertTrue(Host.runUntil(() -> jump.getVisibility() == View.VISIBLE));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Skip must finish the splash at once, without waiting for the countdown.
        jump.performClick();
        assertTrue(welcome.isFinishing());
        opensMainOnce(welcome);
    }

    /** The poster call fails: the default image, then MainActivity once (not by both timers). */
    @Test
    public void posterFailureShowsTheDefaultImageThenMainOnce() {
        server.api("1320", req -> {
            throw new StubServer.Fail("海报不存在");
        });
        grant();
        guideDone();
        WelcomeActivity welcome = launch();
        assertTrue(Host.runUntil(() -> ((ImageView) welcome.findViewById(R.id.img_welcome)).getDrawable() != null));
        assertEquals(R.drawable.default_splash, shownResource(welcome));
        assertEquals(View.GONE, welcome.findViewById(R.id.copy_right).getVisibility());
        opensMainOnce(welcome);
    }

    @Test
    public void offlineShowsTheNoticeAndDefaultImageThenMain() {
        grant();
        guideDone();
        // With no network, the no-internet toast and the default image must be there right after
        // launch, with no wait.
        network(null);
        WelcomeActivity welcome = launch();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.default_splash, shownResource(welcome));
        opensMainOnce(welcome);
    }

    /** A permission denied (Android may ask again): the splash closes, and closing does not crash. */
    @Test
    public void aDeniedPermissionClosesTheSplash() {
        // Built without grant(), so the splash requests the six permissions.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class)).setup();
        WelcomeActivity welcome = controller.get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(6, asked.requestedPermissions.length);
        // The rationale flag is set for CAMERA, meaning Android may ask again. This denial must
        // only close the splash.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        int[] results = new int[6];
        // Only entry 3 is denied. The other entries stay 0, which is PERMISSION_GRANTED.
        results[3] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertTrue(welcome.isFinishing());
        // Destroying after the finish must not throw, and no activity may have been started.
        controller.pause().stop().destroy();
        assertNull(next(welcome));
    }

    /** Permanently denied: the settings dialog; granted there, the launch goes on with the location. */
    @Test
    public void permanentlyDeniedOffersTheSettingsAndGoesOnOnceGranted() {
        guideDone();
        WelcomeActivity welcome = launch();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        int[] results = new int[6];
        // Entry 4 is denied with no rationale flag set. The splash must then show the settings
        // dialog rather than finish.
        results[4] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.txt_permission_title1), shadowOf(dialog).getTitle().toString());
        assertFalse(welcome.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(welcome).getNextStartedActivityForResult().intent;
        if (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(welcome).getNextStartedActivityForResult().intent; // after Android's permission request
        }
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grant();
        // Permissions are granted while the settings screen is away. The result coming back must
        // let the launch go on to take the location.
        shadowOf(welcome).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        // The fix 28.2, 112.9 must be stored before Main opens.
        assertTrue(runWithGps(28.2, 112.9, () -> !Account.getLatitude(app).isEmpty()));
        opensMainOnce(welcome);
    }

    /** Tapping the poster opens its news (the Chinese one here) and closes the splash; Back there leads to Main. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void tappingThePosterOpensItsTargetAndBackLeadsToMain() {
        grant();
        guideDone();
        WelcomeActivity welcome = launch();
        assertTrue(Host.runUntil(() -> welcome.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE));
        // An ACTION_UP at (100, 100) sent to the activity counts as a tap on the poster.
        welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(welcome.isFinishing());
        // peek leaves the intent queued for host.follow.
        Intent opened = shadowOf(welcome).peekNextStartedActivity();
        assertEquals(101, opened.getIntExtra("id", 0));
        // The test then checks that Back from this detail starts MainActivity.
        assertTrue(opened.getBooleanExtra("isFromSp", false));
        NewsDetailActivity news = (NewsDetailActivity) host.follow(welcome);
        news.onBackPressed();
        assertTrue(news.isFinishing());
        assertEquals(MainActivity.class.getName(), next(news));
    }

    /** A new process whose user chose English in Settings before. */
    public static class EnglishChosen extends WjtApplication {
        @Override
        public void onCreate() {
            // The language is stored before super.onCreate, so the application's own start already
            // reads setting 1.
            Account.putSetLanguage(this, 1);
            super.onCreate();
        }
    }

    /** The language chosen in Settings holds on the next start, on a Chinese device. */
    @Test
    @Config(qualifiers = "zh-rCN", application = EnglishChosen.class)
    public void aNewStartShowsTheChosenLanguage() {
        grant();
        guideDone();
        WelcomeActivity welcome = launch();
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        assertTrue(Host.runUntil(() -> jump.getVisibility() == View.VISIBLE));
        // The chosen English overrides the zh-rCN device, so the label starts with "Skip".
        assertTrue(jump.getText().toString(), jump.getText().toString().startsWith("Skip"));
        jump.performClick();
        MainActivity main = (MainActivity) host.follow(welcome);
        List<String> texts = Host.texts(main.findViewById(R.id.bottom_nav_view));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Home", "Me")));
    }

    /** Each poster type the router maps opens its screen from the splash (in English: the English poster). */
    @Test
    public void posterTargetsOfEachType() {
        grant();
        guideDone();
        // A one-element array lets the stub lambda read the JSON built in the current pass.
        String[] poster = {null};
        // Each row supplies type, contentType, id, link and bigId, in the order of the template's
        // placeholders.
        Object[][] posters = {{1, 2, 301, "", 0}, {1, 3, 201, "", 0}, {3, 0, 301, "", 0}, {4, 41, 401, "", 0},
                {6, 0, 0, "", 61}, {9, 9, 901, "http://www.scenic-guide.example/pages/park.html", 0}, {9, 9, 0, "", 0}};
        java.util.List<String> opened = new java.util.ArrayList<>();
        // The pass with i = -1 uses the stub's own poster, which opens NewsDetailActivity 102.
        for (int i = -1; i < posters.length; i++) {
            if (i >= 0) {
                Object[] p = posters[i];
                // String.format spreads the row's five values over the five %s placeholders.
                poster[0] = String.format("{\"image\": \"http://www.scenic-guide.example/files/poster_zh.png\", \"type\": %s,"
                        + " \"contentType\": %s, \"id\": %s, \"name\": \"海报\", \"link\": \"%s\", \"bigId\": %s}", p);
                server.api("1320", req -> com.google.gson.JsonParser.parseString(poster[0]));
            }
            WelcomeActivity welcome = launch();
            assertTrue(Host.runUntil(() -> welcome.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE));
            welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
            // The id falls back to bigId and then 0, and isFromSp is read with default true. For
            // example, {6, 0, 0, "", 61} yields "TourDetailsActivity 61 true", and type 9 with no
            // link yields "MainActivity 0 true".
            Intent next = shadowOf(welcome).getNextStartedActivity();
            opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                    + next.getIntExtra("id", next.getIntExtra("bigId", 0)) + " " + next.getBooleanExtra("isFromSp", true));
        }
        assertEquals(java.util.Arrays.asList("NewsDetailActivity 102 true", "VideoDetailActivity 301 true",
                "PictureDetailActivity 201 true", "UnitDetailActivity 301 true", "VideoDetailActivity 401 true",
                "TourDetailsActivity 61 true", "ExternalLinksActivity 0 true", "MainActivity 0 true"), opened);
    }

    /** A poster without an image: the default splash, which a tap does not open; the countdown still leads to Main. */
    @Test
    public void aPosterWithoutAnImageIsNotOpenedByATap() {
        // The default 1320 handler is kept and wrapped. Its JSON is deep-copied before the image
        // is blanked, so the handler's own object stays unchanged.
        StubServer.Api posters = server.api("1320");
        server.api("1320", req -> {
            com.google.gson.JsonObject poster = ((com.google.gson.JsonElement) posters.call(req)).getAsJsonObject().deepCopy();
            poster.addProperty("image", "");
            return poster;
        });
        grant();
        guideDone();
        WelcomeActivity welcome = launch();
        assertTrue(Host.runUntil(() -> ((ImageView) welcome.findViewById(R.id.img_welcome)).getDrawable() != null));
        assertEquals(R.drawable.default_splash, shownResource(welcome));
        welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        // The tap must leave the splash open, and the countdown alone leads on to Main.
        assertFalse(welcome.isFinishing());
        opensMainOnce(welcome);
    }
}
