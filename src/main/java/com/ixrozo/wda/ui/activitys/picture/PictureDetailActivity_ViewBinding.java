/*
 * Finds the eleven views of the picture detail layout by id and assigns them to the activity
 * fields that initWidget and setPictureData use. unbind reads the target into a local, calls the
 * base unbind, and then nulls all eleven fields so the activity stops holding its views.
 */
package com.ixrozo.wda.ui.activitys.picture;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PictureDetailActivity_ViewBinding<T extends PictureDetailActivity> extends BaseActivity_ViewBinding<T> {
    public PictureDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails if its id is absent or the view has a different type, and the quoted
        // field name appears in the message.
        target.mImgBtnClose = Utils.findRequiredViewAsType(source, R.id.img_btn_close, "field 'mImgBtnClose'", ImageButton.class);
        // The avatar view must be declared as a CircleImageView in the layout, since this lookup
        // checks that type.
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
        target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", TextView.class);
        // This pager gets its adapter in setPictureData and the page listener in initWidget.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTxtCountDesc = Utils.findRequiredViewAsType(source, R.id.txt_count_desc, "field 'mTxtCountDesc'", TextView.class);
        target.mTxtGoComment = Utils.findRequiredViewAsType(source, R.id.txt_go_comment, "field 'mTxtGoComment'", TextView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mTxtCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_commentCount, "field 'mTxtCommentCount'", TextView.class);
        target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        // The status view bound here is the placeholder passed to setPlaceHolderView in
        // initWidget.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind, and that local is used to clear
        // the fields.
        PictureDetailActivity target = (PictureDetailActivity) this.target;
        super.unbind();

        target.mImgBtnClose = null;
        target.mCircleImageView = null;
        target.mTxtUserName = null;
        target.mViewPager = null;
        target.mTxtCountDesc = null;
        target.mTxtGoComment = null;
        target.mImgComment = null;
        target.mTxtCommentCount = null;
        target.mImgFollow = null;
        target.mImgShare = null;
        target.mMultipleStatusView = null;
    }
}
