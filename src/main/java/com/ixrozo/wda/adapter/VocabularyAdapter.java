/*
 * Shows search vocabulary entries as tag chips using each entry's name, with white text. mType is
 * fixed in the constructor: 0 selects the blue-bordered background, and any other value selects
 * the yellow one.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class VocabularyAdapter extends BaseQuickAdapter<VocabularyRspModel.ListBean, ViewHolder> {

    private int mType;
    
    public VocabularyAdapter(int layoutResId, @Nullable List<VocabularyRspModel.ListBean> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(ViewHolder holder, VocabularyRspModel.ListBean item) {
        // Colour and background are both set on every bind, so recycled chips take the adapter's
        // style.
        holder.setTextColor(R.id.txt_vocabulary,mContext.getResources().getColor(R.color.white));
        holder.setText(R.id.txt_vocabulary,item.name);
        if (mType == 0){
            holder.setBackgroundRes(R.id.txt_vocabulary,R.drawable.border_blue_bg);
        }else {
            holder.setBackgroundRes(R.id.txt_vocabulary,R.drawable.border_yellow_bg);
        }
    }
}
