/*
 * Binds VisitGuidanceActivity's six text views by id from its layout when constructed and nulls
 * them again on unbind, matching the activity's view fields one to one.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class VisitGuidanceActivity_ViewBinding<T extends VisitGuidanceActivity> extends BaseActivity_ViewBinding<T> {

  public VisitGuidanceActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is absent from the layout or the view is not a TextView, so the
    // layout must contain all six.
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    target.mTvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'mTvTraffic'", TextView.class);
    target.mTvPlayRoute = Utils.findRequiredViewAsType(source, R.id.tv_play_route, "field 'mTvPlayRoute'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    target.mTvCharacteristic = Utils.findRequiredViewAsType(source, R.id.tv_characteristic, "field 'mTvCharacteristic'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy of target is taken before super.unbind so the fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mTvOpenTime = null;
    target.mTvTraffic = null;
    target.mTvPlayRoute = null;
    target.mTvPlayTime = null;
    target.mTvTicketPrice = null;
    target.mTvCharacteristic = null;
  }
}
