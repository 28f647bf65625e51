/*
 * Looks up each view of the train pay screen by id in the inflated layout and stores it in the
 * matching field of the activity, then sets those fields back to null on unbind. The base binding
 * runs first in both the constructor and unbind.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class TrainPayActivity_ViewBinding<T extends TrainPayActivity> extends BaseActivity_ViewBinding<T> {
  public TrainPayActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mCoursePrice'", TextView.class);
    target.mVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mVipName'", TextView.class);
    target.mVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'mVipDesc'", TextView.class);
    target.mTrainPrice = Utils.findRequiredViewAsType(source, R.id.tv_train_price, "field 'mTrainPrice'", TextView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'mUserNickName'", TextView.class);
    target.mVipImage = Utils.findRequiredViewAsType(source, R.id.img_vip_image, "field 'mVipImage'", ImageView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), and the fields below are nulled
    // through that local.
    TrainPayActivity target = (TrainPayActivity) this.target;
    super.unbind();

    // Nulling the fields drops the activity's references to its views.
    target.mMultipleStatusView = null;
    target.mRecyclerView = null;
    target.mCoursePrice = null;
    target.mVipName = null;
    target.mVipDesc = null;
    target.mTrainPrice = null;
    target.mUserNickName = null;
    target.mVipImage = null;
    target.mBtnBuy = null;
  }
}
