/*
 * Finds each widget of UploadVideoActivity in the given root view by layout id, checks its type
 * and stores it in the matching activity field, after the base binding has run. unbind clears
 * those same ten fields, so the activity keeps no references to the old views. A missing id or an
 * incompatible view type makes binding fail at construction.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class UploadVideoActivity_ViewBinding<T extends UploadVideoActivity> extends BaseActivity_ViewBinding<T> {

    public UploadVideoActivity_ViewBinding(T target, View source) {
        // The base bindings are set up first, before these fields are assigned.
        super(target, source);
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used only in the error message.
        target.mAddVideo = Utils.findRequiredViewAsType(source, R.id.txt_add_video, "field 'mAddVideo'", TextView.class);
        target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.img_video_thumb, "field 'mVideoThumb'", ImageView.class);
        target.mPreviewVideo = Utils.findRequiredViewAsType(source, R.id.img_preview_video, "field 'mPreviewVideo'", ImageView.class);
        target.mVideoName = Utils.findRequiredViewAsType(source, R.id.edt_video_Name, "field 'mVideoName'", CleanableEditText.class);
        target.mVideoIntroduce = Utils.findRequiredViewAsType(source, R.id.et_video_introduce, "field 'mVideoIntroduce'", EditText.class);
        target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recyclerView, "field 'mLabelRecyclerView'", RecyclerView.class);
        target.mAddLabel = Utils.findRequiredViewAsType(source, R.id.txt_add_label, "field 'mAddLabel'", TextView.class);
        target.mVideoAgreement = Utils.findRequiredViewAsType(source, R.id.rb_video_agreement, "field 'mVideoAgreement'", RadioButton.class);
        target.mTxtAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'mTxtAgreement'", TextView.class);
        target.mBtnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind, so the clearing below does not depend
        // on what the base does with this.target.
        T target = this.target;

        super.unbind();

        // Nulling each field bound in the constructor lets the old view tree be released.
        target.mAddVideo = null;
        target.mVideoThumb = null;
        target.mPreviewVideo = null;
        target.mVideoName = null;
        target.mVideoIntroduce = null;
        target.mLabelRecyclerView = null;
        target.mAddLabel = null;
        target.mVideoAgreement = null;
        target.mTxtAgreement = null;
        target.mBtnUpload = null;
    }
}
