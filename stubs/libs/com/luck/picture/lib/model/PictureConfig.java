/*
 * Stand-in for PictureSelector's com.luck.picture.lib.model.PictureConfig, which no registry
 * serves: picking goes through the system picker or camera (PickActivity), previews through a
 * plain dialog.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    private static final PictureConfig INSTANCE = new PictureConfig();

    FunctionOptions options = new FunctionOptions.Builder().create();
    OnSelectResultCallback callback;

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    /** Picks from the gallery; the result goes to the callback. */
    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        start(activity, callback, false);
    }

    /** Takes a photo with the camera; the result goes to the callback. */
    public void startOpenCamera(Activity activity, OnSelectResultCallback callback) {
        start(activity, callback, true);
    }

    private void start(Activity activity, OnSelectResultCallback callback, boolean camera) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, PickActivity.class).putExtra(PickActivity.EXTRA_CAMERA, camera));
    }

    /** Shows the picture at position full screen (a file or a URL); a tap closes it. */
    public void externalPicturePreview(Activity activity, int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setOnClickListener(v -> dialog.dismiss());
        Glide.with(activity).load(path).into(image);
        dialog.setContentView(image);
        dialog.show();
    }

    /** Plays the video at path full screen, with playback controls. */
    public void externalPictureVideo(Activity activity, String path) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        VideoView video = new VideoView(activity);
        frame.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        video.setMediaController(new MediaController(activity));
        video.setVideoPath(path);
        video.setOnPreparedListener(mp -> video.start());
        dialog.setOnDismissListener(d -> video.stopPlayback());
        dialog.setContentView(frame);
        dialog.show();
    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }
}
