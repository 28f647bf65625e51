package com.ixrozo.wda.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.stub.AccountApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertTrue;

/** What the account tests share: the way in from the start, typing and tapping, the SMS a phone gets. */
abstract class AccountFlow extends ServerTest {

    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();

    /** Main screen -> Me tab -> "my data": the profile when logged in, else the sign-in chooser. */
    Activity openMyData() {
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.item_me).performClick();
        Host.runUntil(() -> main.findViewById(R.id.txt_me_data) != null);
        main.findViewById(R.id.txt_me_data).performClick();
        return host.follow(main);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps "get code", waits for the answer (the countdown starts or the next step shows), returns the SMS sent. */
    String getCode(Activity activity, int type, String mobile) {
        View button = activity.findViewById(R.id.btn_get_code);
        button.performClick();
        Host.runUntil(() -> !button.isEnabled() || activity.findViewById(R.id.btn_get_code) != button);
        return AccountApi.sentCode(server, type, mobile);
    }

    /** Taps "get code" and leaves the screen before the answer, which then lands with no screen to show it. */
    void leaveBeforeTheCodeArrives(Activity activity) {
        CountDownLatch gate = new CountDownLatch(1);
        server.hold("1007", gate);
        tap(activity, R.id.btn_get_code);
        host.back(activity);
        assertTrue(activity.isDestroyed());
        gate.countDown();
        settle();
    }
}
