/*
 * Fills unit rows with an image, a name, view and live counts formatted by FormatCountUtils, and
 * the xzqhname text. convert runs for each bound row and overwrites every field it sets.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.UnitRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UnitListAdapter extends BaseQuickAdapter<UnitRspModel, ViewHolder> {
    public UnitListAdapter(int layoutResId, @Nullable List<UnitRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, UnitRspModel item) {
        holder.setImageByUrl(R.id.img_unit_image, item.image)
                .setText(R.id.txt_unit_name,item.name)
                .setText(R.id.txt_unit_viewCount, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)))
                .setText(R.id.txt_unit_liveCount,FormatCountUtils.formatViewCount(Long.valueOf(item.liveCount)))
                .setText(R.id.txt_xzqh_name,item.xzqhname);
    }
}
