package com.ixrozo.wda.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.content.ClipData;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.design.widget.BottomSheetDialog;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The Me area's tests start on the main screen's Me tab and tap its rows. */
abstract class MeBase extends ServerTest {

    /** A 4x4 PNG picture. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mMwTpv5HxkzkC4AAJPoIxEwvdC2AAAAAElFTkSuQmCC");

    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();
    MainActivity main;

    MeApi me() {
        return MeApi.of(server);
    }

    /** My uploads (Me tab row), on the tab of the channel (1 picture sets, 2 videos, 3 image-text). */
    RecyclerView myUploads(int channel) {
        Activity uploads = fromMe(R.id.txt_me_upload);
        ViewPager pager = uploads.findViewById(R.id.viewPager);
        pager.setCurrentItem(channel - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) pager.getChildAt(channel - 1).findViewById(R.id.recycler_view);
    }

    /** Host.runUntil, given more time: the server answers slowly on a loaded machine. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 3 && !Host.runUntil(condition); i++) {
            // once more
        }
        return condition.getAsBoolean();
    }

    /** Main screen -> Me tab -> the row; returns the screen it opened. */
    Activity fromMe(int rowId) {
        return fromMain(R.id.item_me, rowId);
    }

    /** On the main screen, taps the views (a popup's when not on screen); returns the screen opened. */
    Activity fromMain(int... taps) {
        if (main == null) {
            main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        }
        // The started-activity record is shared: drop what earlier screens started (the picker's requests).
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        for (int id : taps) {
            until(() -> main.findViewById(id) != null || shadowOf(app).getLatestPopupWindow() != null);
            View view = main.findViewById(id);
            (view != null ? view : shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id)).performClick();
        }
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return host.follow(main);
    }

    /** Launches an intent the app started (the next one when null). */
    Activity launch(Intent intent) {
        Intent next = intent != null ? intent : shadowOf(app).getNextStartedActivity();
        try {
            return host.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file on the device with the given bytes. */
    File file(String name, byte[] data) throws IOException {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** The picker the screen opened (PictureSelector stand-in) returns these files. */
    void pick(Activity from, File... files) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        Activity picker = launch(next);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            result.setClipData(clip);
        }
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button while the upload host holds back its answer to the picture of that file
     * name until the screen shows another picture up (1 / n), so that picture's answer lands last.
     */
    void tapWithPictureLandingLast(View button, String name) {
        CountDownLatch gate = new CountDownLatch(1);
        StubServer.Page uploads = server.host("www.upload-host.example");
        server.host("www.upload-host.example/upload/image", req -> {
            if (new String(req.body, StandardCharsets.ISO_8859_1).contains("filename=\"" + name + "\"")) {
                gate.await(20, TimeUnit.SECONDS);
            }
            return uploads.serve(req);
        });
        button.performClick();
        boolean oneUp = until(() -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("(1 / "));
        gate.countDown();
        if (!oneUp) {
            throw new AssertionError("no picture landed before " + name);
        }
    }

    /** Taps "add tag" and the first offered tag; returns its name. */
    static String addTag(Activity screen, int addTag) {
        screen.findViewById(addTag).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView words = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        View first = row(words, 0);
        String name = Host.texts(first).get(0);
        first.performClick();
        return name;
    }

    /** Lays the list out and returns the row view at the position (null when not shown). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 50000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
