/*
 * Binds the ten views of the image-text editing screen onto CompileImageTextActivity's
 * package-private fields by id within the source view, and sets them back to null on unbind.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class CompileImageTextActivity_ViewBinding<T extends CompileImageTextActivity> extends BaseActivity_ViewBinding<T> {
    public CompileImageTextActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup fails immediately when the id is missing from the layout or the
        // view has another class, naming the field in the message; the activity's getters then
        // hand these views to the presenter.
        target.mTxtUploadedImgsTitle = Utils.findRequiredViewAsType(source, R.id.txt_uploaded_imgs_title, "field 'mTxtUploadedImgsTitle'", TextView.class);
        target.mUploadedImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.uploaded_img_recycler_view, "field 'mUploadedImgRecyclerView'", RecyclerView.class);
        target.mTxtUploadedLabelTitle = Utils.findRequiredViewAsType(source, R.id.txt_uploaded_label_title, "field 'mTxtUploadedLabelTitle'", TextView.class);
        target.mUploadedLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.uploaded_label_recycler_view, "field 'mUploadedLabelRecyclerView'", RecyclerView.class);
        target.mImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'mImgRecyclerView'", RecyclerView.class);
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        target.mEditDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'mEditDesc'", EditText.class);
        target.mAddLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_label_recycler_view, "field 'mAddLabelRecyclerView'", RecyclerView.class);
        // txt_add_label and btn_afresh_upload are the same ids the activity's onClick switches on,
        // so clicks on these two views reach the right cases.
        target.mTxtAddLabel = Utils.findRequiredViewAsType(source, R.id.txt_add_label, "field 'mTxtAddLabel'", TextView.class);
        target.mBtnAfreshUpload = Utils.findRequiredViewAsType(source, R.id.btn_afresh_upload, "field 'mBtnAfreshUpload'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before the base unbind runs, and every field bound above
        // is cleared so the activity stops referencing its views.
        T target = this.target;
        super.unbind();

        target.mTxtUploadedImgsTitle = null;
        target.mUploadedImgRecyclerView = null;
        target.mTxtUploadedLabelTitle = null;
        target.mUploadedLabelRecyclerView = null;
        target.mImgRecyclerView = null;
        target.mEditTitle = null;
        target.mEditDesc = null;
        target.mAddLabelRecyclerView = null;
        target.mTxtAddLabel = null;
        target.mBtnAfreshUpload = null;
    }
}
