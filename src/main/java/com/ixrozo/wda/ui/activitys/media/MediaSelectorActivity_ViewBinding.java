/*
 * Finds MediaSelectorActivity's selector view and hint text by id in the source view and assigns
 * them to its fields after the base binding has run. unbind clears both fields.
 */
package com.ixrozo.wda.ui.activitys.media;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MediaSelectorView;
import com.ixrozo.wda.ui.R;

public class MediaSelectorActivity_ViewBinding<T extends MediaSelectorActivity> extends BaseActivity_ViewBinding<T> {
    public MediaSelectorActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if its id is absent or the view has another type, so the layout must
        // contain both ids.
        target.mMediaSelectorView = Utils.findRequiredViewAsType(source, R.id.media_selector_view, "field 'mMediaSelectorView'", MediaSelectorView.class);
        target.mSelectorHint = Utils.findRequiredViewAsType(source, R.id.txt_selector_hint, "field 'mSelectorHint'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is held in a local variable first, so both fields can still be cleared after
        // the base unbind.
        super.unbind();

        target.mMediaSelectorView = null;
        target.mSelectorHint = null;
    }
}
