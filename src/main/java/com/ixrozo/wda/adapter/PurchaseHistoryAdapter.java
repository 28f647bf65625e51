/*
 * Binds purchase history rows. A status code picks the background and label of the state text,
 * then the image, name, time and price are filled in.
 */
package com.ixrozo.wda.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.PurchaseHistoryRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryRspModel, ViewHolder> {
    public PurchaseHistoryAdapter(int layoutResId, List<PurchaseHistoryRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, PurchaseHistoryRspModel item) {
        TextView view = holder.getView(R.id.txt_buy_state);

        // Only statuses 1, 2 and 9 are handled. Any other code leaves the state view as it was
        // last bound, which in a recycled row is another item's background and text. Status 1
        // shows the item's interval instead of a fixed label.
        switch (item.status) {
            case 1:
                view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_have_got));
                view.setText(item.interval);
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_no_got));
                view.setText("再次购买");
                break;
            case 9:
                view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_have_got));
                view.setText("已下架");
                break;

        }

        // The price gets a "¥ " prefix, so a price of 12 shows as "¥ 12".
        holder.setImageByUrl(R.id.img_image, item.image)
                .setText(R.id.txt_name, item.name)
                .setText(R.id.txt_time, item.time)
                .setText(R.id.txt_price, "¥ " + item.price);

    }
}
