package com.ixrozo.wda.ui.activitys.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> extends BaseActivity_ViewBinding<T> {
  public WelcomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mImgWelcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'mImgWelcome'", ImageView.class);
    target.mJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mJump'", TextView.class);
    target.mCopyrightLayout = Utils.findRequiredViewAsType(source, R.id.copy_right, "field 'mCopyrightLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Held in a local because super.unbind may drop this.target.
    T target = this.target;
    super.unbind();

    target.mImgWelcome = null;
    target.mJump = null;
    target.mCopyrightLayout = null;
  }
}
