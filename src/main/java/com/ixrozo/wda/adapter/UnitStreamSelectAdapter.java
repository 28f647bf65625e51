/*
 * Lists the stream path choices of a live entry, with convert setting only each item's desc as the
 * row text. The other fields of a path entry are not displayed.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UnitStreamSelectAdapter extends BaseQuickAdapter<UnitDetailRspModel.LiveListBean.PathlistBean, ViewHolder> {
    public UnitStreamSelectAdapter(int layoutResId, @Nullable List<UnitDetailRspModel.LiveListBean.PathlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, UnitDetailRspModel.LiveListBean.PathlistBean item) {
        holder.setText(R.id.txt_stream,item.desc);
    }
}
