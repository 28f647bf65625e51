/*
 * Binds collected items into list rows and adds an edit mode that shows or hides a cancel icon on
 * every row at once. The flag isCompile and the position map isSelected are shared state.
 * onCompile and offCompile set the flag and refill the map. addData and setNewData refill it after
 * the data changes, so newly loaded rows follow the current mode. convert reads the map at the
 * holder's layout position to set the icon's visibility. It also registers the icon for child
 * clicks, so the screen that owns the adapter handles the removal.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.MeCollectRspModel;
import com.ixrozo.wda.ui.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MeCollectAdapter extends BaseQuickAdapter<MeCollectRspModel, ViewHolder> {

    /**
     * Remembers the edit mode so that later data loads can reapply it through initSelected.
     */
    private boolean isCompile = false;
    /**
     * Maps list position to cancel-icon visibility. initSelected writes every entry to the same
     * value, so rows never differ. Entries are only added or overwritten, never removed.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public MeCollectAdapter(int layoutResId, List<MeCollectRspModel> list) {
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
        // With an empty list the method returns early, and no refresh is triggered.
        if (mData.size() == 0) return;
        for (int i = 0; i < mData.size(); i++) {
            isSelected.put(i, flag);
        }
        // A full refresh makes convert run again for each visible row, so the icons pick up the
        // new map values.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, MeCollectRspModel meCollectRspModel) {
        // Type 1 uses contentType 1 to 3 and type 4 uses 41 or 42. Type 2 and any other value
        // leave the label empty.
        holder.setText(R.id.txt_type_time, "");
        // For example, type 1 with contentType 3 gives the gallery tag followed by the friendly
        // time span of the record's time.
        switch (meCollectRspModel.type) {
            //类型 1.资讯 2.商城服务 3.单位 4.视频和直播
            case 1:
                switch (meCollectRspModel.contentType) {
                    case 1:
                        holder.setText(R.id.txt_type_time, "#资讯 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                        break;
                    case 2:
                        holder.setText(R.id.txt_type_time, "#视频 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                        break;
                    case 3:
                        holder.setText(R.id.txt_type_time, "#图集 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                        break;
                }
                break;
            case 2:
                LogUtils.d("我的分享列表适配器--->", "商城服务");
                break;
            case 3:
                holder.setText(R.id.txt_type_time, "#单位 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                break;
            case 4:
                switch (meCollectRspModel.contentType) {
                    case 41:
                        holder.setText(R.id.txt_type_time, "#直播 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                        break;
                    case 42:
                        holder.setText(R.id.txt_type_time, "#视频 / " + TimeUtils.getFriendlyTimeSpanByNow(meCollectRspModel.time));
                        break;
                }
                break;
        }
        holder.setText(R.id.txt_title, meCollectRspModel.name);
        holder.setImageByUrl(R.id.img_img, meCollectRspModel.image);
        // Icon visibility is looked up by the holder's current layout position, not by the model.
        // It therefore relies on the map covering every position up to the list size.
        holder.setText(R.id.txt_examine_number, FormatCountUtils.formatViewCount(meCollectRspModel.viewCount))
                .setText(R.id.txt_comment_number, meCollectRspModel.commentCount + "")
                .setVisible(R.id.img_cancel, isSelected.get(holder.getLayoutPosition()));
        // Registers the cancel icon with the base adapter's child-click handling. The click itself
        // is handled outside this class.
        holder.addOnClickListener(R.id.img_cancel);
    }

    /**
     * 追加数据后按当前编辑模式刷新删除图标的显示状态
     */
    @Override
    public void addData(Collection<? extends MeCollectRspModel> newData) {
        // The super call comes first so that mData already holds the new items when the map is
        // refilled. For example, 10 rows plus 5 appended gives keys 0 to 14.
        super.addData(newData);
        initSelected(isCompile);
    }

    @Override
    public void setNewData(List<MeCollectRspModel> data) {
        super.setNewData(data);
        initSelected(isCompile);
    }
}
