/*
 * Binds the nine views of the video editing screen onto CompileVideoActivity's fields by id within
 * the source view, and clears them on unbind.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class CompileVideoActivity_ViewBinding<T extends CompileVideoActivity> extends BaseActivity_ViewBinding<T> {
    public CompileVideoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup fails immediately when its id is missing or the view has another
        // class, with the quoted field name in the message.
        target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'mImgVideoCover'", ImageView.class);
        target.mBtnCompileCover = Utils.findRequiredViewAsType(source, R.id.btn_compile_cover, "field 'mBtnCompileCover'", Button.class);
        // Field and id names differ here: mAddRecyclerView comes from recyclerView and
        // mUploadedLabeRecyclerView from label_recyclerView, so a layout rename must change these
        // ids.
        target.mAddRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mAddRecyclerView'", RecyclerView.class);
        target.mVideoName = Utils.findRequiredViewAsType(source, R.id.edt_video_Name, "field 'mVideoName'", EditText.class);
        target.mVideoIntroduce = Utils.findRequiredViewAsType(source, R.id.et_video_introduce, "field 'mVideoIntroduce'", EditText.class);
        target.mUploadedLabeTitle = Utils.findRequiredViewAsType(source, R.id.txt_uploaded_label_title, "field 'mUploadedLabeTitle'", TextView.class);
        target.mUploadedLabeRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recyclerView, "field 'mUploadedLabeRecyclerView'", RecyclerView.class);
        target.mAddLabel = Utils.findRequiredViewAsType(source, R.id.txt_add_label, "field 'mAddLabel'", TextView.class);
        target.mBtnAfreshUpload = Utils.findRequiredViewAsType(source, R.id.btn_afresh_upload, "field 'mBtnAfreshUpload'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the base unbind runs, then each field bound above
        // is set to null.
        T target = this.target;
        super.unbind();

        target.mImgVideoCover = null;
        target.mBtnCompileCover = null;
        target.mAddRecyclerView = null;
        target.mVideoName = null;
        target.mVideoIntroduce = null;
        target.mUploadedLabeTitle = null;
        target.mUploadedLabeRecyclerView = null;
        target.mAddLabel = null;
        target.mBtnAfreshUpload = null;
    }
}
