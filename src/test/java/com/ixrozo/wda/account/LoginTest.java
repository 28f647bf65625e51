/*
 * Drives the sign-in flows through the app's screens against the server that ServerTest starts,
 * and checks the toasts, the stored Account values and the server's user list. Each test reaches
 * its screen either through openMyData from the main screen or by launching AccountLoginActivity
 * directly, with a "current" extra that picks the tab: 0 for the phone page, 1 for the password
 * page. The platform user for WeChat sign-in is supplied through the sharesdk.user system
 * property, which is cleared after every test. SMS codes come from getCode, which returns what the
 * server recorded for a code type (4 for phone login) and number.
 */
package com.ixrozo.wda.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.AccountLoginActivity;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.account.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: the sign-in chooser with WeChat, phone + SMS login, user name + password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountFlow {

    /**
     * Runs after every test so a platform user set by one test cannot reach the next;
     * platformErrorIsShownAndTheOtherEntriesOpenTheirScreens needs the property to be absent to
     * get the auth error.
     */
    @After
    public void clearPlatformUser() {
        System.clearProperty("sharesdk.user");
    }

    @Test
    public void weChatSignInRegistersTheUserThenFindsIt() {
        // Comma-separated platform user; the asserts below show that the first field becomes the
        // server user's openId and the second the stored nickname.
        System.setProperty("sharesdk.user", "wx-open-1,小竹,http://img.example/a.png,union-1");
        Activity chooser = openMyData();
        assertTrue(chooser instanceof OauthLoginActivity);
        tap(chooser, R.id.txt_wx_login);
        assertTrue(Host.runUntil(chooser::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小竹", Account.getNickname(app));
        // The stored auth key must belong to a server user, and that user's openId ties it to the
        // WeChat account.
        ServerState.User user = server.state.userByAuthKey(Account.getAuthKey(app));
        assertEquals("wx-open-1", user.openId);

        // After logging out, signing in with the same platform user must find the existing user
        // rather than register again: the server still has one user, and the app gets that user's
        // auth key back.
        Account.logOut();
        Activity again = host.launch(OauthLoginActivity.class, new Intent(app, OauthLoginActivity.class));
        tap(again, R.id.txt_wx_login);
        assertTrue(Host.runUntil(again::isFinishing));
        assertEquals(1, server.state.users.size());
        assertEquals(user.authKey, Account.getAuthKey(app));
    }

    @Test
    public void platformErrorIsShownAndTheOtherEntriesOpenTheirScreens() {
        // No sharesdk.user is set here, so the WeChat tap ends in the auth error toast, the entry
        // stays enabled for another try, and nothing is stored.
        Activity chooser = openMyData();
        tap(chooser, R.id.txt_wx_login);
        Host.runUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.txt_auth_error), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.findViewById(R.id.txt_wx_login).isEnabled());
        assertFalse(Account.isLogin(app));

        tap(chooser, R.id.txt_phone_login);
        // Only the started intent is checked: the phone entry targets AccountLoginActivity with
        // current 0, the phone page.
        Intent phone = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(0, phone.getIntExtra("current", -1));
        Activity chooser2 = host.launch(OauthLoginActivity.class, new Intent(app, OauthLoginActivity.class));
        tap(chooser2, R.id.txt_to_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(chooser2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        // The number must belong to a user; otherwise the code request ends in the server's
        // unknown-number toast, as the next tests show.
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity chooser = openMyData();
        tap(chooser, R.id.txt_phone_login);
        Activity login = host.follow(chooser);
        type(login, R.id.edt_phone, "13800138000");
        String code = getCode(login, 4, "13800138000");
        Button getCode = login.findViewById(R.id.btn_get_code);
        assertFalse(getCode.isEnabled());
        // While counting down, the button is disabled and its text ends with the btn_set_code
        // string.
        assertTrue(getCode.getText().toString().endsWith(app.getString(R.string.btn_set_code)));

        type(login, R.id.edt_code, code);
        tap(login, R.id.btn_login_phones);
        assertTrue(Host.runUntil(login::isFinishing));
        assertEquals("zhu", Account.getUsername(app));
        assertEquals(server.state.users.get(0).authKey, Account.getAuthKey(app));
        // Advances the main looper by 61 simulated seconds; by then the countdown has ended and
        // the button is enabled again, even though the login screen has already finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void leavingPhoneLoginBeforeTheCodeArrivesIsQuiet() {
        server.state.addUser("zhu", "13800138000", "secret123");
        // Launched straight at the phone page (current 0), which skips the chooser.
        Activity login = host.launch(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class).putExtra("current", 0));
        type(login, R.id.edt_phone, "13800138000");
        // The test passes if nothing fails when the held answer lands after the screen is
        // destroyed.
        leaveBeforeTheCodeArrives(login);
    }

    @Test
    public void phoneLoginRefusesABadNumberAnUnknownNumberAndAWrongCode() {
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity login = host.launch(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class).putExtra("current", 0));
        // This number is refused by the screen itself: the prompt is read right after the tap,
        // without waiting for the server.
        type(login, R.id.edt_phone, "12345678901");
        tap(login, R.id.btn_get_code);
        assertEquals(app.getString(R.string.txt_phone_error), text(login, R.id.txt_phone_prompt));

        // A well-formed number that no user has: the server answers with its unknown-number
        // message, shown as a toast.
        type(login, R.id.edt_phone, "13900139000");
        tap(login, R.id.btn_get_code);
        Host.runUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_phone, "13800138000");
        String code = getCode(login, 4, "13800138000");
        // Picks a code that is sure to differ from the real one: a sent 111111 gives 222222, and
        // anything else gives 111111.
        type(login, R.id.edt_code, code.equals("111111") ? "222222" : "111111");
        tap(login, R.id.btn_login_phones);
        // The prompt is read at once after the tap, and the app stays logged out.
        assertEquals(app.getString(R.string.txt_code_error), text(login, R.id.txt_code_prompt));
        assertFalse(Account.isLogin(app));
    }

    @Test
    public void passwordLoginRemembersThePasswordAndShowsTheServersMessage() {
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity chooser = openMyData();
        tap(chooser, R.id.txt_phone_login);
        Activity login = host.follow(chooser);
        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is the user name + password page, and the ViewPager must follow the selected tab.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        type(login, R.id.edt_name, "zhu");
        type(login, R.id.edt_password, "wrong-pwd");
        tap(login, R.id.btn_login_users);
        Host.runUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After the server's refusal, the name prompt and the password prompt both show the same
        // hint.
        assertEquals(app.getString(R.string.txt_phone_pwd_error_hint), text(login, R.id.txt_name_prompt));
        assertEquals(app.getString(R.string.txt_phone_pwd_error_hint), text(login, R.id.txt_password_prompt));

        // Logging in with the mobile in the name field works, and the stored username is still
        // zhu.
        type(login, R.id.edt_name, "13800138000");
        type(login, R.id.edt_password, "secret123");
        // The remember box starts checked, so this login saves the credentials.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_remember_pwd)).isChecked());
        tap(login, R.id.btn_login_users);
        assertTrue(Host.runUntil(login::isFinishing));
        assertEquals("zhu", Account.getUsername(app));

        Account.logOut();
        Activity next = host.launch(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class).putExtra("current", 1));
        // The saved name is the username zhu from the answer, not the mobile that was typed on the
        // earlier login.
        assertEquals("zhu", text(next, R.id.edt_name));
        assertEquals("secret123", text(next, R.id.edt_password));
        // Unchecking the box before logging in drops what was saved, so the third screen opens
        // with both fields empty.
        tap(next, R.id.cb_remember_pwd);
        tap(next, R.id.btn_login_users);
        assertTrue(Host.runUntil(next::isFinishing));
        Account.logOut();
        Activity third = host.launch(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class).putExtra("current", 1));
        assertEquals("", text(third, R.id.edt_name));
        assertEquals("", text(third, R.id.edt_password));
    }
}
