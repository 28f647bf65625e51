/*
 * Part of the PictureSelector stand-in (com.luck.picture.lib): a transparent activity that opens
 * the system picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE), copies what comes back
 * into files, crops and compresses images as the options say, and hands LocalMedia items to the
 * PictureConfig callback.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        FunctionOptions options = PictureConfig.getInstance().options;
        Intent intent;
        // The platform camera hands back only a small thumbnail this way, so the saved photo is
        // much smaller than the full-size file that PictureSelector's own camera writes.
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // Without EXTRA_OUTPUT the camera returns the photo as a bitmap in "data".
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(options.type == 2 ? "video/*" : "image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.selectMode == 1);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        PictureConfig config = PictureConfig.getInstance();
        FunctionOptions options = config.options;
        PictureConfig.OnSelectResultCallback callback = config.callback;
        config.callback = null;
        if (resultCode != RESULT_OK || data == null || callback == null) return;
        List<LocalMedia> medias = new ArrayList<>();
        try {
            Bitmap photo = data.getParcelableExtra("data");
            if (photo != null) {
                medias.add(media(save(photo, "photo" + System.currentTimeMillis() + ".jpg"), options));
            } else if (data.getClipData() != null) {
                // Picks beyond maxSelectNum are dropped here without a word to the user, whereas
                // PictureSelector's own grid stops the user from choosing more than that.
                for (int i = 0; i < data.getClipData().getItemCount() && i < options.maxSelectNum; i++) {
                    medias.add(media(file(data.getClipData().getItemAt(i).getUri()), options));
                }
            } else if (data.getData() != null) {
                medias.add(media(file(data.getData()), options));
            }
        } catch (IOException e) {
            Log.e("PickActivity", "cannot read the picked file", e);
            Toast.makeText(this, "读取文件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (medias.isEmpty()) return;
        if (options.selectMode == 2) {
            callback.onSelectSuccess(medias.get(0));
        } else if (medias.size() < options.minSelectNum) {
            Toast.makeText(this, "请至少选择" + options.minSelectNum + "个", Toast.LENGTH_SHORT).show();
        } else {
            callback.onSelectSuccess(medias);
        }
    }

    private LocalMedia media(File file, FunctionOptions options) throws IOException {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setType(options.type);
        if (options.type == 2) {
            media.setDuration(duration(file));
            return media;
        }
        String source = file.getPath();
        // The crop is a fixed centred square with no crop screen, whereas PictureSelector lets the
        // user place the crop in uCrop; for example, 1280x960 keeps the middle 960x960.
        if (options.enableCrop) {
            Bitmap bitmap = decode(source);
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            source = save(bitmap, "cut_" + file.getName() + ".jpg").getPath();
            media.setCutPath(source);
            media.setCut(true);
        }
        if (options.compress) {
            media.setCompressPath(save(decode(source), "compress_" + new File(source).getName() + ".jpg").getPath());
            media.setCompressed(true);
        }
        return media;
    }

    /** A file Uri is used in place; other content is copied into the cache. */
    private File file(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) name = cursor.getString(0);
            cursor.close();
        }
        if (name == null) name = "media" + System.currentTimeMillis();
        File file = new File(dir(), name);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no content at " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File dir() {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        return dir;
    }

    /** Decodes an image, sampled down so that its longer side stays near MAX_SIDE. */
    private static Bitmap decode(String path) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) throw new IOException("not an image: " + path);
        return bitmap;
    }

    private File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(dir(), name);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return file;
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
