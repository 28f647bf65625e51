/*
 * Walks the tour tab of the home screen in one flow, so each step relies on the state the previous
 * step left. The test stores a user position, opens MainActivity, selects the tab by its title and
 * waits for the first page of four tours. It then checks the banner, paging to a fifth item, the
 * category header and a category list that opens a detail page. Rows render as comma-joined fields
 * that include a distance from the stored position.
 */
package com.ixrozo.wda.tour;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.adapter.VideoTourHeaderClassifyListAdapter;
import com.ixrozo.wda.adapter.VideoTourListAdapter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.tour.TourClassifyListActivity;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourListTest extends TourBase {

    @Test
    public void homeTourTabListsToursNearTheUserAndOpensCategoriesAndDetails() {
        // The position is stored as strings before MainActivity starts, so the first list request
        // and the distances shown can use it.
        Account.putLongitude(app, "112.9400");
        Account.putLatitude(app, "28.1800");
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        await(() -> strip.getChildCount() > 0);
        // The tab is found by its title rather than by index, and each child whose text matches is
        // clicked.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("导览".contentEquals(((TextView) strip.getChildAt(i)).getText())) {
                strip.getChildAt(i).performClick();
            }
        }
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = find(main.getWindow().getDecorView(), RecyclerView.class,
                rv -> rv.getAdapter() instanceof VideoTourListAdapter)) != null
                && ((VideoTourListAdapter) list[0].getAdapter()).getData().size() == 4);
        assertTrue(texts(main), texts(main).contains("岳麓山, 5个讲解点, 长沙市, Distance: 0.6km, 名山, 红叶"));

        // The banner opens its scenic area.
        RollPagerView banner = find(main.getWindow().getDecorView(), RollPagerView.class, view -> true);
        assertEquals(2, ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        banner.getViewPager().getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TourDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The banner holds two areas, and which one is child 0 is not fixed here, so either id is
        // accepted.
        assertTrue(opened.getIntExtra("bigId", 0) == 61 || opened.getIntExtra("bigId", 0) == 63);

        // Scrolled to the end, the list asks for the next page.
        list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
        await(() -> ((VideoTourListAdapter) list[0].getAdapter()).getData().size() == 5);
        VideoTourListAdapter adapter = (VideoTourListAdapter) list[0].getAdapter();
        assertEquals("岳麓山", adapter.getData().get(0).title);
        assertEquals("橘子洲", adapter.getData().get(1).title);

        // Back at the top, pending work runs out so the header with the category row is in place
        // before it is searched.
        list[0].scrollToPosition(0);
        Host.runUntil(() -> false);
        RecyclerView groups = find(main.getWindow().getDecorView(), RecyclerView.class,
                rv -> rv.getAdapter() instanceof VideoTourHeaderClassifyListAdapter);
        // Row 2 of the category header is tapped, and the category it opens is expected to list
        // the old-town area.
        tapRow(groups, 2);
        TourClassifyListActivity category = (TourClassifyListActivity) host.follow(main);
        await(() -> texts(category).contains("凤凰古城"));
        assertTrue(texts(category), texts(category).contains("[古镇, 凤凰古城, 0个讲解点, 凤凰县, Distance: 328.8km, 古镇"));
        RecyclerView rows = (RecyclerView) category.findViewById(R.id.recycler_view);
        // A manual refresh reloads the list; the count must stay at 1, which shows the reload
        // replaces the row rather than appending a duplicate.
        category.onRefresh();
        Host.runUntil(() -> false);
        assertEquals(1, ((VideoTourListAdapter) rows.getAdapter()).getData().size());
        tapRow(rows, 0);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(TourDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The category row passes the detail page its area id under bigId, as the banner does.
        assertEquals(64, detail.getIntExtra("bigId", 0));
    }
}
