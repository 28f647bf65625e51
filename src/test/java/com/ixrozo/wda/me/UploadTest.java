/*
 * Robolectric tests of publishing works on the stub server. The upload button on the main screen
 * leads, through fromMain(R.id.to_upload, R.id.testN), to the image-text or video form, and
 * UploadMicroVideoActivity.actionStart leads to the contest entry. Each test fills its form with
 * pick(), addTag() and EditText values, taps upload, then checks me().works and me().files, whose
 * stored bytes must equal the picked files. Other tests check the validation toasts, a logged-out
 * user, a request answered after its screen is gone, and an upload token the upload host refuses.
 */
package com.ixrozo.wda.me;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.stub.AccountApi;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.me.MeUploadActivity;
import com.ixrozo.wda.ui.activitys.me.UploadImageTextActivity;
import com.ixrozo.wda.ui.activitys.me.UploadMicroVideoActivity;
import com.ixrozo.wda.ui.activitys.me.UploadVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publishing works from the upload button (main screen) and by the contest entry's Intent. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends MeBase {

    @Test
    public void publishedImageTextAppearsUnderMyUploads() throws Exception {
        signIn("lan", "13800000001");
        Activity form = fromMain(R.id.to_upload, R.id.test2);
        assertTrue(form instanceof UploadImageTextActivity);
        form.findViewById(R.id.btn_upload).performClick();
        // With no picture picked, the first tap is refused with R.string.error_photo.
        assertEquals(form.getString(R.string.error_photo), ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = form.findViewById(R.id.images_recycler_view);
        // The fiv cell of the first picture row opens the picker that pick() answers.
        row(pictures, 0).findViewById(R.id.fiv).performClick();
        byte[] one = {1, 2, 3, 4};
        byte[] two = {5, 6, 7, 8, 9};
        pick(form, file("a.jpg", one), file("b.jpg", two));
        // Two picked pictures give three rows, one more than the number picked.
        assertEquals(3, pictures.getAdapter().getItemCount());
        form.findViewById(R.id.btn_upload).performClick();
        // Both title and description are still empty, so the form asks for confirmation;
        // dismissing the dialog cancels the upload.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("未填写标题或描述，确定要发布吗？"));
        confirm.dismiss();

        String tag = addTag(form, R.id.txt_add_tag);
        ((EditText) form.findViewById(R.id.edit_title)).setText("湖边的早晨");
        ((EditText) form.findViewById(R.id.edit_desc)).setText("晨雾散去");
        // a.jpg's upload is made to finish last, yet the stored pictures keep the picked order:
        // one, then two.
        tapWithPictureLandingLast(form.findViewById(R.id.btn_upload), "a.jpg");
        assertTrue(until(form::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // The stub holds only this user's one work here, so the first value is the new work.
        MeApi.Work work = me().works.values().iterator().next();
        assertEquals(3, work.channel);
        assertEquals("湖边的早晨", work.title);
        assertEquals(List.of(tag), work.tags);
        assertEquals(2, work.pictures.size());
        assertTrue(Arrays.equals(one, me().files.get(work.pictures.get(0))) && Arrays.equals(two, me().files.get(work.pictures.get(1))));

        RecyclerView list = myUploads(3);
        assertTrue(list.getContext() instanceof MeUploadActivity);
        assertTrue(until(() -> row(list, 0) != null));
        // A freshly published work is listed with the "--审核中--" label.
        assertTrue(Host.texts(row(list, 0)).containsAll(List.of("湖边的早晨", "--审核中--")));
    }

    /** A video of the size, starting with a picture (its first frame). */
    File video(String name, int size) throws Exception {
        // Random is seeded with the size, so the same size always gives the same bytes. The PNG
        // copied over the start supplies the frame the form reads as a thumbnail, and size must be
        // at least PNG.length or arraycopy throws.
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        System.arraycopy(PNG, 0, data, 0, PNG.length);
        return file(name, data);
    }

    @Test
    public void publishedVideoGoesUpInChunksWithItsCoverAndAppearsUnderMyUploads() throws Exception {
        signIn("lan", "13800000001");
        Activity form = fromMain(R.id.to_upload, R.id.test3);
        assertTrue(form instanceof UploadVideoActivity);
        form.findViewById(R.id.txt_add_video).performClick();
        // 33 * 1024 * 1024 + 1000 = 34,604,008 bytes, large enough for the chunked upload the test
        // name describes.
        File clip = video("clip.mp4", 33 * 1024 * 1024 + 1000);
        pick(form, clip);
        ImageView thumb = form.findViewById(R.id.img_video_thumb);
        assertTrue(until(() -> thumb.getDrawable() != null));
        String tag = addTag(form, R.id.txt_add_label);
        form.findViewById(R.id.btn_upload).performClick();
        // The video has a tag but no introduction, so upload is refused with
        // R.string.error_video_dec.
        assertEquals(form.getString(R.string.error_video_dec), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_video_introduce)).setText("湖面的晨雾");
        form.findViewById(R.id.btn_upload).performClick();
        assertTrue(until(form::isFinishing));
        assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());

        MeApi.Work work = me().works.values().iterator().next();
        assertEquals(2, work.channel);
        assertEquals(List.of(tag), work.tags);
        // The chunks, reassembled by the stub, must equal the clip byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), me().files.get(work.mediaPath)));
        // The cover comes from the clip's first frame and is stored on the upload host under a
        // name starting with "acc_".
        assertTrue(work.titleImg.startsWith("http://www.upload-host.example/files/acc_"));
        RecyclerView list = myUploads(2);
        assertTrue(until(() -> row(list, 0) != null));
        // No title was typed, and the row shows the clip's base name "clip".
        assertTrue(Host.texts(row(list, 0)).contains("clip"));
    }

    @Test
    public void leavingTheImageTextFormBeforeItsTagsArriveIsQuiet() {
        signIn("lan", "13800000001");
        Activity form = fromMain(R.id.to_upload, R.id.test2);
        CountDownLatch gate = new CountDownLatch(1);
        // API 1106's answer is held until gate opens, so the tag request is still pending while
        // the form is closed.
        server.hold("1106", gate);
        form.findViewById(R.id.txt_add_tag).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        host.back(form);
        assertTrue(form.isDestroyed());
        gate.countDown();
        // After the gate opens, the late answer reaches a destroyed form, and the test passes only
        // if settling it raises nothing.
        settle();
    }

    @Test
    public void contestEntryChecksItsContactBySmsAndUploadsTheVideo() throws Exception {
        signIn("lan", "13800000001");
        UploadMicroVideoActivity.actionStart(app);
        Activity form = launch(null);
        form.findViewById(R.id.txt_add_video).performClick();
        File clip = video("entry.mp4", 200_000);
        pick(form, clip);
        ((EditText) form.findViewById(R.id.et_video_introduce)).setText("参赛短片");
        ((EditText) form.findViewById(R.id.et_name)).setText("林兰");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13900000009");
        form.findViewById(R.id.btn_get_code).performClick();
        assertTrue(until(() -> !form.findViewById(R.id.btn_get_code).isEnabled()));
        ((EditText) form.findViewById(R.id.et_code)).setText("000000".equals(AccountApi.sentCode(server, 6, "13900000009")) ? "111111" : "000000");
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals(form.getString(R.string.txt_code_error), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_code)).setText(AccountApi.sentCode(server, 6, "13900000009"));
        form.findViewById(R.id.btn_upload).performClick();
        // The latest toast becomes the failure message, so a refused upload shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());
        MeApi.Work work = me().works.values().iterator().next();
        assertEquals("13900000009", work.mobile);
        assertEquals("林兰", work.author);
        // The contest entry uploads nothing through the base64 image path on the upload host.
        assertFalse(server.plain.contains("www.upload-host.example/imagebase64upload.svl"));
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), me().files.get(work.mediaPath)));
    }

    @Test
    public void aWebmVideoIsStoredUnderItsWholeSuffix() throws Exception {
        signIn("lan", "13800000001");
        Activity form = fromMain(R.id.to_upload, R.id.test3);
        form.findViewById(R.id.txt_add_video).performClick();
        pick(form, video("lake.webm", 50_000));
        ((EditText) form.findViewById(R.id.et_video_introduce)).setText("湖面");
        form.findViewById(R.id.btn_upload).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        String stored = me().works.values().iterator().next().mediaPath;
        // A ".webm" file is stored with its whole suffix.
        assertTrue(stored, stored.endsWith(".webm"));
    }

    @Test
    public void theUploadButtonSendsALoggedOutUserToLogin() {
        assertTrue(fromMain(R.id.to_upload, R.id.test1) instanceof OauthLoginActivity);
    }

    @Test
    public void aVideoWithATokenTheUploadHostRefusesIsNotPublished() throws Exception {
        signIn("lan", "13800000001");
        // Builds a token whose third part is a URL-safe Base64 JSON policy, answered by API 1095
        // in place of the stub's normal token, so the upload host receives a token it does not
        // accept.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"media\"}".getBytes());
        server.api("1095", req -> Map.of("postUrl", "http://www.upload-host.example/upload/media",
                "param", Map.of("uploadToken", "me:forged:" + policy, "fileUrl", "http://www.upload-host.example/files/x.mp4")));
        Activity form = fromMain(R.id.to_upload, R.id.test3);
        form.findViewById(R.id.txt_add_video).performClick();
        pick(form, video("short.mp4", 50_000));
        ((EditText) form.findViewById(R.id.et_video_introduce)).setText("湖面");
        form.findViewById(R.id.btn_upload).performClick();
        // The failure shows R.string.toast_upload_error, closes the progress dialog, keeps the
        // form open, and publishes no work.
        assertTrue(until(() -> form.getString(R.string.toast_upload_error).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertTrue(me().works.isEmpty());
    }
}
