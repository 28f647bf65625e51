/*
 * Fills each comment row with the commenter's avatar, nickname, a time string from
 * TimeUtils.getFriendlyTimeSpanByNow and the comment text. item.userInfo must be non-null for
 * every item.
 */
package com.ixrozo.wda.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * ${@关于评论列表的适配器}
 */
public class CommentAdapter extends BaseQuickAdapter<CommentRspModel, ViewHolder> {

    public CommentAdapter(int layoutResId, List<CommentRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, CommentRspModel item) {
        // A null or empty avatar URL falls back to the default avatar drawable. Setting it
        // explicitly keeps a recycled row from showing the previous commenter's picture.
        if (!TextUtils.isEmpty(item.userInfo.headImg)) {
            ImgLoadUtil.getInstance().displayImageNoAnim(item.userInfo.headImg, (ImageView) helper.getView(R.id.comment_img),2);
        } else {
            ((ImageView) helper.getView(R.id.comment_img)).setImageResource(R.drawable.ic_default_avatar);
        }
        helper.setText(R.id.comment_name, item.userInfo.nickname);
        helper.setText(R.id.comment_time, TimeUtils.getFriendlyTimeSpanByNow(item.time));
        helper.setText(R.id.comment_content, item.text);
    }
}
