/*
 * Connects CourseIntroductioFragment's six view fields to views found under the given root view,
 * and clears them again on unbind. The constructor looks each id up and casts it to the field's
 * type. unbind nulls the same fields, so the fragment holds no view references after it runs.
 */
package com.ixrozo.wda.ui.fragments.train;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

public class CourseIntroductioFragment_ViewBinding<T extends CourseIntroductioFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroductioFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.mPrelectObject = Utils.findRequiredViewAsType(source, R.id.tv_prelect_object, "field 'mPrelectObject'", TextView.class);
    target.mTeachContents = Utils.findRequiredViewAsType(source, R.id.tv_teach_contents, "field 'mTeachContents'", TextView.class);
    target.mTeachDuration = Utils.findRequiredViewAsType(source, R.id.tv_teach_duration, "field 'mTeachDuration'", TextView.class);
    target.mLectures = Utils.findRequiredViewAsType(source, R.id.tv_lectures, "field 'mLectures'", TextView.class);
    target.mTypeNum1Layout = Utils.findRequiredViewAsType(source, R.id.lay_type_num_1, "field 'mTypeNum1Layout'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: the first call clears target at its end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrelectObject = null;
    target.mTeachContents = null;
    target.mTeachDuration = null;
    target.mLectures = null;
    target.mTypeNum1Layout = null;
    target.mWebView = null;

    this.target = null;
  }
}
