/*
 * Binds the four views of the change-info screen onto fields of a ChangeInfoActivity by looking
 * each up by id in the given source view, and clears those fields again on unbind.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.ui.R;

public class ChangeInfoActivity_ViewBinding<T extends ChangeInfoActivity> extends BaseActivity_ViewBinding<T> {
    public ChangeInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup fails at once if the id is absent from the layout or the view is
        // not of the given class, and the quoted field name goes into that failure message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mChangeInfo = Utils.findRequiredViewAsType(source, R.id.edit_change_info, "field 'mChangeInfo'", CleanableEditText.class);
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mPrompt'", TextView.class);
        target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'mBtnChange'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mToolbarTitle = null;
        target.mChangeInfo = null;
        target.mPrompt = null;
        target.mBtnChange = null;
    }
}
