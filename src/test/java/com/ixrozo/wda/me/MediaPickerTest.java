/*
 * Tests MediaSelectorActivity, the app's own picker, over a fake device media store. Store is a
 * ContentProvider registered under MediaStore.AUTHORITY; each query gets one cursor row for every
 * file in its static FILES list. open fills that list, registers the provider, installs a listener
 * that gathers returned paths into picked, then starts the picker with a selection limit and a
 * media type. The tests check the limit, which files are offered and in what order, and how a
 * single video pick returns.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.media.MediaSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own media picker, opened by its Intent, over the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest extends MeBase {

    /** The device's media store: the files of the test, newest first by date. */
    public static class Store extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the files open stores here; it
         * must be filled before the picker queries.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++) {
                // _ID, DATA, DATE_ADDED and, for videos, DURATION
                Object[] row = {i + 1, FILES.get(i).getPath(), 1000 - i, 65_000L};
                // copyOf cuts the row to the projection's length, so a query without a fourth
                // column drops the duration.
                cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        /**
         * The remaining provider methods do nothing: getType and insert return null, and delete
         * and update return 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Paths handed back through the picker's listener, in the order the listener receives them.
     */
    private final List<String> picked = new ArrayList<>();

    private RecyclerView open(int max, int type, File... files) {
        Store.FILES.clear();
        Store.FILES.addAll(Arrays.asList(files));
        // Registers Store under the media store's authority, so the picker's queries reach it.
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        MediaSelectorActivity.setListener(new MediaSelectorActivity.onSelectedListener() {
            @Override
            public void onSelectedMedias(String[] paths) {
                picked.addAll(Arrays.asList(paths));
            }

            @Override
            public void onSelectedMedia(String path) {
                picked.add(path);
            }
        });
        // actionStart records the intent on the application, and launch(null) runs it.
        MediaSelectorActivity.actionStart(app, max, type);
        Activity screen = launch(null);
        RecyclerView grid = screen.findViewById(R.id.media_selector_view);
        until(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void picksImagesUpToTheLimitAndHandsBackTheirPaths() throws Exception {
        File a = file("a.jpg", new byte[20_000]);
        File b = file("b.jpg", new byte[20_000]);
        File c = file("c.jpg", new byte[20_000]);
        File tiny = file("tiny.jpg", new byte[500]);
        // Limit 2 for type 1. tiny.jpg holds 500 bytes, while the others hold 20,000 each.
        RecyclerView grid = open(2, 1, a, b, tiny, c);
        Activity screen = (Activity) grid.getContext();
        // Only a, b and c appear, so the 500-byte file is left out. Newest first, they fill rows
        // 0, 1 and 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        row(grid, 2).performClick();
        // This third pick goes over the limit of 2. It is refused with a toast that names the
        // limit.
        row(grid, 1).performClick();
        assertEquals(app.getString(R.string.label_gallery_select_max_size, 2), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.txt_selector_hint).performClick();
        // Confirming hands back the paths in the order they were picked, a then c, and closes the
        // picker.
        assertEquals(Arrays.asList(a.getPath(), c.getPath()), picked);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSingleVideoPickIsHandedBackAtOnce() throws Exception {
        File clip = file("clip.mp4", new byte[30_000]);
        // Limit 1 for type 2, the video case.
        RecyclerView grid = open(1, 2, clip);
        Activity screen = (Activity) grid.getContext();
        assertTrue(Host.texts(row(grid, 0)).toString().contains("01:05"));
        // With a limit of one, a single tap returns the path and closes the picker with no confirm
        // step.
        row(grid, 0).performClick();
        assertEquals(Arrays.asList(clip.getPath()), picked);
        assertTrue(screen.isFinishing());
    }
}
