/*
 * Robolectric tests of the settings screen, the screens it opens and their stub-server traffic.
 * openSettings() launches SetActivity and waits for the PreferenceFragment's list; tap() clicks a
 * preference row by key and returns that preference. The tests cover feedback and its validation,
 * language change, cache clearing, switches that persist through Account, and the About screen's
 * update check and links. The update tests change server.state or override or hold API 1402 before
 * the check runs, and the About screen is reached by tapping its preference and following the
 * started activity.
 */
package com.ixrozo.wda.search;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.widget.AutoUpdateDialog;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.stub.SearchApi;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.set.AboutWjtActivity;
import com.ixrozo.wda.ui.activitys.set.SendFeedbackActivity;
import com.ixrozo.wda.ui.activitys.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, about and feedback, from the settings screen as the Me tab's gear opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    private SetActivity openSettings() {
        SetActivity.actionStart(app);
        SetActivity set = host.launch(SetActivity.class, shadowOf(app).getNextStartedActivity());
        // The preference list has no adapter until the fragment has built it, so callers can only
        // tap after this wait.
        Host.runUntil(() -> list(set).getAdapter() != null);
        return set;
    }

    private static ListView list(Activity set) {
        PreferenceFragment fragment = (PreferenceFragment) set.getFragmentManager().findFragmentById(R.id.lay_container);
        return fragment.getView().findViewById(android.R.id.list);
    }

    /** Taps the preference's row in the settings list. */
    private static Preference tap(Activity set, int keyRes) {
        ListView list = list(set);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && ((Preference) item).getKey().equals(set.getString(keyRes))) {
                list.performItemClick(null, i, i);
                return (Preference) item;
            }
        }
        throw new AssertionError("no preference " + set.getString(keyRes));
    }

    @Test
    public void feedbackReachesTheFeedbackHostAndTheScreenCloses() {
        ServerState.User user = signIn("ann", "13800000001");
        SetActivity set = openSettings();
        tap(set, R.string.pref_feedback_key);
        SendFeedbackActivity feedback = (SendFeedbackActivity) host.follow(set);
        // Choosing other_issue makes the sent title the string R.string.la_other_issue.
        feedback.findViewById(R.id.other_issue).performClick();
        ((EditText) feedback.findViewById(R.id.edit_issue)).setText("地图加载慢");
        ((EditText) feedback.findViewById(R.id.edit_email)).setText("ann@mail.example");
        shadowOf(feedback).clickMenuItem(R.id.action_send);

        assertTrue(Host.runUntil(feedback::isFinishing));
        assertEquals("感谢您的反馈^_^", ShadowToast.getTextOfLatestToast());
        SearchApi.Feedback sent = SearchApi.of(server).feedback.get(0);
        assertEquals(feedback.getString(R.string.la_other_issue), sent.title);
        assertEquals("地图加载慢", sent.text);
        assertEquals("ann@mail.example", sent.email);
        // The feedback carries the signed-in user's id.
        assertEquals(user.id, sent.userId);
    }

    @Test
    public void feedbackNeedsTextAndEmail() {
        SetActivity set = openSettings();
        tap(set, R.string.pref_feedback_key);
        SendFeedbackActivity feedback = (SendFeedbackActivity) host.follow(set);
        ((EditText) feedback.findViewById(R.id.edit_issue)).setText("地图加载慢");
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        assertEquals("建议、邮箱不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_issue)).setText("");
        ((EditText) feedback.findViewById(R.id.edit_email)).setText("ann@mail.example");
        shadowOf(feedback).clickMenuItem(R.id.action_send);

        assertEquals("建议、邮箱不能为空！", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per refused send, so neither attempt reached the feedback host.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(feedback.isFinishing());
        assertTrue(SearchApi.of(server).feedback.isEmpty());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void choosingEnglishShowsEnglishAndNewsAsksForEnglish() {
        SetActivity set = openSettings();
        assertTrue(Host.texts(set.getWindow().getDecorView()).contains("设置"));
        tap(set, R.string.pref_change_language_key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 1 is English, and it is stored as language 1 and read back as "en".
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals(1, Account.getSetLanguage(app));
        assertEquals("en", DetailsUtil.initLanguage(app));
        // Changing the language restarts MainActivity.
        Intent main = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SetActivity again = openSettings();
        List<String> texts = Host.texts(again.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Settings", "Language", "English", "About")));
    }

    @Test
    public void clearingTheCacheShowsItsSizeAndEmptiesIt() throws Exception {
        // A new process: Glide's singletons would keep an earlier test's cache folder.
        for (Class<?> cls : new Class<?>[]{Glide.class, DiskLruCacheWrapper.class}) {
            // Glide keeps its instance in "glide" and DiskLruCacheWrapper in "wrapper"; nulling
            // both makes Glide rebuild them for this test's cache folder.
            Field field = cls.getDeclaredField(cls == Glide.class ? "glide" : "wrapper");
            field.setAccessible(true);
            field.set(null, null);
        }
        File cache = Glide.getPhotoCacheDir(app);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            // 3072 bytes / 1024 = 3, shown as "3.00KB".
            out.write(new byte[3072]);
        }
        SetActivity set = openSettings();
        Preference clear = tap(set, R.string.pref_clean_cache_key);
        // The size is read when the row is tapped, and the tap also starts clearing under a
        // progress dialog.
        assertEquals("3.00KB", clear.getSummary());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Clearing is done once the summary reads "0K"; the dialog then closes and the file is
        // gone.
        assertTrue(Host.runUntil(() -> "0K".contentEquals(clear.getSummary())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(cache, "picture.0").exists());
    }

    @Test
    public void switchesKeepTheirState() {
        SetActivity set = openSettings();
        // After one tap each, both switches read false, on screen and in Account, across two
        // reopenings.
        tap(set, R.string.pref_wifi_alter_key);
        set.finish();
        set = openSettings();
        assertFalse(((SwitchPreference) tap(set, R.string.pref_msg_push_key)).isChecked());
        set.finish();

        set = openSettings();
        assertFalse(switchOf(set, R.string.pref_wifi_alter_key).isChecked());
        assertFalse(switchOf(set, R.string.pref_msg_push_key).isChecked());
        assertFalse(Account.getSetWifiAlter(app));
        assertFalse(Account.getSetMsgPush(app));
    }

    /**
     * Looks a switch up by key without tapping it, so reading it leaves its state unchanged.
     */
    private static SwitchPreference switchOf(Activity set, int keyRes) {
        PreferenceFragment fragment = (PreferenceFragment) set.getFragmentManager().findFragmentById(R.id.lay_container);
        return (SwitchPreference) fragment.findPreference(set.getString(keyRes));
    }

    private AboutWjtActivity openAbout() {
        SetActivity set = openSettings();
        tap(set, R.string.pref_about_key);
        return (AboutWjtActivity) host.follow(set);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedToTheInstaller() throws Exception {
        server.state.latestVersionCode = 2;
        // The stub text holds a literal backslash and "n", which the dialog shows as a line break.
        server.state.latestVersionText = "修复问题\\n提升速度";
        server.state.latestVersionUrl = "http://www.scenic-guide.example/files/search_update.apk";
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Android's part: the service the screen binds, and shared storage holding the public folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // DownloadService is built directly and registered, so the screen's bindService gets this
        // instance's binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        AboutWjtActivity about = openAbout();
        // The installed version reads "V1.0", older than the offered version code 2.
        assertEquals(about.getString(R.string.about_current_version) + "V1.0", Host.texts(about.findViewById(R.id.txt_version_num)).get(0));
        about.findViewById(R.id.txt_update).performClick();

        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AutoUpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("修复问题\n提升速度"));
        dialog.findViewById(R.id.btn_update_now).performClick();
        // "Update now" closes the dialog, and the download runs in the bound service.
        assertFalse(dialog.isShowing());

        assertTrue(Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "search_update.apk");
        // The package is saved in the public Downloads folder, under the URL's file name, with the
        // bytes the stub serves.
        assertEquals("stand-in update package\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void upToDateOrFailedCheckSaysSo() {
        AboutWjtActivity about = openAbout();
        about.findViewById(R.id.txt_update).performClick();
        // The stub's default state offers no newer version, so the check answers with
        // R.string.auto_update_no.
        assertTrue(Host.runUntil(() -> about.getString(R.string.auto_update_no).equals(ShadowToast.getTextOfLatestToast())));
        server.api("1402", req -> {
            throw new StubServer.Fail("服务器维护中");
        });
        about.findViewById(R.id.txt_update).performClick();
        assertTrue(Host.runUntil(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast())));
        // A failed check shows the server's message and leaves no progress dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUpdateCheckAnsweredAfterTheDeviceTurnsLandsQuietly() {
        CountDownLatch gate = new CountDownLatch(1);
        // API 1402's answer is held until gate opens, so the check is still running when the
        // screen turns.
        server.hold("1402", gate);
        AboutWjtActivity about = openAbout();
        about.findViewById(R.id.txt_update).performClick();
        // Turning the device makes the About screen anew while the check is under way.
        RuntimeEnvironment.setQualifiers("+land");
        about.recreate();
        Host.runUntil(about::isDestroyed);
        assertTrue(about.isDestroyed());

        gate.countDown();
        // The held answer now arrives for a destroyed screen, and settling must raise nothing.
        settle();
    }

    @Test
    public void aboutRowsOpenTheirIntents() {
        AboutWjtActivity about = openAbout();
        about.findViewById(R.id.txt_grade).performClick();
        // Rating and recommending start chooser intents, so the real intent is read from
        // EXTRA_INTENT.
        Intent grade = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=" + app.getPackageName(), grade.getDataString());
        about.findViewById(R.id.txt_recommend_to_friend).performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.recommend_to_friend), share.getStringExtra(Intent.EXTRA_TEXT));
        about.findViewById(R.id.txt_official_website).performClick();
        // The website and about-us rows open web URLs directly, with no chooser in between.
        assertEquals("http://www.scenic-app.example/", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txt_about_us).performClick();
        assertEquals("http://www.scenic-app.example/09.jhtml", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
