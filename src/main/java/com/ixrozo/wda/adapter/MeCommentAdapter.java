/*
 * Binds comment records into rows showing an avatar, a title built from the commented item's name,
 * the comment text and a friendly time. The avatar comes from the signed-in account, not from the
 * record, so every row shows the same picture.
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

public class MeCommentAdapter extends BaseQuickAdapter<CommentRspModel, ViewHolder> {

    public MeCommentAdapter(int layoutResId, List<CommentRspModel> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(ViewHolder holder, CommentRspModel commentRspModel) {
        CircleImageView heatImg = holder.getView(R.id.civ_my_comment_list_heat);
        // The avatar is read from Account for each bind, not from commentRspModel.
        ImgLoadUtil.getInstance().displayImageNoAnim(Account.getAvatar(mContext), heatImg, 2);
        // The menu icon is registered for child clicks, so the owning screen decides what the menu
        // does.
        holder.setText(R.id.tv_my_comment_list_title, "评论了【" + commentRspModel.name + "】")
                .setText(R.id.tv_my_comment_list_text, commentRspModel.text)
                .setText(R.id.tv_my_comment_list_time, TimeUtils.getFriendlyTimeSpanByNow(commentRspModel.time))
                .addOnClickListener(R.id.iv_my_comment_list_menu);
    }

}
