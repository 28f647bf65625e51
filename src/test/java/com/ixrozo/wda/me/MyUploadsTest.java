/*
 * Robolectric tests of the signed-in user's uploads screen. publish() creates works through
 * AccountHelper, which fills me().works and me().files on the stub server, and then each test
 * opens the uploads screen with myUploads(channel). The tests drive a row's popup menu with
 * menu(), and open the editors through host.follow. Changes made straight on the stub's work
 * objects, or saved by an editor, only show in a list after refresh() calls onRefresh on the
 * visible UploadedFragment. Every test signs in before publishing, and later assertions read the
 * same MeApi.Work object that publish() returned.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.CompileImageTextActivity;
import com.ixrozo.wda.ui.activitys.me.CompileVideoActivity;
import com.ixrozo.wda.ui.activitys.me.MeUploadActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.fragments.me.UploadedFragment;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My uploads: the three tabs, the row menu, and editing a work. */
@RunWith(RobolectricTestRunner.class)
public class MyUploadsTest extends MeBase {

    /**
     * Prefix of every file key publish() puts in me().files, so the URLs sent to AccountHelper
     * resolve to bytes the stub already holds.
     */
    private static final String HOST = "http://www.upload-host.example/files/";

    /** A work published through the app's helper, its files already on the upload host. */
    private MeApi.Work publish(int channel, String title) {
        // server.state.nextId() gives each call its own picture key, so a second publish() never
        // overwrites the first work's picture bytes.
        String picture = HOST + "p" + server.state.nextId() + ".png";
        me().files.put(picture, PNG);
        Result<Void> result = new Result<>();
        // Channel 2 takes the video path and needs the mp4 already stored under its URL; every
        // other channel goes through submitImageTextInfo with the channel passed through
        // unchanged.
        if (channel == 2) {
            me().files.put(HOST + "v.mp4", new byte[]{1, 2, 3});
            // The tag string "春天,湖光," with its trailing comma yields exactly two tags, as the edit
            // tests later expect: two old-tag rows, or List.of("春天", "湖光") after a video edit.
            AccountHelper.submitVideoInfo(app, picture, title, "简介", HOST + "v.mp4", "春天,湖光,", result);
        } else {
            // The same URL serves as cover and as the one-item picture list "picture + ','", so
            // the work has one picture; the edit tests count a single old image and read it as
            // pictures.get(0).
            AccountHelper.submitImageTextInfo(app, channel, title, "简介", picture, picture + ",", "春天,湖光,", result);
        }
        // await() blocks until the callback arrives, and a null error means the stub accepted the
        // submission.
        assertNull(result.await().error);
        // Keeps the last work the values iteration yields, which the tests treat as the work just
        // published.
        MeApi.Work work = null;
        for (MeApi.Work each : me().works.values()) {
            work = each;
        }
        return work;
    }

    /** Taps the row's "..." and then the popup's item. */
    private void menu(RecyclerView list, int position, int item) {
        // img_set is the row's "..." button, and clicking it shows the popup that the next line
        // reads back from the shadow application.
        row(list, position).findViewById(R.id.img_set).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Only the UploadedFragment whose user-visible hint is set, the pager's current tab, reloads;
     * the other tabs keep whatever they loaded earlier.
     */
    private static void refresh(Activity uploads) {
        for (Fragment fragment : ((MeUploadActivity) uploads).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UploadedFragment && fragment.getUserVisibleHint()) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
    }

    /**
     * One work per channel 1, 2 and 3, so each of the three tabs must list exactly one row, with
     * its own title.
     */
    @Test
    public void eachTabListsItsChannelAndTheRowMenuSharesAndDeletes() {
        signIn("lan", "13800000001");
        publish(1, "图集作品");
        publish(2, "视频作品");
        MeApi.Work work = publish(3, "图文作品");
        RecyclerView gallery = myUploads(1);
        Activity uploads = (Activity) gallery.getContext();
        ViewPager pager = uploads.findViewById(R.id.viewPager);
        String[] titles = {"图集作品", "视频作品", "图文作品"};
        RecyclerView texts = null;
        // Tab index 0, 1, 2 lines up with channels 1, 2, 3 through titles[]. texts ends on the
        // last tab's list, the image-text one, which the rest of the test uses.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = texts = pager.getChildAt(tab).findViewById(R.id.recycler_view);
            assertTrue(until(() -> row(list, 0) != null));
            assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
            assertTrue(Host.texts(row(list, 0)).contains(titles[tab]));
        }
        // Tapping the image-text row opens the news detail screen, which loads and shows the
        // work's title.
        row(texts, 0).performClick();
        Activity opened = host.follow(uploads);
        assertTrue(opened instanceof NewsDetailActivity);
        assertTrue(until(() -> Host.texts(opened.getWindow().getDecorView()).contains("图文作品")));
        opened.finish();

        RecyclerView rows = texts;
        menu(texts, 0, R.id.more_share);
        // The work's status is still unset, so sharing is refused with the under-review toast.
        assertEquals("内容审核中...", ShadowToast.getTextOfLatestToast());
        // Setting status on the stub's work object stands for approval, and the refresh makes the
        // row show "--已通过--".
        work.status = 1;
        refresh(uploads);
        assertTrue(until(() -> Host.texts(row(rows, 0)).contains("--已通过--")));
        menu(texts, 0, R.id.more_share);
        // Item 0 of the share dialog is the platform the stub records as platType "Wechat", with
        // the work id as refId.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(until(() -> server.state.shares.size() == 1));
        assertEquals("Wechat", server.state.shares.get(0).platType);
        assertEquals(String.valueOf(work.id), server.state.shares.get(0).refId);

        menu(texts, 0, R.id.more_compile);
        Intent edit = shadowOf(uploads).getNextStartedActivity();
        assertEquals(CompileImageTextActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets contentType 1 even though the work was published on channel 3.
        assertEquals(1, edit.getIntExtra("contentType", 0));

        // Delete empties the adapter and also removes the work from the stub's map.
        menu(texts, 0, R.id.more_delete);
        assertTrue(until(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty()));
        assertFalse(me().works.containsKey(work.id));
    }

    @Test
    public void editingAnImageTextWorkChangesItUnderMyUploads() throws Exception {
        signIn("lan", "13800000001");
        MeApi.Work work = publish(3, "图文作品");
        // The one existing picture URL, which the edited work must still list first.
        String kept = work.pictures.get(0);
        RecyclerView texts = myUploads(3);
        Activity editor = editFirst(texts);
        assertTrue(editor instanceof CompileImageTextActivity);
        EditText title = editor.findViewById(R.id.edit_title);
        assertEquals("简介", ((EditText) editor.findViewById(R.id.edit_desc)).getText().toString());
        RecyclerView oldTags = editor.findViewById(R.id.uploaded_label_recycler_view);
        assertEquals(2, oldTags.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.uploaded_img_recycler_view)).getAdapter().getItemCount());

        title.setText("图文作品（修改）");
        // Tapping the first old tag ("春天") removes it, so the saved tags become "湖光" followed by
        // the newly added tag.
        row(oldTags, 0).performClick();
        String tag = addTag(editor, R.id.txt_add_label);
        // The fiv cell of the new-image list opens the picker, which pick() answers with c.png.
        row(editor.findViewById(R.id.img_recycler_view), 0).findViewById(R.id.fiv).performClick();
        pick(editor, file("c.png", PNG));
        editor.findViewById(R.id.btn_afresh_upload).performClick();
        assertTrue(until(editor::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        assertEquals("图文作品（修改）", work.title);
        assertEquals(List.of("湖光", tag), work.tags);
        // Two pictures: the kept original at index 0 and the upload of c.png appended after it.
        assertEquals(2, work.pictures.size());
        assertEquals(kept, work.pictures.get(0));
        assertEquals(3, work.channel);
        refresh((Activity) texts.getContext());
        assertTrue(until(() -> Host.texts(row(texts, 0)).contains("图文作品（修改）")));
    }

    /** Opens the editor of the first image-text work and waits for its title, "图文作品". */
    private Activity editFirst(RecyclerView texts) {
        assertTrue(until(() -> row(texts, 0) != null));
        menu(texts, 0, R.id.more_compile);
        Activity editor = host.follow((Activity) texts.getContext());
        EditText title = editor.findViewById(R.id.edit_title);
        // The editor fills its fields from the server asynchronously, so callers wait for the
        // title before reading or changing any field.
        assertTrue(until(() -> "图文作品".contentEquals(title.getText())));
        return editor;
    }

    @Test
    public void newPicturesOfAnEditedWorkKeepTheOrderOfTheSelection() throws Exception {
        signIn("lan", "13800000001");
        MeApi.Work work = publish(3, "图文作品");
        String kept = work.pictures.get(0);
        RecyclerView texts = myUploads(3);
        Activity editor = editFirst(texts);
        row(editor.findViewById(R.id.img_recycler_view), 0).findViewById(R.id.fiv).performClick();
        byte[] second = {5, 6, 7, 8, 9};
        pick(editor, file("c.png", PNG), file("d.png", second));
        // c.png's upload is made to finish last, yet the saved order must follow the selection:
        // kept, c (PNG bytes), then d (the second array).
        tapWithPictureLandingLast(editor.findViewById(R.id.btn_afresh_upload), "c.png");
        assertTrue(until(editor::isFinishing));

        assertEquals(3, work.pictures.size());
        assertEquals(kept, work.pictures.get(0));
        assertTrue(Arrays.equals(PNG, me().files.get(work.pictures.get(1))));
        assertTrue(Arrays.equals(second, me().files.get(work.pictures.get(2))));
    }

    @Test
    public void editingAVideoChangesItsTitleAndCover() throws Exception {
        signIn("lan", "13800000001");
        MeApi.Work work = publish(2, "视频作品");
        String oldCover = work.titleImg;
        RecyclerView videos = myUploads(2);
        assertTrue(until(() -> row(videos, 0) != null));
        menu(videos, 0, R.id.more_compile);
        Activity editor = host.follow((Activity) videos.getContext());
        assertTrue(editor instanceof CompileVideoActivity);
        EditText title = editor.findViewById(R.id.edt_video_Name);
        assertTrue(until(() -> "视频作品".contentEquals(title.getText())));

        title.setText("新视频标题");
        // Snapshot of the file count, so the wait below can tell that exactly one file, the new
        // cover, has been stored.
        int files = me().files.size();
        editor.findViewById(R.id.btn_compile_cover).performClick();
        pick(editor, file("cover.png", PNG));
        // The cover's upload answer reaches the editor (which shows nothing of it) before saving.
        assertTrue(until(() -> me().files.size() == files + 1
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Idling the main looper delivers the upload callback posted there before Save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_afresh_upload).performClick();
        assertTrue(until(editor::isFinishing));
        assertEquals("新视频标题", work.title);
        assertFalse(oldCover.equals(work.titleImg));
        assertTrue(me().files.containsKey(work.titleImg));
        // The tags are untouched by the edit and keep the two parsed from "春天,湖光,".
        assertEquals(List.of("春天", "湖光"), work.tags);
        refresh((Activity) videos.getContext());
        assertTrue(until(() -> Host.texts(row(videos, 0)).contains("新视频标题")));
    }
}
