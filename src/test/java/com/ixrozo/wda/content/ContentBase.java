package com.ixrozo.wda.content;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.adapter.ContentListAdapter;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The start points of the content tests: Home's tabs, list rows, and the router. */
abstract class ContentBase extends ServerTest {

    final Host host = new Host();
    final Application app = RuntimeEnvironment.getApplication();

    /** The main screen with the Home tab of that title tapped. */
    MainActivity homeTab(String title) {
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        Host.runUntil(() -> strip.getChildCount() > 0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.contentEquals(((TextView) strip.getChildAt(i)).getText())) {
                strip.getChildAt(i).performClick();
            }
        }
        return main;
    }

    /** The first list under view whose adapter is of that class. */
    static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Home -> the content feed -> the row of that item: the screen it opens. */
    Activity fromFeed(int type, String id) {
        MainActivity main = homeTab("资讯");
        RecyclerView[] feed = new RecyclerView[1];
        Host.runUntil(() -> (feed[0] = list(main.getWindow().getDecorView(), ContentListAdapter.class)) != null
                && feed[0].getAdapter().getItemCount() > 1);
        List<ContentRspModel> rows = ((ContentListAdapter) feed[0].getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type == type && rows.get(i).id.equals(id)) {
                tapRow(feed[0], i);
                return host.follow(main);
            }
        }
        throw new AssertionError(id + " not in the feed");
    }

    /** Taps a row of a shown list, as a user would. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens an item the way the router (DetailsUtil) opens it for a list row. */
    Activity open(int type, int subType, String id) {
        DetailsUtil.actionStart(app, type, subType, id, false, "title", null, 0);
        return launch(shadowOf(app).getNextStartedActivity());
    }

    /** Launches an intent the app started. */
    Activity launch(Intent intent) {
        try {
            return host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView()).toString();
    }
}
