/*
 * Shows uploaded picture thumbnails by loading each item's path into the fiv image view. The
 * delete icon iv_del is registered as a child click, so the host's item-child listener gets the
 * tapped position and can remove that entry.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.ui.R;

import java.util.ArrayList;
import java.util.List;

public class UploadedImgsAdapter extends BaseQuickAdapter<PictureRspModel.PicInfosBean, ViewHolder> {


    public UploadedImgsAdapter(int layoutResId, @Nullable List<PictureRspModel.PicInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, PictureRspModel.PicInfosBean item) {

        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i <getData().size() ; i++) {
            picList.add(getData().get(i).path);
        }
        holder.setImageByUrl(R.id.fiv,item.path);

        // Registered on each bind, because a recycled holder may now show a different item.
        holder.addOnClickListener(R.id.iv_del);



    }
}
