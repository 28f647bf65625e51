/*
 * Assigns AboutWjtActivity's six @BindView text rows from the source view hierarchy after the base
 * binding has run, and clears them again on unbind. Each lookup is required and fails with an
 * error naming the field if the id is missing or the view is not a TextView. The constructor must
 * run before the activity's initWidget, which reads these fields and sets their listeners.
 */
package com.ixrozo.wda.ui.activitys.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class AboutWjtActivity_ViewBinding<T extends AboutWjtActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AboutWjtActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mVersionNum = Utils.findRequiredViewAsType(source, R.id.txt_version_num, "field 'mVersionNum'", TextView.class);
        target.mUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'mUpdate'", TextView.class);
        target.mGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mGrade'", TextView.class);
        target.mRecommendToFriend = Utils.findRequiredViewAsType(source, R.id.txt_recommend_to_friend, "field 'mRecommendToFriend'", TextView.class);
        target.mOfficialWebsite = Utils.findRequiredViewAsType(source, R.id.txt_official_website, "field 'mOfficialWebsite'", TextView.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.txt_about_us, "field 'mAboutUs'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local reference is kept so the six fields can be nulled through it after
        // super.unbind() returns, whatever that call does to this.target.
        T target = this.target;

        super.unbind();

        target.mVersionNum = null;
        target.mUpdate = null;
        target.mGrade = null;
        target.mRecommendToFriend = null;
        target.mOfficialWebsite = null;
        target.mAboutUs = null;
    }
}
