/*
 * Covers registration, the forgotten-password reset and the password change from the profile, each
 * driven through its screens and then checked by logging in directly through
 * AccountHelper.accountLogin. The login helper turns the callback's outcome into a value: null on
 * success, the server's message on failure. Registration and both reset paths finish in
 * setPassword, which fills the two password fields once that step shows. Each flow reads its SMS
 * code with getCode under its own code type: 1 to register, 2 to reset or to change.
 * ForgetPwdActivity serves both the forgotten-password flow and the change made while logged in.
 */
package com.ixrozo.wda.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.utils.ValidationCodeBitmap;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.stub.AccountApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.AccountLoginActivity;
import com.ixrozo.wda.ui.activitys.account.ForgetPwdActivity;
import com.ixrozo.wda.ui.activitys.account.RegisterActivity;
import com.ixrozo.wda.ui.activitys.me.PhoneBindActivity;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5 and 11: register, forgotten password, password change while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountFlow {

    /** Logs in with a password through the app's helper; the server's message on failure. */
    private String login(String account, String pwd) {
        // loginType 1 with account and pwd is the password login; the tests pass both a username
        // and a mobile as account.
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("loginType", 1);
        Result<AccountRspModel> result = new Result<>();
        AccountHelper.accountLogin(params, app, result);
        // await runs the main looper until either callback fires; error stays null when
        // onDataLoaded ran, so callers assert null for success.
        return result.await().error;
    }

    /** Types the new password twice and sends it. */
    private static void setPassword(Activity activity, String pwd) {
        // The password fields belong to a later step, so the helper waits until the confirm field
        // exists before typing; the same button id submits on every screen that uses this helper.
        Host.runUntil(() -> activity.findViewById(R.id.edt_again_pwd) != null);
        type(activity, R.id.edt_pwd, pwd);
        type(activity, R.id.edt_again_pwd, pwd);
        tap(activity, R.id.btn_register);
    }

    @Test
    public void registerWithPhoneCodeAndPasswordThenLogIn() {
        Activity chooser = openMyData();
        tap(chooser, R.id.txt_to_register);
        Activity reg = host.follow(chooser);
        assertTrue(reg instanceof RegisterActivity);
        // The register screen's views are waited for before the protocol link is tapped.
        Host.runUntil(() -> reg.findViewById(R.id.txt_to_protocol) != null);
        tap(reg, R.id.txt_to_protocol);
        Activity agreement = host.follow(reg);
        // The agreement screen is checked only by the URL its WebView last loaded.
        assertEquals("http://cdn.example/statement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        type(reg, R.id.edt_phone, "13700137000");
        String code = getCode(reg, 1, "13700137000");
        // After the code request the screen moves to the code step, so its submit button must
        // exist before the code is typed.
        Host.runUntil(() -> reg.findViewById(R.id.btn_submit_code) != null);
        type(reg, R.id.edt_code, code);
        tap(reg, R.id.btn_submit_code);
        setPassword(reg, "newpass1");
        // The screen finishing means the registration went through, and the app is now logged in
        // as the new number.
        assertTrue(Host.runUntil(reg::isFinishing));
        assertTrue(Account.isLogin(app));
        assertEquals("13700137000", Account.getMobile(app));

        Account.logOut();
        // The new password also works for a fresh login by mobile.
        assertNull(login("13700137000", "newpass1"));
        // server.plain, which is printed as the failure message, must hold no entry made only of
        // digits after this flow.
        assertTrue(server.plain.toString(), server.plain.stream().noneMatch(call -> call.matches("\\d+")));
    }

    @Test
    public void anExistingPhoneCannotRegisterAgain() {
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity reg = host.launch(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        Host.runUntil(() -> reg.findViewById(R.id.edt_phone) != null);
        type(reg, R.id.edt_phone, "13800138000");
        tap(reg, R.id.btn_get_code);
        Host.runUntil(() -> ShadowToast.shownToastCount() > 0);
        // The server's already-registered message arrives as a toast, and no second user is
        // created.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.users.size());
    }

    @Test
    public void forgottenPasswordIsResetThroughCaptchaAndSmsCode() {
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity login = host.launch(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class).putExtra("current", 1));
        tap(login, R.id.txt_forgot_password);
        Activity forget = host.follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        Host.runUntil(() -> forget.findViewById(R.id.btn_next) != null);
        type(forget, R.id.edt_phone, "13800138000");
        // A captcha that does not match keeps the first step on screen with the txt_code_error
        // prompt.
        type(forget, R.id.edt_code, "xxxx");
        tap(forget, R.id.btn_next);
        assertEquals(app.getString(R.string.txt_code_error), text(forget, R.id.txt_prompt));
        // The captcha drawn by the ValidationCodeBitmap singleton is read back so that the test
        // can pass the first step.
        String captcha = ValidationCodeBitmap.getInstance().getCode();
        type(forget, R.id.edt_code, captcha);
        tap(forget, R.id.btn_next);
        Host.runUntil(() -> forget.findViewById(R.id.btn_submit_code) != null);

        // The captcha is no SMS code: without the SMS the step does not pass.
        type(forget, R.id.edt_code, captcha);
        tap(forget, R.id.btn_submit_code);
        assertEquals(app.getString(R.string.txt_code_error), text(forget, R.id.txt_code_prompt));
        // Type 2 is the code type for a reset; the real SMS code lets the step pass.
        type(forget, R.id.edt_code, getCode(forget, 2, "13800138000"));
        tap(forget, R.id.btn_submit_code);
        setPassword(forget, "fresh456");
        assertTrue(Host.runUntil(forget::isFinishing));

        // The old password is refused with the server's message, and the new one logs in.
        assertEquals("用户名或密码错误", login("zhu", "secret123"));
        assertNull(login("zhu", "fresh456"));
    }

    @Test
    public void leavingTheResetCodeStepBeforeTheCodeArrivesIsQuiet() {
        server.state.addUser("zhu", "13800138000", "secret123");
        Activity forget = host.launch(ForgetPwdActivity.class, new Intent(app, ForgetPwdActivity.class));
        Host.runUntil(() -> forget.findViewById(R.id.btn_next) != null);
        type(forget, R.id.edt_phone, "13800138000");
        // The captcha is typed only to reach the SMS step, which is the step this test leaves
        // early.
        type(forget, R.id.edt_code, ValidationCodeBitmap.getInstance().getCode());
        tap(forget, R.id.btn_next);
        Host.runUntil(() -> forget.findViewById(R.id.btn_submit_code) != null);
        leaveBeforeTheCodeArrives(forget);
    }

    @Test
    public void passwordChangeWhileLoggedInAsksForTheSmsCodeFirst() {
        // The password change needs a logged-in user who has this mobile.
        signIn("zhu", "13800138000");
        Activity profile = openMyData();
        tap(profile, R.id.layout_pwd);
        Activity verify = host.follow(profile);
        assertTrue(verify instanceof PhoneBindActivity);
        // PhoneBindActivity is reused here, so its toolbar title must be the phone-verify one.
        assertEquals(app.getString(R.string.txt_phone_verify), text(verify, R.id.toolbar_title));
        type(verify, R.id.edit_mobile, "13800138000");
        String code = getCode(verify, 2, "13800138000");
        // The wrong code is built as elsewhere: 000000 unless that was sent, then 111111; the
        // error appears on the code field itself, not on a prompt view.
        type(verify, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        tap(verify, R.id.btn_affirm);
        assertEquals(app.getString(R.string.txt_code_error), ((EditText) verify.findViewById(R.id.edit_code)).getError().toString());
        type(verify, R.id.edit_code, code);
        tap(verify, R.id.btn_affirm);
        // After the check the next screen is ForgetPwdActivity, used here only for its
        // new-password step.
        Activity reset = host.follow(verify);
        assertTrue(reset instanceof ForgetPwdActivity);
        setPassword(reset, "changed789");
        assertTrue(Host.runUntil(reset::isFinishing));
        // Once done, the user is sent to the password page (current 1) of the login screen.
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("current", -1));
        assertNull(login("zhu", "changed789"));
        // After the change, no code of type 2 is recorded for the number, and server.plain holds
        // no 1006 entry.
        assertNull(AccountApi.sentCode(server, 2, "13800138000"));
        assertFalse(server.plain.toString(), server.plain.contains("1006"));
    }
}
