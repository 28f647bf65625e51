/*
 * Binds a mixed feed of content items. Each item's type picks one of nine registered row layouts,
 * and convert fills that layout's views. News, single-picture, video and live rows show a first
 * image, a title, a formatted count and the creator's name. The picture-group row holds a nested
 * three-column grid of all images, and banner rows show only an image. The long-image video row
 * adds the creator's avatar. Only the picture-group row sets a click handler here, and it opens
 * the item's detail screen.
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
import com.ixrozo.wda.model.api.main.ReferralsRspModel;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferralsListAdapter extends BaseMultiItemQuickAdapter<ReferralsRspModel.ListBean, ViewHolder> {

    /**
     * Hides the base adapter's mContext. It holds the Context passed to the constructor, and the
     * picture-group click handler uses it.
     */
    private Context mContext;

    public ReferralsListAdapter(List<ReferralsRspModel.ListBean> data, Context context) {
        super(data);
        this.mContext = context;
        // Each type number maps to one layout. The type a row gets comes from the item and reaches
        // convert as helper.getItemViewType().
        addItemType(1, R.layout.item_news);//新闻
        addItemType(2, R.layout.item_news_no_title_img);//无标题图新闻
        addItemType(3, R.layout.item_picture);//图片单张
        addItemType(4, R.layout.item_pictures);//图片组张
        addItemType(5, R.layout.item_video);//视频
        addItemType(6, R.layout.item_live);//直播
        addItemType(7, R.layout.item_content_banner);//横厉banner
        addItemType(8, R.layout.item_video_long_img);// 长图视频
        // Types 7 and 9 share a layout, and convert binds them the same way, so their rows look
        // identical.
        addItemType(9, R.layout.item_content_banner);// 横厉banner
    }

    @Override
    protected void convert(final ViewHolder helper, final ReferralsRspModel.ListBean item) {
        // Types 1, 3, 5, 6 and 8 set only the first image, or the placeholder when the list is
        // empty. item.image itself must not be null. Types 1 to 6 and 8 also need a non-null
        // creator.
        switch (helper.getItemViewType()) {
            case 1:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_news_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_news_image, null);
                }
                // News and picture rows add "人阅读" after the formatted count, while video and live
                // rows add "人观看".
                helper.setText(R.id.txt_news_title, item.name)
                        .setText(R.id.txt_news_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_news_creator, item.creator.name);
                break;
            // This layout has no image view, so only the title, count and creator are bound.
            case 2:
                helper.setText(R.id.txt_news_title, item.name)
                        .setText(R.id.txt_news_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_news_creator, item.creator.name);
                break;
            case 3:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_picture_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_picture_image, null);
                }
                helper.setText(R.id.txt_picture_title, item.name)
                        .setText(R.id.txt_picture_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_picture_creator, item.creator.name);
                break;
            case 5:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_video_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_video_image, null);
                }
                helper.setText(R.id.txt_video_title, item.name)
                        .setText(R.id.txt_video_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看")
                        .setText(R.id.txt_video_creator, item.creator.name);
                break;

            case 6:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_live_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_live_image, null);
                }
                helper.setText(R.id.txt_live_name, item.name)
                        .setText(R.id.txt_live_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人观看")
                        .setText(R.id.txt_live_unit_name, item.creator.name);
                break;

            // The picture-group row shows every entry of item.image in a nested grid instead of
            // just the first one.
            case 4:
                // Uses three columns and is built from the application context rather than the
                // row's context.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(WjtApplication.getContext(), 3);
                // Each bind gives the nested list a new layout manager and a new adapter over
                // item.image, so a recycled row never keeps an earlier item's grid.
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                ContentListPicturesAdapter adapter1 = new ContentListPicturesAdapter(R.layout.item_pictures_list, item.image);
                recyclerView.setAdapter(adapter1);
                // The tapped thumbnail's position is ignored. Any thumbnail opens the detail
                // screen for the whole item, using its type, content type and id.
                adapter1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DetailsUtil.actionStart(mContext, item.type, item.contentType, item.id, false, null, null,0);
                    }
                });
                helper.setText(R.id.txt_pictures_title, item.name)
                        .setText(R.id.txt_pictures_view_count, FormatCountUtils.formatViewCount(Long.valueOf(item.viewCount)) + "人阅读")
                        .setText(R.id.txt_pictures_creator, item.creator.name);
                break;
            // Banner rows bind only the image. Name, count and creator are not shown.
            case 7:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_content_banner_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_content_banner_image, null);
                }
                break;

            case 9:
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_content_banner_image, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_content_banner_image, null);
                }
                break;

            case 8:

                // This row binds the name, long image, avatar and creator name, but no view count.
                helper.setText(R.id.txt_video_name, item.name);
                if (item.image.size() != 0) {
                    helper.setImageByUrl(R.id.img_video_long, item.image.get(0));
                } else {
                    helper.setImageByUrl(R.id.img_video_long, null);
                }

                // The layout must hold a CircleImageView under img_creator_head, because the view
                // is cast to that type. item.creator must not be null.
                ImgLoadUtil.getInstance().displayImageNoAnim(item.creator.headImg, (CircleImageView) helper.getView(R.id.img_creator_head), 2);

                helper.setText(R.id.txt_creator_name, item.creator.name);
                break;
        }
    }
}
