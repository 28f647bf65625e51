/*
 * Shows plain strings as tag chips with white text. mType is fixed in the constructor and selects
 * the background for every row: 0 gives the blue-bordered drawable, and any other value gives the
 * yellow one.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class UploadedVocabularyAdapter extends BaseQuickAdapter<String, ViewHolder> {

    private int mType;
    
    public UploadedVocabularyAdapter(int layoutResId, @Nullable List<String> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        // The colour is set on every bind, so recycled rows do not keep a colour from elsewhere.
        holder.setTextColor(R.id.txt_vocabulary,mContext.getResources().getColor(R.color.white));
        holder.setText(R.id.txt_vocabulary,item);
        if (mType == 0){
            holder.setBackgroundRes(R.id.txt_vocabulary,R.drawable.border_blue_bg);
        }else {
            holder.setBackgroundRes(R.id.txt_vocabulary,R.drawable.border_yellow_bg);
        }
    }
}
