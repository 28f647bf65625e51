/*
 * Binds message records into rows, where each row shows only the record's title in txt_msg_title.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.tour.MsgRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgRspModel, ViewHolder> {

    public MsgListAdapter(int layoutResId, List<MsgRspModel> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(ViewHolder holder, MsgRspModel msgRspModel) {
        holder.setText(R.id.txt_msg_title, msgRspModel.title)
        ;
    }

}
