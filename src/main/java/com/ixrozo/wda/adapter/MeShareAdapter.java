/*
 * Binds shared items into list rows and adds the same all-rows edit mode as the collect list. The
 * edit mode shows or hides a cancel icon on every row. isCompile and the position map isSelected
 * are refilled by onCompile, offCompile, addData and setNewData. convert reads the map by layout
 * position to set the icon. Each row also shows a type-and-time label and lights one
 * share-platform icon chosen from the record's platType.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.MeShareRspModel;
import com.ixrozo.wda.ui.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MeShareAdapter extends BaseQuickAdapter<MeShareRspModel, ViewHolder> {

    /**
     * Edit-mode flag that addData and setNewData reapply to newly loaded rows.
     */
    private boolean isCompile = false;
    /**
     * Maps list position to cancel-icon visibility. initSelected writes every entry to the same
     * value, and entries are never removed.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public MeShareAdapter(int layoutResId, List<MeShareRspModel> list) {
        super(layoutResId, list);
    }

    /**
     * 进入编辑模式，显示全部删除图标
     */
    public void onCompile() {
        isCompile = true;
        initSelected(true);
    }

    /**
     * 退出编辑模式，隐藏全部删除图标
     */
    public void offCompile() {
        isCompile = false;
        initSelected(false);
    }

    /**
     * 初始化每一项删除图标的显示状态
     */
    private void initSelected(boolean flag) {
        // With an empty list nothing is written and no refresh happens.
        if (mData.size() == 0) return;
        for (int i = 0; i < mData.size(); i++) {
            isSelected.put(i, flag);
        }
        // A full refresh lets convert reapply visibility to every visible row.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, MeShareRspModel meShareRspModel) {
        // Type 2 and unmatched values leave the label empty.
        holder.setText(R.id.txt_type_time, "");
        // For example, type 4 with contentType 41 gives the live tag followed by the friendly time
        // of the share.
        switch (meShareRspModel.type) {
            //类型 1.资讯 2.商城服务 3.单位 4.视频和直播

            case 1:
                switch (meShareRspModel.contentType) {
                    case 1:
                        holder.setText(R.id.txt_type_time, "#资讯 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                        break;
                    case 2:
                        holder.setText(R.id.txt_type_time, "#视频 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                        break;
                    case 3:
                        holder.setText(R.id.txt_type_time, "#图集 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                        break;
                }
                break;
            case 2:
                LogUtils.d("我的分享列表适配器--->", "商城服务");
                break;
            case 3:
                holder.setText(R.id.txt_type_time, "#单位 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                break;
            case 4:
                switch (meShareRspModel.contentType) {
                    case 41:
                        holder.setText(R.id.txt_type_time, "#直播 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                        break;
                    case 42:
                        holder.setText(R.id.txt_type_time, "#视频 / " + TimeUtils.getFriendlyTimeSpanByNow(meShareRspModel.time));
                        break;
                }
                break;
        }
        holder.setText(R.id.txt_title, meShareRspModel.name);
        // Visibility is read from the map at the holder's layout position, so the map must cover
        // every position up to the list size.
        holder.setImageByUrl(R.id.img_img, meShareRspModel.image)
                .setVisible(R.id.img_cancel, isSelected.get(holder.getLayoutPosition()));
        // Registers the cancel icon with the base adapter's child-click handling, so the owning
        // screen performs the removal.
        holder.addOnClickListener(R.id.img_cancel);
        // Names are matched exactly and case-sensitively, and a null platType throws
        // NullPointerException. QQ and QZone both light img_qq. The icons a recycled row lit are
        // cleared first, then only the matching one is switched on.
        holder.setImageResource(R.id.img_wechat, 0).setImageResource(R.id.img_wechatmoments, 0)
                .setImageResource(R.id.img_qq, 0).setImageResource(R.id.img_sinaweibo, 0);
        switch (meShareRspModel.platType) {
            case "Wechat":
                holder.setImageResource(R.id.img_wechat, R.drawable.ic_wechat_on);
                break;
            case "WechatMoments":
                holder.setImageResource(R.id.img_wechatmoments, R.drawable.ic_wechatmoments_on);
                break;
            case "QQ":
                holder.setImageResource(R.id.img_qq, R.drawable.ic_qq_on);
                break;
            case "QZone":
                holder.setImageResource(R.id.img_qq, R.drawable.ic_qq_on);
                break;
            case "SinaWeibo":
                holder.setImageResource(R.id.img_sinaweibo, R.drawable.ic_sinaweibo_on);
                break;
        }
    }

    /**
     * 追加数据后按当前编辑模式刷新删除图标的显示状态
     */
    @Override
    public void addData(Collection<? extends MeShareRspModel> newData) {
        // Adding to the data first means the map refill covers the appended positions too.
        super.addData(newData);
        initSelected(isCompile);
    }

    @Override
    public void setNewData(List<MeShareRspModel> data) {
        // After a full replace the map is refilled for the new size under the current edit mode.
        super.setNewData(data);
        initSelected(isCompile);
    }
}
