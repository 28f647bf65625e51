/*
 * Binds the newest scenic spots to rows that show an image, a count of explanation points, the
 * region and the title.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class ReferralsHeaderTourListAdapter extends BaseQuickAdapter<ReferralsRspModel.HeadBean.NewestScenicBean, ViewHolder> {
    public ReferralsHeaderTourListAdapter(int layoutResId, List<ReferralsRspModel.HeadBean.NewestScenicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ReferralsRspModel.HeadBean.NewestScenicBean item) {
        // The explain count is joined with "个讲解点", so 5 gives "5个讲解点".
        holder.setImageByUrl(R.id.img_tour_image, item.imageUrl)
                .setText(R.id.txt_marker_count, item.explain+"个讲解点")
                .setText(R.id.txt_location, item.region)
                .setText(R.id.txt_tour_name,item.title);
    }
}
