/*
 * Tests of MainActivity's Me tab. meTab launches the screen, switches to Me and returns fragment
 * 1's view, keeping the activity in `main` for tap. tap clicks a row, waits until an activity
 * start is queued and takes that start, and name reduces it to a simple class name. One test
 * checks where each row leads while logged out; the other seeds a signed-in account, its volunteer
 * state and its guide record.
 */
package com.ixrozo.wda.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: its header from the account, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends HomeBase {

    /**
     * Set by meTab and read by tap, so meTab must run first in each test.
     */
    private MainActivity main;

    private View meTab() {
        main = main();
        main.findViewById(R.id.item_me).performClick();
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Taps the row and waits for the screen it opens: its simple class name. */
    private Intent tap(View me, int row) {
        me.findViewById(row).performClick();
        Host.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        // The greedy pattern removes everything up to the last dot, e.g. "a.b.SetActivity" becomes
        // "SetActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void loggedOutTheRowsThatNeedLoginOpenTheLoginScreen() {
        View me = meTab();
        assertTrue(Host.texts(me).contains(app.getString(R.string.txt_no_login)));
        assertEquals(View.GONE, me.findViewById(R.id.img_volunteer_tag).getVisibility());
        // The rows pair index by index with the expected list. Logged out, only settings, avatar,
        // personal data and volunteer lead to login or settings, while the other rows open their
        // own screens.
        int[] rows = {R.id.img_set, R.id.circle_image_view, R.id.txt_me_data, R.id.txt_me_tour_guide, R.id.txt_me_share,
                R.id.txt_me_collection, R.id.txt_me_browsing, R.id.txt_me_comment, R.id.txt_me_upload,
                R.id.txt_me_volunteer, R.id.txt_me_photography, R.id.txt_me_purchase_history, R.id.txt_me_group_buying};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            opened.add(name(tap(me, row)));
        }
        assertEquals(Arrays.asList("SetActivity", "OauthLoginActivity", "OauthLoginActivity", "TourGuideActivity",
                "MeShareActivity", "MeCollectActivity", "BrowsingHistoryActivity", "BeCommentActivity", "MeUploadActivity",
                "OauthLoginActivity", "PhotographyActivity", "PurchaseHistoryActivity", "MeGroupBuyingActivity"), opened);
        // Afterwards no progress dialog may be left showing; having none at all also passes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress == null || !progress.isShowing());
    }

    @Test
    public void loggedInTheHeaderAndTheVolunteerAndTourGuideChecks() {
        // Volunteer state 3 is set both on the server user and in the local Account. Open id
        // "wx-lan" is the key under which the guide record is stored below.
        ServerState.User user = signIn("lan", "13800000001");
        user.volunteer = 3;
        Account.putVolunteer(app, 3);
        Account.putOpenId(app, "wx-lan");
        View me = meTab();
        assertTrue(Host.texts(me).contains("lan"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.img_volunteer_tag).getVisibility());
        assertEquals("PersonalInfoActivity", name(tap(me, R.id.txt_me_data)));

        // The volunteer row passes a state model with status 3 under "Volunteer", and its loading
        // dialog is closed once the screen starts.
        Intent volunteer = tap(me, R.id.txt_me_volunteer);
        assertEquals("VolunteerActivity", name(volunteer));
        assertEquals(3, ((VolunteerStateRspModel) volunteer.getSerializableExtra("Volunteer")).status);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tour guide: the application's audit state (-1 rejected, 0 in review, 1 passed) picks the page.
        MeApi.Guide guide = new MeApi.Guide();
        MeApi.of(server).guides.put("wx-lan", guide);
        List<Integer> statuses = new ArrayList<>();
        // Each audit state maps to a status extra: -1 gives 2, 0 gives 1 and 1 gives 3. The
        // default of -9 would show up if the extra were missing.
        for (int audit : new int[]{-1, 0, 1}) {
            guide.auditStatus = audit;
            Intent page = tap(me, R.id.txt_me_tour_guide);
            assertEquals("TourGuideActivity", name(page));
            statuses.add(page.getIntExtra("status", -9));
        }
        assertEquals(Arrays.asList(2, 1, 3), statuses);
    }
}
