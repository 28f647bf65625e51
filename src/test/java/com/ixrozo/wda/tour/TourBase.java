package com.ixrozo.wda.tour;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.stub.TourApi;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** The tour tests' start points and the taps they share. */
abstract class TourBase extends ServerTest {

    final Host host = new Host();
    final Application app = RuntimeEnvironment.getApplication();

    TourApi tours() {
        return TourApi.of(server);
    }

    /** A scenic area's detail page, opened as the tour list opens it. */
    TourDetailsActivity detail(int bigId) {
        TourDetailsActivity.actionStart(app, bigId, false);
        TourDetailsActivity page = (TourDetailsActivity) launch(shadowOf(app).getNextStartedActivity());
        await(() -> texts(page).contains("约"));
        return page;
    }

    /** Lets time and the server run until the condition holds, else fails. */
    static void await(BooleanSupplier condition) {
        assertTrue("timed out", Host.runUntil(condition));
    }

    /** The next screen the activity started for a result (screens started plainly are passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && next[0].requestCode >= 0);
        return next[0];
    }

    /** Launches an intent the app started. */
    Activity launch(Intent intent) {
        try {
            return host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown view of the type that matches, depth first. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a shown list, as a user would. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView()).toString();
    }
}
