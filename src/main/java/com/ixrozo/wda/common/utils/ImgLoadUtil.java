package com.ixrozo.wda.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrozo.wda.ui.R;

import java.io.File;

/**
 * Image loading over Glide. type picks the placeholder: 0 a plain grey box, 2 the default avatar
 * (round views, always without animation), 3 the default splash poster. The display methods are
 * static and may also be called through getInstance().
 */
public class ImgLoadUtil {

    private static final ImgLoadUtil sInstance = new ImgLoadUtil();

    public static ImgLoadUtil getInstance() {
        return sInstance;
    }

    /** Network or local image with a cross-fade. */
    public static void displayImage(String url, ImageView imageView, int type) {
        withPlaceholder(Glide.with(imageView.getContext()).load(url), type).crossFade().into(imageView);
    }

    /** Without animation, for views (such as CircleImageView) that cannot show a fade. */
    public static void displayImageNoAnim(String url, ImageView imageView, int type) {
        withPlaceholder(Glide.with(imageView.getContext()).load(url), type).dontAnimate().into(imageView);
    }

    public void displayImageFromLocal(String path, ImageView imageView, int type) {
        withPlaceholder(Glide.with(imageView.getContext()).load(new File(path)), type).centerCrop().into(imageView);
    }

    /**
     * Shows thumbUrl first while url loads; progressView is visible until the full image is in
     * (or failed).
     */
    public void displayImageThumbnail(String thumbUrl, String url, ImageView imageView, final View progressView) {
        progressView.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(url)
                .thumbnail(Glide.with(imageView.getContext()).load(thumbUrl))
                .error(placeholder())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    private static <T> DrawableRequestBuilder<T> withPlaceholder(DrawableRequestBuilder<T> request, int type) {
        switch (type) {
            case 2:
                return request.placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
            case 3:
                return request.placeholder(R.drawable.default_splash).error(R.drawable.default_splash);
            default:
                return request.placeholder(placeholder()).error(placeholder());
        }
    }

    private static ColorDrawable placeholder() {
        return new ColorDrawable(Color.rgb(0xE0, 0xE0, 0xE0));
    }
}
