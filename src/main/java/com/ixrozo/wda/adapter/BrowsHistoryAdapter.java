/*
 * Fills each browsing-history row with the record's image, name and description, plus a time
 * string made by TimeUtils.getFriendlyTimeSpanByNow from the record's time.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.BrowsHistoryRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * ${@关于浏览历史记录列表的适配器}
 */

public class BrowsHistoryAdapter extends BaseQuickAdapter<BrowsHistoryRspModel, ViewHolder> {


    public BrowsHistoryAdapter(int layoutResId, List<BrowsHistoryRspModel> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(ViewHolder helper, BrowsHistoryRspModel item) {
        // All four views are set on every bind because rows are recycled and would otherwise keep
        // values from an earlier record.
        helper.setImageByUrl(R.id.img_browsing_history, item.image);
        helper.setText(R.id.txt_browsing_history_title, item.name);
        helper.setText(R.id.txt_browsing_history_text, item.desc);
        helper.setText(R.id.txt_browsing_history_time, TimeUtils.getFriendlyTimeSpanByNow(item.time));
    }
}
