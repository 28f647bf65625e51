/*
 * Lists the available video streams, showing each stream's description in one row.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class StreamSelectAdapter extends BaseQuickAdapter<VideoInfo.PathlistBean, ViewHolder> {
    public StreamSelectAdapter(int layoutResId, List<VideoInfo.PathlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, VideoInfo.PathlistBean item) {

        // desc is shown as received, with nothing added.
        holder.setText(R.id.txt_stream,item.desc);

    }
}
