/*
 * Binds each training-header classification entry to a grid or list row through BaseQuickAdapter,
 * which calls convert with the recycled holder of every visible item. The icon is loaded from the
 * entry's headImg URL and the label is taken from name.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class TrainHeaderClassifyListAdapter extends BaseQuickAdapter<TrainRspModel.HeadBean.ClassificationBean, ViewHolder> {
    public TrainHeaderClassifyListAdapter(int layoutResId, @Nullable List<TrainRspModel.HeadBean.ClassificationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, TrainRspModel.HeadBean.ClassificationBean item) {
        holder.setImageByUrl(R.id.img_classify, item.headImg)
                .setText(R.id.txt_classify_name, item.name);
    }


}
