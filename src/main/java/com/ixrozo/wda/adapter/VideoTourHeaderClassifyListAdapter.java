/*
 * Binds video tour classification entries to rows, loading each item's icon URL and showing its
 * groupName as the label. BaseQuickAdapter calls convert for every visible item.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class VideoTourHeaderClassifyListAdapter extends BaseQuickAdapter<VideoTourRspModel.HeadBean.ClassificationBean, ViewHolder> {
    public VideoTourHeaderClassifyListAdapter(int layoutResId, @Nullable List<VideoTourRspModel.HeadBean.ClassificationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, VideoTourRspModel.HeadBean.ClassificationBean item) {
        holder.setImageByUrl(R.id.img_classify, item.icon)
                .setText(R.id.txt_classify_name, item.groupName);
    }


}
