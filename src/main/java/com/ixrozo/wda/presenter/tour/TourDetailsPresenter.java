/*
 * Runs the scenic-area detail screen. Requests for the detail, buy status and nearby hotels return
 * through callbacks that check the view still exists, and the init methods fill each page section
 * from the detail model. The intro video is driven by this presenter as every Vitamio player
 * listener. Player callbacks, the seek bar listener, the touch listener and mHandler share the
 * control state: mHandler hides the controls after DELAYED_TIME and refreshes the seek bar once a
 * second. initVideoView and initSeekBar must wire the listeners before playback. destroy drops all
 * pending handler messages.
 */
package com.ixrozo.wda.presenter.tour;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.HotelReservationListAdapter;
import com.ixrozo.wda.adapter.TourLabelAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.EncodeUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.NiDingTravelHelper;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.TourDetailsRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情 Presenter: loads the detail, buy state and nearby hotels, fills the page sections and
 * drives the intro video (Vitamio) with its controls.
 */
public class TourDetailsPresenter extends BasePresenter<TourDetailsContract.View> implements TourDetailsContract.Presenter,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {

    /**
     * Static and public, so it can be read outside this instance. setFullScreen and setMinScreen
     * keep it current, and destroy clears it so it does not carry over to a later screen.
     */
    public static boolean isFullScreen = false;
    private static final int MSG_HIDE_VIDEO_CONTROL = 1;
    private static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    /**
     * Milliseconds the controls stay visible after the video is ready, after a touch or after a
     * seek.
     */
    private static final int DELAYED_TIME = 3500;
    /**
     * Set in onPrepared when the video is taller than wide. Such videos get their own video layout
     * in each screen mode.
     */
    private boolean isVerticalScreen = false;
    /**
     * Marks that buffering paused a playing video, so the end of buffering resumes only that case
     * and not a video the user paused.
     */
    private boolean needResume;
    /**
     * City of the scenic area's region, set in getScenicHotelData and reused in every hotel
     * request from initScenicHotel.
     */
    private int mCityId;

    public TourDetailsPresenter(TourDetailsContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initVideoView() {
        getView().getVideoView().setBufferSize(1048576);
        getView().getVideoView().setVideoQuality(16);
        getView().getVideoView().requestFocus();
        // This presenter is the prepared, buffering, info, touch and completion listener, so the
        // callbacks below drive the controls.
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // Stays disabled until onPrepared knows the duration, so no seek is possible earlier.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for the handler's own updates, so the time label
                // follows both.
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                // While dragging, the once-a-second update is stopped so it does not pull the
                // thumb back, and the hide timer is stopped so the controls stay visible.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                // Seeks once on release, then restarts the updates and the hide timer.
                seekTo(seekBar.getProgress());
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, DELAYED_TIME);
            }
        });
    }

    @Override
    public void playOrPause() {
        // Pausing also stops the seek bar updates and playing restarts them. The button shows
        // pause while playing and play while paused.
        if (getView().getVideoView().isPlaying()) {
            stopPlay();
            mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
            getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
        } else {
            startPlay();
            mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
            getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        }
    }

    @Override
    public void startPlay() {
        getView().getVideoView().start();
    }

    @Override
    public void stopPlay() {
        getView().getVideoView().pause();
    }

    /** The seek bar counts seconds, the video view milliseconds. */
    @Override
    public void seekTo(long position) {
        // Example: progress 75 seeks to 75000.
        getView().getVideoView().seekTo(position * 1000);
    }

    @Override
    public void setFullScreen() {
        // Requests sensor landscape, sets the full-screen window flag, hides the toolbar and fills
        // the parent height. setMinScreen undoes each step.
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getView().getVideoActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getView().getToolbar().setVisibility(View.GONE);
        setVideoHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only taller-than-wide videos change layout mode: 1 when full, 0 when small.
        if (isVerticalScreen) {
            setVideoPageSize(1);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getView().getVideoActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getView().getToolbar().setVisibility(View.VISIBLE);
        // Back to the fixed height in R.dimen.len_200.
        setVideoHeight(mContext.getResources().getDimensionPixelSize(R.dimen.len_200));
        if (isVerticalScreen) {
            setVideoPageSize(0);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        isFullScreen = false;
    }

    private void setVideoHeight(int height) {
        // The center overlay and the video view take the same height, so they stay aligned.
        ViewGroup.LayoutParams center = getView().getVideoCenter().getLayoutParams();
        center.height = height;
        getView().getVideoCenter().setLayoutParams(center);
        ViewGroup.LayoutParams video = getView().getVideoView().getLayoutParams();
        video.height = height;
        getView().getVideoView().setLayoutParams(video);
    }

    @Override
    public void setVideoPageSize(int height) {
        getView().getVideoView().setVideoLayout(height, 0);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void updateTextViewWithTimeFormat(TextView view, int second) {
        // Example: 3725 s gives 1 h, 2 min, 5 s, shown as "01:02:05". 125 s shows as "02:05",
        // because hours appear only when non-zero.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        view.setText(hh != 0 ? String.format("%02d:%02d:%02d", hh, mm, ss) : String.format("%02d:%02d", mm, ss));
    }

    @Override
    public void showControlLoading() {
        getView().getControlLoading().setVisibility(View.VISIBLE);
    }

    @Override
    public void showControlLoading(String content) {
        showControlLoading();
        // The text is set after the loading view is made visible.
        getView().getLoadingPercent().setText(content);
    }

    @Override
    public void hideControlLoading() {
        getView().getControlLoading().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoControl() {
        getView().getVideoControl().setVisibility(View.VISIBLE);
        // The icon is read from the player each time the controls appear, so it is right after
        // completion or buffering.
        getView().getPlayPause().setImageResource(getView().getVideoView().isPlaying()
                ? R.drawable.pause_btn_style : R.drawable.play_btn_style);
    }

    @Override
    public void hideVideoControl() {
        // Uses INVISIBLE, not GONE, because onTouch tests for INVISIBLE before showing the
        // controls again.
        getView().getVideoControl().setVisibility(View.INVISIBLE);
    }

    @Override
    public void getTourDetails(int id) {
        start();
        TourDetailHelper.getTourDetailsData(ApiService.getTourDetailsData(id), mContext, new DataSource.Callback<TourDetailsRspModel>() {
            @Override
            public void onDataLoaded(TourDetailsRspModel model) {
                // The response may come after the view is gone, so it is checked first.
                if (getView() != null) {
                    getView().getTourDetailsSuccess(model);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().showError(strRes);
                }
            }
        });
    }

    /** A failed status check leaves the buy button as it is. */
    @Override
    public void getTourBuyStatus(String token) {
        TourDetailHelper.getBuyStatus(token, mContext, new DataSource.Callback<BuyStatusRspModel>() {
            @Override
            public void onDataLoaded(BuyStatusRspModel model) {
                if (getView() != null) {
                    getView().getTourBuyStatusSuccess(model);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                LogUtils.e("getTourBuyStatus--->", strRes);
            }
        });
    }

    @Override
    public void initVideoCover(TourDetailsRspModel model) {
        // The play mark over the cover shows only when there is a video URL.
        ImgLoadUtil.getInstance().displayImage(model.imagerUrl, getView().getTourScenicCover(), 0);
        getView().getCoverPlay().setVisibility(TextUtils.isEmpty(model.videoUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initScenicDesc(final TourDetailsRspModel model, String prevText) {
        getView().getTourScenicName().setText(prevText);
        final ExpandableTextView desc = getView().getTourScenicDesc();
        // The description starts cut to three lines.
        desc.setMaxLines(3);
        // Set once the view is laid out, so the text is cut to its real width.
        desc.post(new Runnable() {
            @Override
            public void run() {
                desc.setOriginalText(model.introduce);
            }
        });
        // The labels sit in one horizontal row.
        getView().getLabelRecyclerView().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        getView().getLabelRecyclerView().setAdapter(new TourLabelAdapter(R.layout.item_tour_label, model.label));
    }

    @Override
    public void initScenicExplain(TourDetailsRspModel model, String text) {
        getView().getVideoSize().setText(model.videoSize);
        getView().getImgDescSize().setText(model.imgDescSize);
        getView().getPanoramaSize().setText(model.panoramaSize);
        getView().getTotalSize().setText(model.totalSize);
        getView().getPlayTime().setText(model.playTime);
    }

    @Override
    public void initVisitGuidance(TourDetailsRspModel model) {
        getView().getOpenTime().setText(model.openTime);
        getView().getTicketRates().setText(model.ticketPrice);
        getView().getScenicAddress().setText(model.address);
        getView().getWjtTakeYouToTour().setText(model.characteristic);
    }

    /** Fills today, tomorrow and the day after, as far as the forecast goes. */
    @Override
    public void initScenicWeather(List<TourDetailsRspModel.WeatherBean.ForecastBean> forecast) {
        TextView[] weathers = {getView().getTodayWeather(), getView().getTomorrowWeather(), getView().getTheDayAfterTomorrowWeather()};
        TextView[] temperatures = {getView().getTodayTemperature(), getView().getTomorrowTemperature(), getView().getTheDayAfterTomorrowTemperature()};
        // Stops at three days or at the end of the forecast. Example: two entries fill today and
        // tomorrow and leave the third pair as it was.
        for (int i = 0; i < weathers.length && i < forecast.size(); i++) {
            weathers[i].setText(forecast.get(i).weather);
            temperatures[i].setText(forecast.get(i).temperature);
        }
        // The icon is taken from today's entry only and is skipped when the forecast is empty.
        if (forecast.size() > 0) {
            ImgLoadUtil.getInstance().displayImage(forecast.get(0).image, getView().getImgWeatherIco(), 0);
        }
    }

    /**
     * Asks for the hotels near the scenic area, in the city named by its region less the last
     * character. An unknown city or a failed request gives an empty list, which hides the section.
     */
    @Override
    public void getScenicHotelData(String url, TourDetailsRspModel model) {
        // Drops only the last character. Example: a six-character region gives its first five as
        // the city name for the lookup.
        final String cityName = model.region.substring(0, model.region.length() - 1);
        List<NiDingHotelCityRspModel.ListBean> cities = NiDingTravelHelper.loadNiDingHotelCity(mContext).list;
        // -1 when the city list is missing or has no match; either case sends the empty hotel
        // result.
        int cityIndex = cities == null ? -1 : NiDingTravelHelper.getCityIndex(cities, cityName);
        if (cityIndex < 0) {
            getView().getScenicHotelDataSuccess(emptyHotels(), cityName);
            return;
        }
        // Stored because the hotel request here and the hotel page opened later both need it.
        mCityId = cities.get(cityIndex).cityId;
        // A separate hotel-list presenter with an inline view that forwards its results to this
        // screen. Its loading calls are ignored, and the request uses page 1 and the area's
        // coordinates.
        new MoreTourScenicHotelPresenter(new MoreTourScenicHotelContract.View() {
            @Override
            public void getScenicHotelListDataSuccess(NiDingTravelHotelRspModel hotelRspModel) {
                if (getView() != null) {
                    getView().getScenicHotelDataSuccess(hotelRspModel, cityName);
                }
            }

            // An error still sends an empty list, so the view can settle the section instead of
            // waiting.
            @Override
            public void showError(String str) {
                LogUtils.e("getScenicHotelData--->", str);
                if (getView() != null) {
                    getView().getScenicHotelDataSuccess(emptyHotels(), cityName);
                }
            }

            @Override
            public void showLoading() {
            }
        }, mContext).getScenicHotelListData(url, mCityId, 1, model.sceneLat, model.sceneLng);
    }

    /**
     * Gives a non-null, empty list, so the view can treat it as zero hotels.
     */
    private static NiDingTravelHotelRspModel emptyHotels() {
        NiDingTravelHotelRspModel model = new NiDingTravelHotelRspModel();
        model.list = new ArrayList<>();
        return model;
    }

    /**
     * Shows the hotels; a tap opens the hotel page for a logged-in user with a bound mobile, as on
     * the "more hotels" screen.
     */
    @Override
    public void initScenicHotel(NiDingTravelHotelRspModel hotelModel, String token) {
        getView().getHotelRecyclerView().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the token along with the hotel list.
        final HotelReservationListAdapter adapter = new HotelReservationListAdapter(R.layout.item_hotel_reservation, hotelModel.list, token);
        getView().getHotelRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Login is checked first and mobile binding second; the hotel page opens only when
                // both pass.
                if (!Account.isLogin(mContext)) {
                    Account.startLogin(mContext);
                } else if (!Account.isBindingMobile(mContext)) {
                    ToastUtils.showShortToast("请先绑定手机号，才能进行后续操作");
                    Account.startBindingMobile(mContext);
                } else {
                    NiDingTravelHotelRspModel.ListBean hotel = adapter.getData().get(position);
                    String mobile = Account.getMobile(mContext);
                    // The signature is the MD5 of fixed strings followed by the mobile and the
                    // hotel id, in that order, and is then uppercased.
                    String secretKey = MD5.getMD5Encrypt("YOUR_NIDING_API_KEY" + "YOUR_NIDING_SIGN_KEY"
                            + "YOUR_NIDING_APP_ID" + mobile + hotel.hotelid).toUpperCase();
                    JSONObject jsonObject = new JSONObject();
                    // The stay defaults to checking in today and out tomorrow.
                    jsonObject.put("checkindate", TimeUtils.getTodayDateString());
                    jsonObject.put("checkoutdate", TimeUtils.getTomorrowDateString());
                    jsonObject.put("cityid", mCityId);
                    jsonObject.put("hotelid", hotel.hotelid);
                    jsonObject.put("mobile", mobile);
                    jsonObject.put("secretkey", secretKey);
                    // The JSON is Base64-encoded into a single parameter of the hotel page URL.
                    String hotelparam = EncodeUtils.base64EncodeToString(jsonObject.toString());
                    NiDingHotelH5DetailsActivity.actionStart(mContext, hotel.hotelname, ApiService.Post.getNiDingTravelHotelInfo(hotelparam));
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the view detaches; they are dropped.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_VIDEO_CONTROL:
                    hideVideoControl();
                    break;
                case MSG_UPDATE_SEEKBAR_POSITION:
                    // Milliseconds become whole seconds, matching the seek bar maximum set in
                    // onPrepared. Example: 65400 ms gives 65, shown as "01:05".
                    int currentSecond = (int) getView().getVideoView().getCurrentPosition() / 1000;
                    getView().getSeekBar().setProgress(currentSecond);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), currentSecond);
                    // Queues the next update itself, so the loop runs until playOrPause, a seek
                    // drag or destroy removes it.
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        // Playback starts with the controls shown; they hide after DELAYED_TIME.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, DELAYED_TIME);
        int second = (int) getView().getVideoView().getDuration() / 1000;
        // Example: 720 wide by 1280 high counts as vertical; a square video does not.
        isVerticalScreen = getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight();
        if (isVerticalScreen) {
            setVideoPageSize(0);
        }
        updateTextViewWithTimeFormat(getView().getTimeTotal(), second);
        getView().getSeekBar().setMax(second);
        // A duration of zero keeps seeking disabled.
        getView().getSeekBar().setEnabled(second != 0);
        startPlay();
        // Removes before sending, so a second prepare does not start a second update loop.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The controls are shown at the end so the play button is reachable, with its icon read
        // from the stopped player.
        showVideoControl();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percentage is written into the loading label even while the label is hidden.
        getView().getLoadingPercent().setText(mContext.getString(R.string.loading_percent, percent));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Pauses during buffering and remembers it only when the video was playing.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                showControlLoading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    needResume = false;
                    startPlay();
                }
                hideControlLoading();
                break;
        }
        // Returns true for every info event, including the ones not handled above.
        return true;
    }

    /** A touch on the video shows the controls, which hide again after a delay. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN while the controls are hidden. Returning false leaves the touch
        // to the video view as well.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            showVideoControl();
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, DELAYED_TIME);
        }
        return false;
    }

    @Override
    public void destroy() {
        // A null token removes every pending message of both kinds, which ends the seek bar loop.
        mHandler.removeCallbacksAndMessages(null);
        isFullScreen = false;
        super.destroy();
    }
}
