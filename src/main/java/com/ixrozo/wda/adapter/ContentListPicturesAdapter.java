package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * Picture-set row of the content lists: a grid of its picture URLs (item layout with img_image).
 */
public class ContentListPicturesAdapter extends BaseQuickAdapter<String, ViewHolder> {

    public ContentListPicturesAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        holder.setImageByUrl(R.id.img_image, item);
    }
}
