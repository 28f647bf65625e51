/*
 * Robolectric tests for three of Home's tabs, all backed by the stub server: the content feed, the
 * recommendations page and the scenic units list. Helpers fetch a page's RecyclerView and its
 * BaseQuickAdapter. open() taps a row and turns the intent it starts into a "ShortName id" string,
 * so destinations compare as text. The feed tests cover paging to the end, the layout used for
 * each showType, a refresh that replaces items, a failed page retried from its footer, and the
 * empty state. The other tests cover the banner targets, the newest tours, and the units list with
 * its end.
 */
package com.ixrozo.wda.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;
import com.ixrozo.wda.ui.fragments.main.column.ContentListFragment;
import com.ixrozo.wda.ui.fragments.main.column.ReferralsListFragment;
import com.ixrozo.wda.ui.fragments.main.column.UnitListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's feed, recommendations and scenic units tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends HomeBase {

    /** A view each showType's row layout has (index = showType). */
    private static final int[] LAYOUT_VIEW = {0, R.id.img_news_image, R.id.txt_news_title, R.id.img_picture_image,
            R.id.txt_pictures_title, R.id.img_video_image, R.id.img_live_image, R.id.img_content_banner_image,
            R.id.img_video_long, R.id.img_content_banner_image};

    /**
     * Each of these tabs keeps its rows in a view with id recycler_view. The page's view must
     * already exist.
     */
    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * The tests read getData() from this adapter, so every list here must be a BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Taps the row at the adapter position; returns "Class id" of the screen it opened. */
    private String open(MainActivity main, RecyclerView list, int position) {
        // row() lays the list out tall first, so the target row has a view to click even far down
        // the list.
        row(list, position).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The package part is stripped and the id extra appended, falling back to bigId and then
        // 0. For example, a tour sent with bigId 63 gives "TourDetailsActivity 63".
        return opened.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + opened.getIntExtra("id", opened.getIntExtra("bigId", 0));
    }

    @Test
    public void feedRowsTheirLayoutsPagingRefreshAndDetails() {
        MainActivity main = main();
        ContentListFragment feed = page(main, ContentListFragment.class);
        RecyclerView list = list(feed);
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        // The first page brings 10 items.
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 10));
        // Scrolling to the end appends page 2, then the end of the list shows.
        assertTrue(Host.runUntil(() -> row(list, 0) != null && adapter.getData().size() == 13
                && Host.texts(row(list, 13)).contains(app.getString(R.string.lw_load_more_end))));
        // Collects each showType once, to compare with the expected set afterwards.
        Set<Integer> showTypes = new TreeSet<>();
        // 13 is the 10 items of page 1 plus the 3 of page 2. Position 13 itself is the load-more
        // footer.
        for (int i = 0; i < 13; i++) {
            ContentRspModel item = (ContentRspModel) adapter.getData().get(i);
            showTypes.add(item.getItemType());
            // LAYOUT_VIEW is indexed by showType, so each row must contain the view of its own
            // layout. Rows of type 9 are exempt from the name check that follows.
            assertNotNull("showType " + item.getItemType(), row(list, i).findViewById(LAYOUT_VIEW[item.getItemType()]));
            assertTrue(item.name + Host.texts(row(list, i)), Host.texts(row(list, i)).contains(item.name) || item.getItemType() == 9);
        }
        // Types 0 and 7 do not occur in this stub feed.
        assertEquals(new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 8, 9)), showTypes);
        // A live row shows its shot's name, and its unit's name beneath.
        assertTrue(Host.texts(row(list, 0)).containsAll(Arrays.asList("北坡云海全景机位一号", "云雾山观景台")));

        // Item 101's view count is changed on the server before the refresh. The wait lasts until
        // the adapter shows 23456 for that item.
        server.state.item(1, "101").viewCount = 23456;
        feed.onRefresh();
        assertTrue(Host.runUntil(() -> index(adapter, "101") >= 0 && ((ContentRspModel) adapter.getData().get(index(adapter, "101"))).viewCount == 23456));
        // At most 13 items after the refresh means the new page replaced the data.
        assertTrue(adapter.getData().size() <= 13); // replaced, not appended
        // 23456 / 10000 = 2.3456, which must show as 2.3万.
        assertTrue(Host.texts(row(list, index(adapter, "101"))).contains("2.3万人阅读"));

        // Row 0, the live row, opens its unit 301. Item 101 opens as news.
        assertEquals("UnitDetailActivity 301", open(main, list, 0));
        assertEquals("NewsDetailActivity 101", open(main, list, index(adapter, "101")));
    }

    @Test
    public void aFailedFeedPageIsAskedForAgainFromItsFooter() {
        // The stub's own 1108 handler is kept so the wrapper can delegate to it. Only the first
        // request for page 2 fails.
        StubServer.Api feedApi = server.api("1108");
        boolean[] failed = {false};
        server.api("1108", req -> {
            // pageNum counts as 1 when absent. failed is a one-element array so the lambda can set
            // it.
            if (req.intParam("pageNum", 1) == 2 && !failed[0]) {
                failed[0] = true;
                throw new StubServer.Fail("服务器繁忙");
            }
            return feedApi.call(req);
        });
        MainActivity main = main();
        RecyclerView list = list(page(main, ContentListFragment.class));
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        // The footer sits at position 10, after the 10 first-page items. The failure's message
        // must appear as a toast.
        assertTrue(Host.runUntil(() -> row(list, 10) != null && "服务器繁忙".equals(ShadowToast.getTextOfLatestToast())));
        // A tap on the failed footer asks for page 2 again, not page 3.
        row(list, 10).performClick();
        // 13 means the 10 first-page items plus page 2's three arrived after the retry.
        assertTrue(Host.runUntil(() -> row(list, 0) != null && adapter.getData().size() == 13));
    }

    /**
     * Linear search by item id, returning -1 when the id is absent. It runs again on every check
     * because the refresh replaces the adapter's data.
     */
    private static int index(BaseQuickAdapter<?, ?> adapter, String id) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((ContentRspModel) adapter.getData().get(i)).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void emptyFeedShowsTheEmptyState() {
        // The 1108 stub answers with an empty list paged with size 10, and the feed must then show
        // its empty-status text.
        server.api("1108", req -> StubServer.page(java.util.Collections.emptyList(), req, 10));
        MainActivity main = main();
        View feed = page(main, ContentListFragment.class).getView();
        assertTrue(Host.runUntil(() -> Host.texts(feed).contains(app.getString(R.string.lw_status_empty))));
    }

    @Test
    public void recommendationsBannerNewestToursAndList() {
        MainActivity main = main();
        ReferralsListFragment page = page(main, ReferralsListFragment.class);
        RecyclerView list = list(page);
        assertTrue(Host.runUntil(() -> adapter(list).getData().size() == 10));
        // Row 0 is the header that holds the banner and the newest tours.
        View header = row(list, 0);

        ViewPager banner = ((com.jude.rollviewpager.RollPagerView) header.findViewById(R.id.referrals_banner)).getViewPager();
        Set<String> opened = new TreeSet<>();
        // Clicks each banner page that is currently a child view. The set keeps the destinations,
        // so order and looped repeats do not matter.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + intent.getIntExtra("id", intent.getIntExtra("bigId", 0)));
        }
        assertEquals(new TreeSet<>(Arrays.asList("ExternalLinksActivity 0", "NewsDetailActivity 101", "TourDetailsActivity 61")), opened);

        // The nested tours list shares the recycler_view id with the page's list, so it is looked
        // up inside the header.
        RecyclerView tours = (RecyclerView) header.findViewById(R.id.recycler_view);
        List<String> texts = Host.texts(tours);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("天门山", "岳麓山", "橘子洲", "凤凰古城", "5个讲解点")));
        assertTrue(texts.indexOf("天门山") < texts.indexOf("岳麓山")); // newest first
        // The same helper opens the nested list's first tour, number 63.
        assertEquals("TourDetailsActivity 63", open(main, tours, 0));

        // The most viewed content first; its row opens its detail.
        assertEquals("VideoDetailActivity 301", open(main, list, 1));
        // The more-tours link must switch Home's pager to the tab at index 5.
        header.findViewById(R.id.txt_more_tour).performClick();
        assertEquals(5, ((ViewPager) home(main).getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void unitsAreListedToTheirEndAndOpenTheirDetail() {
        MainActivity main = main();
        RecyclerView list = list(page(main, UnitListFragment.class));
        // Three units come first, then the end footer at position 3.
        assertTrue(Host.runUntil(() -> adapter(list).getData().size() == 3));
        assertTrue(Host.runUntil(() -> Host.texts(row(list, 3)).contains(app.getString(R.string.lw_load_more_end))));
        List<String> first = Host.texts(row(list, 0));
        // The first row must show the unit name, 1.2万, a 2 and its city.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("云雾山观景台", "1.2万", "2", "黄山市")));
        assertEquals("UnitDetailActivity 302", open(main, list, 1));
    }
}
