/*
 * Checks the logged-in profile screen: what it shows after login, an avatar taken from the album
 * or the camera, sex and birthday set in dialogs, nickname and email edited on ChangeInfoActivity,
 * binding a mobile after an SMS check, and logging out. Most tests sign in with signIn, which
 * creates the server user and stores the login answer, and then reach the profile through
 * openMyData. Each change is checked on both sides, on the server's user record and in Account.
 * Values changed on another screen are read only after comeBack has run the profile's pause and
 * resume. The bind screen's leave-early case reuses leaveBeforeTheCodeArrives.
 */
package com.ixrozo.wda.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.me.ChangeInfoActivity;
import com.ixrozo.wda.ui.activitys.me.PersonalInfoActivity;
import com.ixrozo.wda.ui.activitys.me.PhoneBindActivity;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-10 and 12: the profile, its changes, binding the mobile, logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountFlow {

    /** The user comes back from a screen the profile opened. */
    private static void comeBack(Activity profile) {
        // Pausing and then resuming the profile makes it run its resume path, which the tests rely
        // on to show nickname, email and mobile changed on other screens.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
    }

    /** Avatar row -> camera or album -> the picker answers with the picture. */
    private void pickAvatar(Activity profile, int entry, Intent picked) {
        tap(profile, R.id.layout_avatar);
        // The avatar row opens a popup, found as the application's latest popup window; entry
        // picks the camera or the album inside it.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        Activity pick = host.follow(profile);
        // Delivers RESULT_OK with picked to the picking screen, as the answer to the intent that
        // screen started.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, picked);
    }

    @Test
    public void profileShowsWhatTheLoginAnswered() {
        // These fields are set on the server user before login so that the login answer carries
        // them; sex 2 is shown as the woman hint.
        ServerState.User user = server.state.addUser("zhu", "13800138000", "secret123");
        user.nickname = "竹子";
        user.email = "zhu@example.com";
        user.sex = 2;
        HttpParams params = new HttpParams();
        params.put("account", "zhu");
        params.put("pwd", "secret123");
        params.put("loginType", 1);
        // The callback's outcome is not read; the test waits on Account.isLogin instead.
        AccountHelper.accountLogin(params, app, new Result<AccountRspModel>());
        waitFor(() -> Account.isLogin(app));

        Activity profile = openMyData();
        assertTrue(profile instanceof PersonalInfoActivity);
        assertEquals("竹子", text(profile, R.id.txt_nickname));
        assertEquals(app.getString(R.string.Dialog_woman_hint), text(profile, R.id.txt_sex));
        // A user with no birthday leaves the row showing its click hint.
        assertEquals(app.getString(R.string.click_hint_birthday), text(profile, R.id.txt_birthday));
        assertEquals("zhu@example.com", text(profile, R.id.txt_email));
        // The mobile is masked to its first three and last four digits: 13800138000 becomes 138,
        // then ****, then 8000.
        assertEquals("138****8000", text(profile, R.id.txt_phone));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndBecomesTheUsersAvatar() throws IOException {
        ServerState.User user = signIn("zhu", "13800138000");
        Activity profile = openMyData();
        // An 80x60 PNG written to the cache directory is what the album answer points to, through
        // a file Uri.
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAvatar(profile, R.id.albums, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(Host.runUntil(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The server gives the uploaded image an address under its files path, and the same
        // address is stored locally as the avatar.
        assertTrue(user.headImg.startsWith("http://www.upload-host.example/files/acc_"));
        assertEquals(user.headImg, Account.getAvatar(app));
        // The progress dialog is closed after success, and server.plain has no entry for the
        // stream upload address.
        assertFalse(((BaseActivity) profile).getProgressDialog().isShowing());
        assertFalse(server.plain.contains("www.upload-host.example/streamupload.svl"));
    }

    @Test
    public void failedAvatarUploadClosesTheDialogAndSaysSo() {
        ServerState.User user = signIn("zhu", "13800138000");
        Activity profile = openMyData();
        user.authKey = null; // the session ended on the server
        // The camera path answers with a 40x40 bitmap in the data extra instead of a Uri.
        pickAvatar(profile, R.id.photograph, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        ProgressDialog dialog = ((BaseActivity) profile).getProgressDialog();
        // The server's not-logged-in message is shown as a toast, the progress dialog is closed,
        // and headImg stays empty.
        assertTrue(Host.runUntil(() -> "未登录或登录已过期！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        assertEquals("", user.headImg);
    }

    @Test
    public void sexAndBirthdayAreSavedAndShown() {
        ServerState.User user = signIn("zhu", "13800138000");
        Activity profile = openMyData();
        tap(profile, R.id.layout_sex);
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 in the sex list saves sex 1, which is shown as the man hint.
        items.performItemClick(null, 1, 1);
        // Waits until both the server record and the local Account hold the new value.
        assertTrue(Host.runUntil(() -> user.sex == 1 && Account.getSex(app) == 1));
        assertEquals(1, Account.getSex(app));
        assertEquals(app.getString(R.string.Dialog_man_hint), text(profile, R.id.txt_sex));

        tap(profile, R.id.layout_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the saved text is 1990-05-12.
        picker.updateDate(1990, 4, 12);
        // Confirms the dialog the way a tap on its positive button would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.runUntil(() -> "1990-05-12".equals(user.birthday) && "1990-05-12".equals(Account.getBirthday(app))));
        assertEquals("1990-05-12", Account.getBirthday(app));
        assertEquals("1990-05-12", text(profile, R.id.txt_birthday));
    }

    @Test
    public void nicknameAndEmailAreChangedOnTheirScreen() {
        ServerState.User user = signIn("zhu", "13800138000");
        Activity profile = openMyData();
        tap(profile, R.id.layout_nick_name);
        Activity change = host.follow(profile);
        assertTrue(change instanceof ChangeInfoActivity);
        type(change, R.id.edit_change_info, "竹林");
        tap(change, R.id.btn_change);
        // The change screen finishing is what shows the nickname was saved; the server record is
        // checked right after.
        assertTrue(Host.runUntil(change::isFinishing));
        assertEquals("竹林", user.nickname);

        tap(profile, R.id.layout_email);
        Activity email = host.follow(profile);
        // A malformed email is refused with a toast, and the screen stays open for another try.
        type(email, R.id.edit_change_info, "not-an-email");
        tap(email, R.id.btn_change);
        assertTrue(Host.runUntil(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(email.isFinishing());
        type(email, R.id.edit_change_info, "lin@example.com");
        tap(email, R.id.btn_change);
        assertTrue(Host.runUntil(email::isFinishing));

        // The profile shows both changes only after comeBack.
        comeBack(profile);
        assertEquals("竹林", text(profile, R.id.txt_nickname));
        assertEquals("lin@example.com", text(profile, R.id.txt_email));
        assertEquals("lin@example.com", user.email);
    }

    @Test
    public void mobileIsBoundAfterTheSmsCheck() {
        // Another user already owns 13900139000, so asking for a code for it ends in the
        // already-bound toast.
        server.state.addUser("other", "13900139000", "secret123");
        // A null mobile makes the profile show the click_hint_phone text.
        ServerState.User user = signIn("zhu", null);
        Activity profile = openMyData();
        assertEquals(app.getString(R.string.click_hint_phone), text(profile, R.id.txt_phone));
        tap(profile, R.id.layout_phone);
        Activity bind = host.follow(profile);
        assertTrue(bind instanceof PhoneBindActivity);
        type(bind, R.id.edit_mobile, "13900139000");
        tap(bind, R.id.btn_get_code);
        assertTrue(Host.runUntil(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast())));

        type(bind, R.id.edit_mobile, "13700137000");
        // Type 3 is the code type for binding.
        String code = getCode(bind, 3, "13700137000");
        // The wrong code is built as in the other tests: 000000 unless that was sent, then 111111;
        // the error sits on the code field.
        type(bind, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        tap(bind, R.id.btn_affirm);
        assertEquals(app.getString(R.string.txt_code_error), ((EditText) bind.findViewById(R.id.edit_code)).getError().toString());
        type(bind, R.id.edit_code, code);
        tap(bind, R.id.btn_affirm);
        assertTrue(Host.runUntil(bind::isFinishing));
        assertEquals("13700137000", user.mobile);
        comeBack(profile);
        // After coming back, the new number is shown masked.
        assertEquals("137****7000", text(profile, R.id.txt_phone));
    }

    @Test
    public void leavingTheBindScreenBeforeTheCodeArrivesIsQuiet() {
        signIn("zhu", null);
        Activity profile = openMyData();
        tap(profile, R.id.layout_phone);
        Activity bind = host.follow(profile);
        type(bind, R.id.edit_mobile, "13700137000");
        // Passes if the held code answer landing after the bind screen is destroyed causes no
        // failure.
        leaveBeforeTheCodeArrives(bind);
    }

    @Test
    public void logOutEndsTheSessionAndTheProfileAsksForLoginAgain() {
        ServerState.User user = signIn("zhu", "13800138000");
        Activity profile = openMyData();
        tap(profile, R.id.btn_login_out);
        // Logging out finishes the profile, empties the stored nickname and mobile, and clears the
        // user's auth key on the server.
        assertTrue(Host.runUntil(profile::isFinishing));
        assertFalse(Account.isLogin(app));
        assertEquals("", Account.getNickname(app));
        assertEquals("", Account.getMobile(app));
        assertNull(user.authKey);
        // Opening my data again now leads to the sign-in chooser.
        assertTrue(openMyData() instanceof OauthLoginActivity);
    }
}
