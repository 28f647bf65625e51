/*
 * Looks up each of the twelve views `MeActivity` declares with `@BindView` under the given root
 * and assigns them by id. `unbind` sets the same twelve fields back to null. Both lists name the
 * fields in the same order, so a new field needs an entry in each.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding serve subclasses of `MeActivity`, and the base binding
 * handles the parent class's own views.
 */
public class MeActivity_ViewBinding<T extends MeActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public MeActivity_ViewBinding(T target, View source) {
        // The parent binding runs first, and then this class's fields are assigned.
        super(target, source);

        // Each lookup throws if its id is not found in `source` or the view has another type, so
        // `R.layout.activity_me` must contain all twelve ids with the declared types. The quoted
        // field name is used in that error message.
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circle_image_view, "field 'mCircleImageView'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mUserName'", TextView.class);
        target.mMeData = Utils.findRequiredViewAsType(source, R.id.txt_me_data, "field 'mMeData'", TextView.class);
        target.mMeShare = Utils.findRequiredViewAsType(source, R.id.txt_me_share, "field 'mMeShare'", TextView.class);
        target.mMeCollection = Utils.findRequiredViewAsType(source, R.id.txt_me_collection, "field 'mMeCollection'", TextView.class);
        target.mMeBrowsing = Utils.findRequiredViewAsType(source, R.id.txt_me_browsing, "field 'mMeBrowsing'", TextView.class);
        target.mMeComment = Utils.findRequiredViewAsType(source, R.id.txt_me_comment, "field 'mMeComment'", TextView.class);
        target.mMeUpload = Utils.findRequiredViewAsType(source, R.id.txt_me_upload, "field 'mMeUpload'", TextView.class);
        target.mMeVolunteer = Utils.findRequiredViewAsType(source, R.id.txt_me_volunteer, "field 'mMeVolunteer'", TextView.class);
        target.mMePhotography = Utils.findRequiredViewAsType(source, R.id.txt_me_photography, "field 'mMePhotography'", TextView.class);
        target.mVolunteerTag = Utils.findRequiredViewAsType(source, R.id.img_volunteer_tag, "field 'mVolunteerTag'", ImageView.class);
        target.mMePurchaseHistory = Utils.findRequiredViewAsType(source, R.id.txt_me_purchase_history, "field 'mMePurchaseHistory'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before `super.unbind()`, so the clearing below still
        // reaches the same activity instance.
        T target = this.target;

        super.unbind();

        // Once the fields are null, any later use by the presenter through the activity's getters
        // would get null instead of a detached view.
        target.mCircleImageView = null;
        target.mUserName = null;
        target.mMeData = null;
        target.mMeShare = null;
        target.mMeCollection = null;
        target.mMeBrowsing = null;
        target.mMeComment = null;
        target.mMeUpload = null;
        target.mMeVolunteer = null;
        target.mMePhotography = null;
        target.mVolunteerTag = null;
        target.mMePurchaseHistory = null;
    }
}
