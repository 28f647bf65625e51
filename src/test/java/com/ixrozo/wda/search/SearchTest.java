/*
 * Robolectric tests of the search screen against the stub server: hot words, results per tab with
 * paging and an empty or error state, and the search history kept by SearchHistoryHelper in
 * HistoryDB. openSearch() launches the screen and waits for five hot words, type() submits a query
 * and waits for the result pager, and tab()/results() select a tab and wait until its first row or
 * its empty text shows. restartProcess() nulls both singletons, before every test and in the
 * middle of the history test, so history must come from the database rather than from memory.
 */
package com.ixrozo.wda.search;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.data.SearchHistoryHelper;
import com.ixrozo.wda.model.db.HistoryDB;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.activitys.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search and its history, from the search screen as the Home search box opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /**
     * Runs before each test so no history singleton, or its open database, carries over from the
     * previous test.
     */
    @Before
    public void forgetHistoryDatabase() throws Exception {
        restartProcess();
    }

    /** Drops the history singletons, as a new process would start without them. */
    private static void restartProcess() throws Exception {
        // SearchHistoryHelper is handled first, then HistoryDB. Only the HistoryDB instance is
        // closed before its field is nulled; the helper's instance is nulled as it is.
        for (Class<?> cls : new Class<?>[]{SearchHistoryHelper.class, HistoryDB.class}) {
            Field field = cls.getDeclaredField("sInstance");
            field.setAccessible(true);
            if (field.get(null) instanceof HistoryDB) {
                ((HistoryDB) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    private SearchActivity openSearch() {
        SearchActivity.actionStart(app);
        SearchActivity search = host.launch(SearchActivity.class, shadowOf(app).getNextStartedActivity());
        // The screen counts as ready once exactly five hot words are shown.
        Host.runUntil(() -> Host.texts(search.findViewById(R.id.hot_words)).size() == 5);
        return search;
    }

    private static void type(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.search_src_text)).setText(query);
        search.findViewById(R.id.search_go_btn).performClick();
        // The result pager only exists after a query is submitted, so its appearance marks the
        // query as sent.
        Host.runUntil(() -> search.findViewById(R.id.view_pager) != null);
    }

    /** The page of a result tab, once it has loaded. */
    private static View tab(SearchActivity search, int tab) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.content_view);
        String empty = search.getString(R.string.lw_status_empty);
        // Done once row 0 is bound or the empty-state text shows, whichever comes first.
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null || Host.texts(page).contains(empty));
        return page;
    }

    private static RecyclerView results(SearchActivity search, int tab) {
        return tab(search, tab).findViewById(R.id.content_view);
    }

    private void addNews(String id, String name) {
        // Type 1 items go to the news tab; the description is set because news rows show it.
        Item item = new Item(1, 1, id, name, "");
        item.desc = "desc " + id;
        server.state.addItem(item);
    }

    private static List<String> history(SearchActivity search) {
        return Host.texts(search.findViewById(R.id.recyclerview));
    }

    @Test
    public void typedQueryIsSavedAndFoundWholeInEveryTabPageByPage() {
        // 25 news titles match the query whole, "Tea garden" matches only its first word, and the
        // type-3 "house" item matches whole, so 26 results are expected.
        for (int i = 1; i <= 25; i++) {
            addNews(String.valueOf(100 + i), "Tea & Coffee #" + i);
        }
        addNews("200", "Tea garden");
        server.state.addItem(new Item(3, 0, "300", "Tea & Coffee # house", ""));
        SearchActivity search = openSearch();
        assertEquals(Arrays.asList("赏花", "樱花", "断桥", "岳麓山", "云雾山"), Host.texts(search.findViewById(R.id.hot_words)));

        type(search, "tea & coffee #");
        // The query is saved to history exactly as typed, in lower case.
        assertEquals(Arrays.asList("tea & coffee #"), SearchHistoryHelper.getInstance(app).getRecentSearches());
        assertEquals(Arrays.asList(search.getResources().getStringArray(R.array.search_result_titles)), Host.texts(search.findViewById(R.id.tab_layout)));

        RecyclerView all = results(search, 0);
        // 21 rows are the first page of 20 results plus the footer.
        assertEquals(21, all.getAdapter().getItemCount());
        all.scrollToPosition(20);
        // Scrolling to the footer loads the second page: 26 results plus the footer make 27.
        assertTrue(Host.runUntil(() -> all.getAdapter().getItemCount() == 27));
        all.scrollToPosition(26);
        String end = search.getString(R.string.lw_load_more_end);
        assertTrue(Host.runUntil(() -> all.findViewHolderForAdapterPosition(26) != null
                && Host.texts(all.findViewHolderForAdapterPosition(26).itemView).equals(Arrays.asList(end))));
        assertEquals(27, all.getAdapter().getItemCount());
        // Position 25, the last result, is the type-3 item; "Tea garden" never appears, so the
        // query is matched whole.
        assertEquals("Tea & Coffee # house", Host.texts(all.findViewHolderForAdapterPosition(25).itemView).get(0));

        RecyclerView units = results(search, 2);
        assertEquals(Arrays.asList("Tea & Coffee # house"), Host.texts(units.findViewHolderForAdapterPosition(0).itemView).subList(0, 1));
        RecyclerView news = results(search, 1);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // News results keep insertion order, so position 1 is "Tea & Coffee #2" with id 102.
        assertEquals(102, opened.getIntExtra("id", 0));
    }

    @Test
    public void nothingFoundShowsTheEmptyState() {
        SearchActivity search = openSearch();
        type(search, "no such words");
        assertEquals(Arrays.asList(search.getString(R.string.lw_status_empty)), Host.texts(tab(search, 0)));
    }

    @Test
    public void historyRowsCanBeSearchedDeletedAndClearedAndOutliveTheScreen() throws Exception {
        SearchActivity search = openSearch();
        ((ViewGroup) search.findViewById(R.id.hot_words)).getChildAt(1).performClick();
        search.finish();
        search = openSearch();
        type(search, "lotus");
        search.finish();
        // Dropping the singletons proves that the history below is read back from the database.
        restartProcess();

        search = openSearch();
        // History lists the newest first.
        assertEquals(Arrays.asList("lotus", "樱花"), history(search));
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Searching an old row again moves it to the top.
        assertEquals(Arrays.asList("樱花", "lotus"), SearchHistoryHelper.getInstance(app).getRecentSearches());
        search.finish();

        search = openSearch();
        rows = (RecyclerView) search.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_history_close).performClick();
        SearchActivity shown = search;
        // The close icon removes only that row, leaving "lotus".
        assertTrue(Host.runUntil(() -> history(shown).equals(Arrays.asList("lotus"))));
        type(search, "pond");
        search.finish();

        search = openSearch();
        assertEquals(Arrays.asList("pond", "lotus"), history(search));
        search.findViewById(R.id.txt_clear_search_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves both entries in place.
        assertEquals(2, SearchHistoryHelper.getInstance(app).getRecentSearches().size());
        search.findViewById(R.id.txt_clear_search_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SearchActivity cleared = search;
        assertTrue(Host.runUntil(() -> history(cleared).isEmpty()));
        assertTrue(SearchHistoryHelper.getInstance(app).getRecentSearches().isEmpty());
        search.finish();

        for (int i = 1; i <= 30; i++) {
            SearchHistoryHelper.getInstance(app).addSearchString("word " + i);
            // The 2 ms sleep gives each word its own save time, so "word 30" is surely the newest.
            Thread.sleep(2);
        }
        search = openSearch();
        rows = (RecyclerView) search.findViewById(R.id.recyclerview);
        // 30 words were added and 25 rows are shown, newest first.
        assertEquals(25, rows.getAdapter().getItemCount());
        assertEquals("word 30", history(search).get(0));
        // Only 25 are kept, so clearing the shown ones brings back no older word.
        search.findViewById(R.id.txt_clear_search_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> SearchHistoryHelper.getInstance(app).getRecentSearches().isEmpty()));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorViewWhoseRetryLoadsTheResults() {
        addNews("200", "Tea garden");
        StubServer.Api results = server.api("1197");
        // A one-element array is the counter, because the lambda cannot change a local int.
        int[] calls = {0};
        server.api("1197", req -> {
            // Only the first call for tab type 0 fails; every later call goes to the saved
            // original handler.
            if (req.intParam("type", 0) == 0 && calls[0]++ == 0) {
                throw new StubServer.Fail("服务器繁忙");
            }
            return results.call(req);
        });
        SearchActivity search = openSearch();
        type(search, "tea garden");
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(Host.runUntil(() -> Host.texts(page).contains("服务器繁忙")));
        ((View) page.findViewById(R.id.multiple_status_error_text).getParent()).performClick();
        RecyclerView list = page.findViewById(R.id.content_view);
        assertTrue(Host.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Tea garden", Host.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));
    }
}
