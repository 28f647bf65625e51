/*
 * Binds the upload screen's views to the activity's fields by id, in the ButterKnife binding
 * style, and clears them again on unbind. The base binding runs first. Then each field is looked
 * up in the given root view and cast to its type; a missing or mistyped view makes the lookup
 * throw, with the field name in the message.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class UploadImageTextActivity_ViewBinding<T extends UploadImageTextActivity> extends BaseActivity_ViewBinding<T> {

    public UploadImageTextActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.mImagesRecyclerView = Utils.findRequiredViewAsType(view,R.id.images_recycler_view,"field 'mImagesRecyclerView'",RecyclerView.class);
        target.mEditTitle = Utils.findRequiredViewAsType(view,R.id.edit_title,"field 'mEditTitle'",EditText.class);
        target.mEditDesc = Utils.findRequiredViewAsType(view,R.id.edit_desc,"field 'mEditDesc'",EditText.class);
        target.mTagRecyclerView = Utils.findRequiredViewAsType(view,R.id.tag_recycler_view,"field 'mTagRecyclerView'",RecyclerView.class);
        target.mAddTag = Utils.findRequiredViewAsType(view,R.id.txt_add_tag,"field 'mAddTag'",TextView.class);
        target.mRadioButton = Utils.findRequiredViewAsType(view,R.id.radio_button,"field 'mRadioButton'",RadioButton.class);
        target.mAgreement = Utils.findRequiredViewAsType(view,R.id.txt_agreement,"field 'mAgreement'",TextView.class);
        target.mBtnUpload = Utils.findRequiredViewAsType(view,R.id.btn_upload,"field 'mBtnUpload'",Button.class);
    }

    @Override
    public void unbind() {
        // Takes a local reference to the target before super.unbind runs. It is then used to null
        // every field, so the activity no longer holds its views.
        T target = this.target;
        super.unbind();

        target.mImagesRecyclerView = null;
        target.mEditTitle = null;
        target.mEditDesc = null;
        target.mTagRecyclerView = null;
        target.mAddTag = null;
        target.mRadioButton = null;
        target.mAgreement = null;
        target.mBtnUpload = null;
    }
}
