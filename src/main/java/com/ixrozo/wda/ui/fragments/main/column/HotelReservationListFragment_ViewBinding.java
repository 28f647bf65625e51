/*
 * Fills the four view fields of HotelReservationListFragment from its layout and clears them
 * again. The constructor looks up each view by id and type and fails if one is missing; unbind
 * sets the fields back to null and drops the target.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class HotelReservationListFragment_ViewBinding<T extends HotelReservationListFragment> implements Unbinder {
  protected T target;

  public HotelReservationListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail here, and the quoted field
    // name appears in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBtnHotelBuyRecord = Utils.findRequiredViewAsType(source, R.id.btn_hotel_buy_record, "field 'mBtnHotelBuyRecord'", ImageView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mBtnHotelBuyRecord = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
