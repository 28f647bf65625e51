/*
 * Binds comment rows with an avatar, nickname, relative time and comment text. A non-empty headImg
 * is loaded without animation, and other rows get the default avatar. The time goes from epoch
 * value to a formatted string before TimeUtils turns it into a span relative to now.
 */
package com.ixrozo.wda.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.vote.WorksCommentRspModel;
import com.ixrozo.wda.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VoteWorksCommentAdapter extends BaseQuickAdapter<WorksCommentRspModel, ViewHolder> {

    public VoteWorksCommentAdapter(int layoutResId, @Nullable List<WorksCommentRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, WorksCommentRspModel item) {

        if (!TextUtils.isEmpty(item.headImg)) {
            // The else branch sets the default avatar explicitly, so a recycled row does not keep
            // the previous commenter's picture.
            ImgLoadUtil.getInstance().displayImageNoAnim(item.headImg,(ImageView) holder.getView(R.id.comment_img),2);
        }else {
            ((ImageView) holder.getView(R.id.comment_img)).setImageResource(R.drawable.ic_default_avatar);
        }
        holder.setText(R.id.comment_name,item.nickName);
        // createTime is read as milliseconds since the epoch. For example, 0 formats as
        // "1970-01-01 00:00:00" in UTC, shifted by the device's default time zone.
        Date date=new Date(item.createTime);
        String time= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // The string passed here is built with the same yyyy-MM-dd HH:mm:ss pattern, so TimeUtils
        // must parse that pattern for the span to come out right.
        holder.setText(R.id.comment_time, TimeUtils.getFriendlyTimeSpanByNow(time));
        holder.setText(R.id.comment_content,item.comment);
    }
}
