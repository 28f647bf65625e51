package com.ixrozo.wda;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.splash.GuideActivity;
import com.ixrozo.wda.ui.activitys.splash.WelcomeActivity;
import com.ixrozo.wda.ui.fragments.main.column.ContentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the server stand-in and the app under Robolectric from its
 * launcher activity, lets it walk by itself with its permissions granted (a user's tap on the
 * guide's button on a first install) until Home's feed shows its rows, then prints the texts on
 * screen and writes a screenshot to target/start-screen.png. Not a test: run it with
 * {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Host host = new Host();
            Activity screen = host.launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
            for (int hop = 0; hop < 5 && !(screen instanceof MainActivity); hop++) {
                final Activity current = screen;
                System.out.println("screen: " + current.getClass().getSimpleName());
                if (current instanceof GuideActivity) {
                    Button gotIt = current.findViewById(R.id.btn_got_it);
                    Host.runUntil(() -> false);
                    gotIt.performClick();
                }
                Host.runUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
                screen = host.follow(current);
                if (screen == null) {
                    throw new IllegalStateException(current.getClass().getSimpleName() + " opened nothing");
                }
            }
            final Activity last = screen;
            if (!Host.runUntil(() -> feedRows((MainActivity) last) > 0)) {
                throw new IllegalStateException("the Home feed shows no rows");
            }
            Host.runUntil(() -> false);
            System.out.println("screen: " + last.getClass().getSimpleName());
            for (String text : Host.texts(last.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // Images fade in from the first drawing on: draw once, let the fade run, then draw the picture.
            Host.screenshot(last, "target/start-screen.png");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Host.screenshot(last, "target/start-screen.png");
            System.out.println("screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    /** The rows of Home's first tab (the content feed). */
    private static int feedRows(MainActivity main) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof ContentListFragment && page.getView() != null) {
                    return ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildCount();
                }
            }
        }
        return 0;
    }
}
