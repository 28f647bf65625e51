/*
 * Looks up each widget of UploadMicroVideoActivity in the given root view by layout id, checks its
 * type and stores it in the matching activity field, after the base binding has run. unbind
 * reverses this by clearing those fields, so the activity keeps no references to the old views.
 * Every id used here must exist in the inflated layout with a compatible view type, or binding
 * fails at construction.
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

public class UploadMicroVideoActivity_ViewBinding<T extends UploadMicroVideoActivity> extends BaseActivity_ViewBinding<T> {

    public UploadMicroVideoActivity_ViewBinding(T target, View source) {
        // The base constructor runs first, so its own bindings are in place before these fields
        // are set.
        super(target, source);
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name is used only in that error message.
        target.mAddVideo = Utils.findRequiredViewAsType(source, R.id.txt_add_video, "field 'mAddVideo'", TextView.class);
        target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.img_video_thumb, "field 'mVideoThumb'", ImageView.class);
        target.mPreviewVideo = Utils.findRequiredViewAsType(source, R.id.img_preview_video, "field 'mPreviewVideo'", ImageView.class);
        // The video name must be a CleanableEditText, not just an EditText, because the activity
        // field and the getVideoNameView getter use that type.
        target.mVideoName = Utils.findRequiredViewAsType(source, R.id.edt_video_Name, "field 'mVideoName'", CleanableEditText.class);
        target.mVideoIntroduce = Utils.findRequiredViewAsType(source, R.id.et_video_introduce, "field 'mVideoIntroduce'", EditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mMobile'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
        target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recyclerView, "field 'mLabelRecyclerView'", RecyclerView.class);
        target.mAddLabel = Utils.findRequiredViewAsType(source, R.id.txt_add_label, "field 'mAddLabel'", TextView.class);
        target.mVideoAgreement = Utils.findRequiredViewAsType(source, R.id.rb_video_agreement, "field 'mVideoAgreement'", RadioButton.class);
        target.mTxtAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'mTxtAgreement'", TextView.class);
        target.mBtnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
        target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind, so the fields below can still be
        // cleared whatever the base class does with this.target.
        T target = this.target;

        super.unbind();

        // Clearing every field bound in the constructor drops the references to the old view tree.
        target.mAddVideo = null;
        target.mVideoThumb = null;
        target.mPreviewVideo = null;
        target.mVideoName = null;
        target.mVideoIntroduce = null;
        target.mName = null;
        target.mMobile = null;
        target.mCode = null;
        target.mLabelRecyclerView = null;
        target.mAddLabel = null;
        target.mVideoAgreement = null;
        target.mTxtAgreement = null;
        target.mBtnUpload = null;
        target.mBtnGetCode = null;
    }
}
