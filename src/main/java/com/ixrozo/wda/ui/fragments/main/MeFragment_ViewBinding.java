/*
 * Binds MeFragment's fifteen view fields by id from the inflated layout, and clears them on
 * unbind. Assignment order does not matter, because each field is looked up on its own.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the quoted field, if an id is missing
    // from the layout or its view has a different type. So each of these ids must exist in the
    // fragment's layout with a matching view class.
    target.mSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'mSet'", ImageView.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circle_image_view, "field 'mCircleImageView'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mUserName'", TextView.class);
    target.mMeData = Utils.findRequiredViewAsType(source, R.id.txt_me_data, "field 'mMeData'", TextView.class);
    target.mMeTourGuide = Utils.findRequiredViewAsType(source, R.id.txt_me_tour_guide, "field 'mMeTourGuide'", TextView.class);
    target.mMeShare = Utils.findRequiredViewAsType(source, R.id.txt_me_share, "field 'mMeShare'", TextView.class);
    target.mMeCollection = Utils.findRequiredViewAsType(source, R.id.txt_me_collection, "field 'mMeCollection'", TextView.class);
    target.mMeBrowsing = Utils.findRequiredViewAsType(source, R.id.txt_me_browsing, "field 'mMeBrowsing'", TextView.class);
    target.mMeComment = Utils.findRequiredViewAsType(source, R.id.txt_me_comment, "field 'mMeComment'", TextView.class);
    target.mMeUpload = Utils.findRequiredViewAsType(source, R.id.txt_me_upload, "field 'mMeUpload'", TextView.class);
    target.mMeVolunteer = Utils.findRequiredViewAsType(source, R.id.txt_me_volunteer, "field 'mMeVolunteer'", TextView.class);
    target.mMePhotography = Utils.findRequiredViewAsType(source, R.id.txt_me_photography, "field 'mMePhotography'", TextView.class);
    target.mVolunteerTag = Utils.findRequiredViewAsType(source, R.id.img_volunteer_tag, "field 'mVolunteerTag'", ImageView.class);
    target.mMePurchaseHistory = Utils.findRequiredViewAsType(source, R.id.txt_me_purchase_history, "field 'mMePurchaseHistory'", TextView.class);
    target.mMeGroupBuying = Utils.findRequiredViewAsType(source, R.id.txt_me_group_buying, "field 'mMeGroupBuying'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set back to null, so the fragment stops holding its views.
    target.mSet = null;
    target.mCircleImageView = null;
    target.mUserName = null;
    target.mMeData = null;
    target.mMeTourGuide = null;
    target.mMeShare = null;
    target.mMeCollection = null;
    target.mMeBrowsing = null;
    target.mMeComment = null;
    target.mMeUpload = null;
    target.mMeVolunteer = null;
    target.mMePhotography = null;
    target.mVolunteerTag = null;
    target.mMePurchaseHistory = null;
    target.mMeGroupBuying = null;

    // Clearing the reference lets the check above detect a repeated call.
    this.target = null;
  }
}
