/*
 * Shows a full-screen popup menu with a close button and three upload buttons, shared as one
 * instance through getInstance(). show() builds a fresh view tree and PopupWindow, opens it at the
 * top-left, turns the close button 135 degrees and slides the buttons up. Any button click starts
 * the closing animation, which calls close() 300 ms later to dismiss the window and null every
 * view field. The three upload buttons then open an upload screen when logged in, or the login
 * screen otherwise. Because close() nulls the fields, closePopupWindowAction() and isShowing()
 * treat null views as a closed menu.
 */
package com.ixrozo.wda.common.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.UploadImageTextActivity;
import com.ixrozo.wda.ui.activitys.me.UploadVideoActivity;

/**
 * 自定义扇形菜单栏
 */
public class PopupMenuUtils {
  private PopupWindow popupWindow;

  private View rootVew;
  private ImageView mBtnClose;
  private ImageView mImgUploadAtlas;
  private ImageView mImgUploadImageText;
  private ImageView mImgUploadVideo;

  /**
   * Keyframes for the opening slide, built on the first createView() and reused by every later
   * show along with top and bottom.
   */
  float [] animatorProperty = null;
  int top=0;
  int bottom=0;

  public PopupMenuUtils() {
  }

  //单例
  private static class MenuUtilHolder{
    static PopupMenuUtils INSTANCE = new PopupMenuUtils();
  }
  public static PopupMenuUtils getInstance() {
    return MenuUtilHolder.INSTANCE;
  }

  //第一步：创建主体布局
  private void createView(Context context) {
    //绑定布局
    rootVew = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null);
    //创建弹窗
    popupWindow = new PopupWindow(rootVew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(false);
    popupWindow.setClippingEnabled(false);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOutsideTouchable(false);

    // Only the first call converts the dp offsets. Each button starts bottom pixels (210 dp) below
    // its place, rises to 60 px, then to -30 px, holds there and settles at 0. The 60 and -30 are
    // raw pixels, not dp.
    if (animatorProperty == null) {
      top = SizeUtils.dp2px(310);
      bottom = SizeUtils.dp2px(210);
        animatorProperty = new float[]{bottom, 60, -30, -30, 0};
    }
    initView(context);
  }


  //初始化控件
  private void initView(Context context) {
    mBtnClose = rootVew.findViewById(R.id.img_btn_close);// 关闭按钮
    mImgUploadAtlas = rootVew.findViewById(R.id.test1);//编辑图文
    mImgUploadImageText = rootVew.findViewById(R.id.test2);
    mImgUploadVideo = rootVew.findViewById(R.id.test3);//上传视频
    // The index picks the branch in MViewClick.onClick: 0 closes the menu, 1 and 2 open image-text
    // upload, 3 opens video upload. Each listener keeps the context given to show().
    mBtnClose.setOnClickListener(new MViewClick(0, context));
    mImgUploadAtlas.setOnClickListener(new MViewClick(1, context));
    mImgUploadImageText.setOnClickListener(new MViewClick(2, context));
    mImgUploadVideo.setOnClickListener(new MViewClick(3, context));
  }



  //第四步：按钮点击事件
  private class MViewClick implements View.OnClickListener {
    int index;
    public Context context;
    MViewClick(int num, Context cont) {
      index = num;
      context = cont;
    }
    @Override
    public void onClick(View v) {
        // Each branch starts the closing animation first. The window is dismissed 300 ms later,
        // while the next screen is started at once.
        switch (index) {
          case 0:
            closePopupWindowAction();
            break;
          case 1:
            closePopupWindowAction();
            //区分登录状态
            if (Account.isLogin(context)) {
              // 跳转到编辑图文
              UploadImageTextActivity.actionStart(context,1);
            } else {
              // 跳转登录
              Account.startLogin(context);
            }
            break;
          case 2:
            closePopupWindowAction();
            // Same as case 1, but passes 3 instead of 1 to UploadImageTextActivity.
            if (Account.isLogin(context)) {
              // 跳转到编辑图文
              UploadImageTextActivity.actionStart(context,3);
            } else {
              // 跳转登录
              Account.startLogin(context);
            }
            break;
          case 3:
            closePopupWindowAction();
            //区分登录状态
            if (Account.isLogin(context)) {
              // 跳转到上传视频
              UploadVideoActivity.actionStart(context);
            } else {
              // 跳转登录
              Account.startLogin(context);
            }

            break;
        }
    }
  }


  //第二步：弹窗打开的动画操作
  private void openPopupWindowAction() {
    //按钮旋转动画
    ObjectAnimator animator = ObjectAnimator.ofFloat(mBtnClose, "rotation", 0, 135);
    animator.setDuration(200);
    animator.start();
    // The first upload button takes 500 ms and the other two 430 ms, all over the same five
    // keyframes.
    startAnimation(mImgUploadAtlas, 500, animatorProperty);
    startAnimation(mImgUploadImageText, 430, animatorProperty);
    startAnimation(mImgUploadVideo, 430, animatorProperty);
  }


  //第三步：弹窗关闭的动画
  public void closePopupWindowAction() {
    // mBtnClose is null before the first show() and after close(), so a call on a closed menu does
    // nothing.
    if(mBtnClose != null){

    //按钮旋转动画
    ObjectAnimator animator = ObjectAnimator.ofFloat(mBtnClose, "rotation", 135, 0);
    animator.setDuration(300);
    animator.start();
    closeAnimation(mImgUploadAtlas, 300, top);
    closeAnimation(mImgUploadImageText, 200, top);
    closeAnimation(mImgUploadVideo, 200, top);

      // The 300 ms delay equals the longest closing animation, so the window goes away only after
      // the buttons have slid out.
      mBtnClose.postDelayed(new Runnable() {
      @Override
      public void run() {
        close();
      }
      }, 300);
    }
  }

  /**
   * 显示
   *
   * @param parentView
   */
  public void show(final Context context, View parentView) {
    // A second show() while the popup is open on the same screen does nothing and does not open
    // another window.
    if (isShowing() && rootVew.getContext() == context) {
      return;
    }
    // Views, listeners and window are rebuilt on every real show, so nothing from an earlier show
    // carries over.
    createView(context);
    if (popupWindow != null && !popupWindow.isShowing()) {
      popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
      openPopupWindowAction();
    }
  }


  //关闭
  public void close() {
    // Only a showing window is dismissed and cleared. Clearing the fields is what makes
    // isShowing() false and turns closePopupWindowAction() into a no-op.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
      rootVew = null;
      mBtnClose = null;
      mImgUploadAtlas = null;
      mImgUploadImageText = null;
      mImgUploadVideo = null;
    }
  }

  //判断当前是否显示
  public boolean isShowing() {
    if(popupWindow == null) {
      return false;
    }
    return popupWindow.isShowing();
  }

  /**
   * Moves the view from its place down by local pixels. closePopupWindowAction passes top (310
   * dp), so the buttons leave downward.
   */
  private void closeAnimation(View view, int duration, int local) {
    ObjectAnimator _translationY = ObjectAnimator.ofFloat(view, "translationY", 0, local);
    _translationY.setDuration(duration);
    _translationY.start();
  }

  /**
   * ObjectAnimator spreads the keyframes evenly over duration. With five values each step takes a
   * quarter, for example 125 ms of 500 ms.
   */
  private void startAnimation(View view, int duration, float[] values) {
    ObjectAnimator _translationY = null;
    _translationY = ObjectAnimator.ofFloat(view, "translationY", values);
    _translationY.setDuration(duration);
    _translationY.start();
  }

}
