/*
 * Binds each comment another user left on one of the current user's items into a list row. The row
 * shows the commenter's avatar and nickname, a title that embeds the item name, the current user's
 * own nickname taken from stored account data, the comment text and a time string.
 */
package com.ixrozo.wda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * ${@关于评论列表的适配器}
 */
public class BeCommentAdapter extends BaseQuickAdapter<CommentRspModel, ViewHolder> {

    public BeCommentAdapter(int layoutResId, List<CommentRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, CommentRspModel item) {
        CircleImageView civ_comment_list_heat = helper.getView(R.id.civ_comment_list_heat);
        ImgLoadUtil.getInstance().displayImageNoAnim(item.userInfo.headImg, civ_comment_list_heat, 2);
        helper.setText(R.id.tv_comment_list_nickname, item.userInfo.nickname);
        helper.setText(R.id.tv_comment_list_title, "评论了我的【" + item.name + "】");
        helper.setText(R.id.tv_comment_list_myname, Account.getNickname(mContext));
        helper.setText(R.id.tv_comment_list_mycontent, item.text);
        helper.setText(R.id.tv_comment_list_time, TimeUtils.getFriendlyTimeSpanByNow(item.time));
        // Registers the menu icon as a child click, so a tap on it reaches the adapter's
        // item-child-click listener with this row's position rather than firing the row click.
        helper.addOnClickListener(R.id.iv_comment_list_menu);
    }
}
