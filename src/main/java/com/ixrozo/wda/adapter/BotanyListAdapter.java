/*
 * Binds each plant into a list row: its image from a URL, its name, and its viewing season behind
 * a fixed label.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.BotanyRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * ${@关于植物列表的适配器}
 */

public class BotanyListAdapter extends BaseQuickAdapter<BotanyRspModel, ViewHolder> {

    public BotanyListAdapter(int layoutResId, List<BotanyRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, BotanyRspModel item) {
        // The ViewHolder setters return the holder, so the three bindings chain in one expression.
        helper.setImageByUrl(R.id.img_botany_image, item.plantImageUrl)
                .setText(R.id.txt_botany_name,item.plantName)
                .setText(R.id.txt_botany_time,"观赏时期："+item.seaso);
    }
}
