/*
 * Tests that open the volunteer and tour-guide forms from the Me tab with fromMe, type into their
 * fields directly and pick images through pick and file. Between launches they change the stub
 * server's user and its MeApi records, moving each application through review, rejection and
 * success. The sharesdk.user system property supplies the WeChat user for the guide flow and is
 * cleared after every test. showingDialog counts only a progress dialog that is still open.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.me.PhotographyActivity;
import com.ixrozo.wda.ui.activitys.me.TourGuideActivity;
import com.ixrozo.wda.ui.activitys.me.VolunteerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer and tour-guide applications, from the Me tab rows. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest extends MeBase {

    @After
    public void clearWeChatUser() {
        // System properties are shared by the whole process, so the WeChat user is removed after
        // each test to keep it from reaching the next one.
        System.clearProperty("sharesdk.user");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean showingDialog() {
        // A null latest dialog fails the instanceof check, so "no dialog" reads as not showing.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void volunteerGoesFromTheEmptyFormThroughReviewAndResubmitToSuccess() throws Exception {
        ServerState.User user = signIn("lan", "13800000001");
        Activity form = fromMe(R.id.txt_me_volunteer);
        assertTrue(form instanceof VolunteerActivity);
        // A new form opens empty, with no resubmit hint.
        assertFalse(form.findViewById(R.id.txt_resubmit_hint).isShown());
        assertEquals("", text(form, R.id.edt_name));
        fillApplicant(form);
        type(form, R.id.edt_address, "杭州");
        RecyclerView photos = form.findViewById(R.id.recycler_view);
        // Tapping the add cell opens the picker for three pictures. Deleting row 2 leaves two, so
        // submitting is refused with the three-photo toast and no progress dialog.
        row(photos, 0).findViewById(R.id.fiv).performClick();
        pick(form, file("1.png", PNG), file("2.png", PNG), file("3.png", PNG));
        row(photos, 2).findViewById(R.id.iv_del).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("必须上传3张摄影作品", ShadowToast.getTextOfLatestToast());
        assertFalse(showingDialog());

        row(photos, 2).findViewById(R.id.fiv).performClick();
        pick(form, file("4.png", PNG), file("5.png", PNG), file("6.png", PNG));
        form.findViewById(R.id.btn_submit).performClick();
        // The latest toast is the failure message, so a refused submission shows its reason.
        // Success finishes the form and leaves the server user at state 1.
        assertTrue(ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        assertEquals(1, user.volunteer);
        MeApi.Volunteer application = me().volunteers.get(user.id);

        Activity review = fromMe(R.id.txt_me_volunteer);
        // With state 1, reopening the row shows the auditing text.
        assertTrue(until(() -> Host.texts(review.getWindow().getDecorView()).contains(app.getString(R.string.lf_volunteer_auditing))));

        // State 2 with a remark reopens the form filled in, its hint built from the remark plus a
        // fixed suffix. Resubmitting returns the user to state 1.
        user.volunteer = 2;
        application.remark = "照片不清晰";
        Activity again = fromMe(R.id.txt_me_volunteer);
        assertEquals("照片不清晰,请修改并重新提交申请", text(again, R.id.txt_resubmit_hint));
        assertEquals("林兰", text(again, R.id.edt_name));
        again.findViewById(R.id.btn_submit).performClick();
        assertTrue(until(again::isFinishing));
        assertEquals(1, user.volunteer);

        // State 3 shows a success page with the name and ID number and stores 3 in the local
        // Account. Its discounts button opens PhotographyActivity.
        user.volunteer = 3;
        Activity success = fromMe(R.id.txt_me_volunteer);
        assertTrue(Host.texts(success.getWindow().getDecorView()).containsAll(List.of("林兰", "330106199001011234")));
        assertEquals(3, Account.getVolunteer(app));
        success.findViewById(R.id.btn_discounts).performClick();
        assertEquals(PhotographyActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fills the volunteer form's fields about the applicant. */
    private static void fillApplicant(Activity form) {
        type(form, R.id.edt_name, "林兰");
        form.findViewById(R.id.rb_sex_woman).performClick();
        type(form, R.id.edt_mobile, "13800000001");
        type(form, R.id.edt_wx, "linlan");
        type(form, R.id.edt_qq, "10001");
        type(form, R.id.edt_email, "lan@mail.example");
        type(form, R.id.edt_card_num, "330106199001011234");
    }

    @Test
    public void aRejectedVolunteerResubmitsExactlyThreePhotos() throws Exception {
        ServerState.User user = signIn("lan", "13800000001");
        Activity form = fromMe(R.id.txt_me_volunteer);
        fillApplicant(form);
        row(form.findViewById(R.id.recycler_view), 0).findViewById(R.id.fiv).performClick();
        pick(form, file("1.png", PNG), file("2.png", PNG), file("3.png", PNG));
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), until(form::isFinishing));

        user.volunteer = 2;
        Activity again = fromMe(R.id.txt_me_volunteer);
        RecyclerView photos = again.findViewById(R.id.recycler_view);
        // After a rejection, deleting one of the three stored pictures blocks resubmission, and
        // the server state stays at 2.
        row(photos, 2).findViewById(R.id.iv_del).performClick();
        again.findViewById(R.id.btn_submit).performClick();
        assertEquals("必须上传3张摄影作品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user.volunteer);
        // Four pictures picked: the picker keeps three, so the application goes.
        row(photos, 2).findViewById(R.id.fiv).performClick();
        pick(again, file("4.png", PNG), file("5.png", PNG), file("6.png", PNG), file("7.png", PNG));
        again.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), until(again::isFinishing));
        assertEquals(1, user.volunteer);
    }

    @Test
    public void volunteerWhileLoggedOutOpensLoginWithoutALoadingDialog() {
        // While logged out, the row leads to login without a progress dialog being left open.
        Activity login = fromMe(R.id.txt_me_volunteer);
        assertTrue(login instanceof OauthLoginActivity);
        assertFalse(showingDialog());
    }

    @Test
    public void tourGuideGoesFromTheFormThroughReviewAndResubmitToSuccess() {
        // The property's last field, "union-9", is what becomes the stored open id and the key of
        // the guide record.
        System.setProperty("sharesdk.user", "wx-open-9,小林,http://img.example/l.png,union-9");
        Activity form = fromMe(R.id.txt_me_tour_guide);
        assertTrue(form instanceof TourGuideActivity);
        type(form, R.id.edt_name, "林兰");
        type(form, R.id.edt_phone, "13800000001");
        type(form, R.id.edt_unitBigId, "西湖景区");
        // Submitting before binding WeChat is refused. Tapping the bind label later changes its
        // text to the bound message, which is awaited.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先绑定微信再提交审核", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.txt_wx_login).performClick();
        assertTrue(until(() -> "绑定成功".equals(text(form, R.id.txt_wx_login))));
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        assertEquals("union-9", Account.getOpenId(app));
        MeApi.Guide guide = me().guides.get("union-9");
        // A new application is stored with audit status 0, meaning in review.
        assertEquals(0, guide.auditStatus);

        Activity review = fromMe(R.id.txt_me_tour_guide);
        assertTrue(until(() -> Host.texts(review.getWindow().getDecorView()).contains(app.getString(R.string.lf_volunteer_auditing))));

        // A rejection with a message reopens the form with that message as its hint and the
        // previous fields filled in. The guide id is added before rebinding and resubmitting.
        guide.auditStatus = -1;
        guide.message = "导游证号缺失";
        Activity again = fromMe(R.id.txt_me_tour_guide);
        assertEquals("导游证号缺失", text(again, R.id.txt_resubmit_hint));
        assertEquals("西湖景区", text(again, R.id.edt_unitBigId));
        type(again, R.id.edt_guideId, "D-3301-001");
        again.findViewById(R.id.txt_wx_login).performClick();
        assertTrue(until(() -> "绑定成功".equals(text(again, R.id.txt_wx_login))));
        again.findViewById(R.id.btn_submit).performClick();
        assertTrue(until(again::isFinishing));
        // The record is read again from the stub store, not through the old reference, and it is
        // back at status 0.
        guide = me().guides.get("union-9");
        assertEquals(0, guide.auditStatus);

        // Audit status 1 shows the congratulation text, which includes the applicant's name.
        guide.auditStatus = 1;
        Activity success = fromMe(R.id.txt_me_tour_guide);
        assertTrue(until(() -> Host.texts(success.getWindow().getDecorView()).toString().contains("恭喜林兰先生通过认证")));
    }
}
