/*
 * View holder that adds chainable helpers. Each helper finds an ImageView by id and loads a URL
 * into it through ImgLoadUtil. The circle variant calls displayImageNoAnim with a different mode
 * argument.
 */
package com.ixrozo.wda.common.widget.recycler;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrozo.wda.common.utils.ImgLoadUtil;

public class ViewHolder extends BaseViewHolder {

    public ViewHolder(View view) {
        super(view);
    }

    public ViewHolder setImageByUrl(@IdRes int res, String url) {
        ImageView imageView = getView(res);
        ImgLoadUtil.getInstance().displayImage(url, imageView, 0);
        // Returning this lets the call chain with the holder's other setters.
        return this;
    }

    public ViewHolder setCircleImageByUrl(@IdRes int res, String url) {
        ImageView imageView = getView(res);
        ImgLoadUtil.getInstance().displayImageNoAnim(url, imageView, 2);
        return this;
    }
}
