/*
 * Declares the contract for a training course detail screen with tabs, a buy or upload-work
 * action, VIP state and an embedded Vitamio video player. The View hands its toolbar, tabs, pager,
 * price and video widgets to the presenter. It also receives page changes, button clicks, VIP
 * state and course-video changes as callbacks. The Presenter configures tabs from a
 * TrainRspModel.ListBean and covers playback, pay state, page-view submission and VIP lookup.
 */
package com.ixrozo.wda.presenter.train;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.train.VipSateRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public interface TrainDetailContract {

    interface View extends BaseContract.View<Presenter> {

        Toolbar getToolbar();

        FragmentActivity getTrainDetailActivity();

        CommonTabLayout getTabLayout();

        ViewPager getViewPager();

        /**
         * One button serves both uploading work and buying, with the two cases reported through
         * onUploadWorkClickListener and onBuyNowClickListener.
         */
        Button getUploadOrBuyBtn();

        TextView getCoursePrice();

        LinearLayout getVipStateLayout();

        void getVipStateSuccess(VipSateRspModel data);

        void onPageChangeListener(int position);

        void onUploadWorkClickListener();

        void onBuyNowClickListener();

        RelativeLayout getVideoControl();

        CenterLayout getVideoCenter();

        /**
         * Vitamio's VideoView, unlike the android.widget.VideoView used by the tour map contract.
         */
        VideoView getVideoView();

        ImageButton getVideoScale();

        ImageButton getPlayPause();

        TextView getTimeCurrent();

        TextView getTimeTotal();

        SeekBar getSeekBar();

        LinearLayout getControlLoading();

        TextView getLoadingPercent();

        void onCourseVideoChanged(TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean data);
    }

    interface Presenter extends BaseContract.Presenter {

        void setTabWithViewPager(TrainRspModel.ListBean listBean);

        void hideVideoControl();

        void setVideoPageSize(int device);

        void initVideoView();

        void initSeekBar();

        void playOrPause();

        void seekTo(long current);

        void hideControlLoading();

        void showControlLoading();

        void showControlLoading(String percent);

        void initPayState(boolean isPaid);

        void updateTextViewWithTimeFormat(TextView textView, int second);

        void submitPageView(int courseId);

        void setFullScreen();

        void setMinScreen();

        void showVideoControl();

        void startPlay();

        void stopPlay();

        void getVipState(int vipId);
    }
}
