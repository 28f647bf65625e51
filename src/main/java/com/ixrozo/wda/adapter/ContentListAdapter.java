/*
 * Binds a mixed content feed into one RecyclerView, choosing a row layout by each item's numeric
 * type and filling it from the same ContentRspModel fields. The constructor registers nine type
 * codes against layouts, and convert switches on the holder's view type so each code touches only
 * the views its layout has. Most rows show the first image, the name, a formatted view count and
 * the creator's name. The multi-picture row instead hosts a nested three-column grid whose taps
 * open the parent item's details.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.base.WjtApplication;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContentListAdapter extends BaseMultiItemQuickAdapter<ContentRspModel, ViewHolder>{

    /**
     * Used only to start the details screen from taps in the nested picture grid.
     */
    private Context mContext;

    public ContentListAdapter(List<ContentRspModel> data, Context context) {
        super(data);
        this.mContext = context;
        // These codes must match the item type each model reports to the multi-item adapter; codes
        // 7 and 9 share one banner layout and one case in convert.
        addItemType(1, R.layout.item_news);
        addItemType(2, R.layout.item_news_no_title_img);
        addItemType(3, R.layout.item_picture);
        addItemType(4, R.layout.item_pictures);
        addItemType(5, R.layout.item_video);
        addItemType(6, R.layout.item_live);
        addItemType(7, R.layout.item_content_banner);
        addItemType(8, R.layout.item_video_long_img);
        addItemType(9, R.layout.item_content_banner);
    }

    @Override
    protected void convert(final ViewHolder holder, final ContentRspModel item) {
        switch (holder.getItemViewType()){
            case 1:
                // Only the first image URL is shown, and an empty list still calls setImageByUrl
                // with null, so every bind of a recycled row updates its image view rather than
                // leaving it untouched.
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_news_image, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_news_image, null);
                }
                // The count is formatted by FormatCountUtils and then given a fixed suffix; the
                // video and live rows use a different suffix than the article and picture rows.
                holder.setText(R.id.txt_news_title, item.name)
                        .setText(R.id.txt_news_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_news_creator, item.creator.name);
                break;
            // This layout has no image view, so only the three text fields are bound.
            case 2:
                holder.setText(R.id.txt_news_title, item.name)
                        .setText(R.id.txt_news_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_news_creator, item.creator.name);
                break;
            case 3:
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_picture_image, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_picture_image, null);
                }
                holder.setText(R.id.txt_picture_title, item.name)
                        .setText(R.id.txt_picture_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_picture_creator, item.creator.name);
                break;
            case 4:
                // A new grid manager and child adapter are built on every bind, so a recycled row
                // always shows the current item's image list in three columns.
                GridLayoutManager manager = new GridLayoutManager(WjtApplication.getContext(), 3);
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(manager);
                recyclerView.setFocusableInTouchMode( false );
                recyclerView.requestFocus();
                ContentListPicturesAdapter mAdapter = new ContentListPicturesAdapter(R.layout.item_pictures_list, item.image);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The parent row is read from mData at the holder's layout position when
                        // the tap happens, not from the captured item. The tapped cell's own
                        // position is ignored, so every cell opens the same content.
                        DetailsUtil.actionStart(mContext, mData.get(holder.getLayoutPosition()).type, mData.get(holder.getLayoutPosition()).contentType, mData.get(holder.getLayoutPosition()).id, false, null, null, 0);
                    }
                });
                holder.setText(R.id.txt_pictures_title, item.name)
                      .setText(R.id.txt_pictures_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                      .setText(R.id.txt_pictures_creator, item.creator.name);
                break;
            case 5:
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_video_image, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_video_image, null);
                }
                holder.setText(R.id.txt_video_title, item.name)
                        .setText(R.id.txt_video_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看")
                        .setText(R.id.txt_video_creator, item.creator.name);
                break;
            case 6:
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_live_image, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_live_image, null);
                }
                holder.setText(R.id.txt_live_name, item.name)
                        .setText(R.id.txt_live_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看")
                        .setText(R.id.txt_live_unit_name, item.creator.name);
                break;
            // Both banner codes bind only the first image, with no text.
            case 7:
            case 9:
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_content_banner_image, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_content_banner_image, null);
                }
                break;
            // The long-image video row adds the creator's avatar, loaded without animation into
            // the circular view, and the creator's name, but no view count.
            case 8:
                holder.setText(R.id.txt_video_name, item.name);
                if (item.image.size() != 0) {
                    holder.setImageByUrl(R.id.img_video_long, item.image.get(0));
                } else {
                    holder.setImageByUrl(R.id.img_video_long, null);
                }
                ImgLoadUtil.getInstance().displayImageNoAnim(item.creator.headImg, (CircleImageView)holder.getView(R.id.img_creator_head), 2);
                holder.setText(R.id.txt_creator_name, item.creator.name);
                break;
        }
    }
}
