/*
 * Builds the custom AMap info window for a tour map marker and runs the actions offered on it. The
 * host calls setData with the marker's MapMarkersRspModel. Each getInfoWindow call then inflates a
 * fresh layout, rebinds every view field to it, shows only the action buttons that hotShow
 * selects, and routes their clicks through onClick. For charged markers, a click first asks the
 * server for the buy status. Allowed actions then open navigation, a panorama link, a voice player
 * dialog, an image-text sheet, or a video fetch whose result goes to the TourVideoChangeListener.
 * One VoicePlayerView, one ProgressDialog and the latest WebView are kept across windows and
 * dialogs.
 */
package com.ixrozo.wda.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.ixrozo.wda.common.floatvideo.FloatVideoService;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.JavaScriptUtils;
import com.ixrozo.wda.common.utils.MapNavigationUtils;
import com.ixrozo.wda.common.utils.SizeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VoicePlayerSeekBarChangeEvent;
import com.ixrozo.wda.common.widget.VoicePlayerView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.model.api.tour.PlayPathRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import java.util.ArrayList;

/**
 * Acts as both the map's window adapter and the click listener for every action button in the
 * windows it builds, so all clicks read the marker and model stored last.
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {
    /**
     * Used to inflate layouts, read strings, build dialogs and start activities; it must be able
     * to host dialogs, since ProgressDialog, Dialog and BottomSheetDialog are created from it.
     */
    protected Context mContext;
    /**
     * Model of the marker whose window is shown; initView and every click handler read it without
     * a null check, so setData must run before the map requests a window.
     */
    protected MapMarkersRspModel mMarkersRspModel;
    /**
     * Marker of the most recently built window; handlers use its position for navigation and hide
     * its window after an action.
     */
    private Marker mMarker;
    /**
     * Receives the VideoInfo built in getVideoPlayPath; it must be set before a video or animation
     * request succeeds, since it is called without a null check.
     */
    private TourVideoChangeListener mTourVideoChangeListener;
    /**
     * When present and showing, its floating video is hidden before a new video path is fetched.
     */
    private FloatVideoService.FloatVideoBinder mFloatVideoBinder;
    /**
     * Single player created in the constructor and reused by every voice dialog; the other actions
     * pause it so audio stops when the user moves to navigation, a panorama page or a video.
     */
    private VoicePlayerView voicePlayer;

    /**
     * Action buttons of the current window; initHotActionShow sets their visibility and initView
     * attaches this adapter as their click listener.
     */
    private LinearLayout mActionNavigation;
    private LinearLayout mActionPanorama;
    private LinearLayout mActionVideo;
    private LinearLayout mActionAnimation;
    private LinearLayout mActionGame;
    private LinearLayout mActioVoice;
    private LinearLayout mActionImageText;
    private TextView mMarkerTitle;
    private TextView mChargeStatus;
    private TextView mMarkerDesc;
    private ImageView mMarkerImage;

    /**
     * Separators whose visibility initHotActionShow sets together with the buttons, per hotShow
     * value.
     */
    private View mDividerView0;
    private View mDividerView1;
    private View mDividerView2;
    private View mDividerView3;
    private View mDividerView4;
    private View mDividerView5;

    /**
     * WebView of the latest image-text sheet, kept so it can be destroyed before the next sheet
     * replaces it, or by the host through destroyWebView.
     */
    private WebView mWebView;

    public void setTourVideoChangeListener(TourVideoChangeListener tourVideoChangeListener) {
        mTourVideoChangeListener = tourVideoChangeListener;
    }

    /**
     * Stores the floating video binder; a null binder only skips the hide step in actionClick.
     */
    public void getFloatVideoBinder(FloatVideoService.FloatVideoBinder videoBinder) {
        mFloatVideoBinder = videoBinder;
    }

    public InfoWinAdapter(Context context) {
        mContext = context;
        voicePlayer = new VoicePlayerView();
    }

    public void setData(MapMarkersRspModel markersRspModel) {
        mMarkersRspModel = markersRspModel;
    }

    /**
     * Returns the shared player used by every voice dialog.
     */
    public VoicePlayerView getVoicePlayer() {
        return voicePlayer;
    }

    /**
     * Returning null leaves the whole window content to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Called by the map for the marker whose window opens; the marker is stored first because the
     * click handlers of the returned view act on mMarker.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        mMarker = marker;
        return initView();
    }

    /**
     * Inflates a new window on each call, so the view fields always point at the latest window.
     */
    private View initView() {
        View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.tour_map_infor_window, null);
        mActionNavigation = (LinearLayout) infoWindow.findViewById(R.id.action_navigation);
        mActionPanorama = (LinearLayout) infoWindow.findViewById(R.id.action_panorama);
        mActionVideo = (LinearLayout) infoWindow.findViewById(R.id.action_video);
        mActioVoice = (LinearLayout) infoWindow.findViewById(R.id.action_voice);
        mActionImageText = (LinearLayout) infoWindow.findViewById(R.id.action_image_text);
        mActionAnimation = (LinearLayout) infoWindow.findViewById(R.id.action_animation);
        mActionGame = (LinearLayout) infoWindow.findViewById(R.id.action_game);
        mMarkerTitle = (TextView) infoWindow.findViewById(R.id.marker_title);
        mChargeStatus = (TextView) infoWindow.findViewById(R.id.charge_status);
        mMarkerDesc = (TextView) infoWindow.findViewById(R.id.marker_decs);
        mMarkerImage = (ImageView) infoWindow.findViewById(R.id.marker_image);

        mDividerView0 = infoWindow.findViewById(R.id.divider_view0);
        mDividerView1 = infoWindow.findViewById(R.id.divider_view1);
        mDividerView2 = infoWindow.findViewById(R.id.divider_view2);
        mDividerView3 = infoWindow.findViewById(R.id.divider_view3);
        mDividerView4 = infoWindow.findViewById(R.id.divider_view4);
        mDividerView5 = infoWindow.findViewById(R.id.divider_view5);
        // Must run after all buttons and dividers are bound, since it sets their visibility.
        initHotActionShow(mMarkersRspModel.hotShow);
        // Values other than 1 and 2 leave the charge label as the layout defines it.
        switch (mMarkersRspModel.charge) {
            case 1://免费
                mChargeStatus.setVisibility(View.GONE);
                break;
            case 2://需收费
                mChargeStatus.setVisibility(View.VISIBLE);
                // A non-empty interval text from the model takes precedence; when it is null or
                // empty, the generic string resource is shown instead.
                if(!TextUtils.isEmpty(mMarkersRspModel.interval)){
                    mChargeStatus.setText(mMarkersRspModel.interval);
                }else {
                    mChargeStatus.setText(mContext.getString(R.string.txt_rechargeable));
                }
                break;
        }
        mMarkerTitle.setText(mMarkersRspModel.hotTitle);
        mMarkerDesc.setText(mMarkersRspModel.hotOutline);
        ImgLoadUtil.getInstance().displayImage(mMarkersRspModel.thumbnailUrl, mMarkerImage, 0);
        // All seven buttons share this adapter as their listener; onClick tells them apart by view
        // id.
        mActionVideo.setOnClickListener(this);
        mActionPanorama.setOnClickListener(this);
        mActionNavigation.setOnClickListener(this);
        mActioVoice.setOnClickListener(this);
        mActionImageText.setOnClickListener(this);
        mActionAnimation.setOnClickListener(this);
        mActionGame.setOnClickListener(this);
        return infoWindow;
    }

    /**
     * Gates on the marker's charge value. Value 1 runs the action at once; value 2 lets navigation
     * through directly and checks the purchase for the rest; any other value runs nothing.
     */
    @Override
    public void onClick(View view) {
        switch (mMarkersRspModel.charge) {
            case 1:
                actionClick(view);
                break;
            case 2:
                // Navigation skips the buy-status request, so it works even before purchase.
                if (view.getId() == R.id.action_navigation) {
                    MapNavigationUtils.Navigation(mMarker.getPosition(), mContext, mMarkersRspModel.hotTitle);
                    mMarker.hideInfoWindow();
                    voicePlayer.pause();
                } else {
                    // The loading dialog stays up until one of the two callbacks hides it.
                    showProgressDialog(mContext.getString(R.string.prompt_loading));
                    // Requests the buy status for the marker's unitId with the stored auth key;
                    // the callback decides whether the action runs.
                    TourDetailHelper.getBuyStatus(ApiService.getBuyStatus(Account.getAuthKey(mContext), mMarkersRspModel.unitId), mContext, new DataSource.Callback<BuyStatusRspModel>() {
                        @Override
                        public void onDataLoaded(BuyStatusRspModel buyStatusRspModel) {
                            hideProgressDialog();
                            // Status 1 runs the original action; 0 and 2 show different hints and
                            // both open the payment screen with the returned model; any other
                            // status only leaves the dialog hidden.
                            switch (buyStatusRspModel.status) {
                                case 0:
                                    ToastUtils.showShortToast(mContext.getString(R.string.txt_hint_no_buy));
                                    VideoTourPayActivity.actionStart(mContext, buyStatusRspModel);
                                    break;
                                case 1:
                                    actionClick(view);
                                    break;
                                case 2:
                                    ToastUtils.showShortToast(mContext.getString(R.string.txt_hint_past_due));
                                    VideoTourPayActivity.actionStart(mContext, buyStatusRspModel);
                                    break;
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String tip) {
                            hideProgressDialog();
                            ToastUtils.showShortToast(tip);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs the action for the clicked button id; ids without a case do nothing.
     */
    private void actionClick(View view) {
        switch (view.getId()) {
            // Video and animation take the same path: hide a showing floating video, show the
            // loading dialog, fetch play paths for videoSourceId and pause voice. The info window
            // is hidden later, once getVideoPlayPath's request succeeds.
            case R.id.action_video:
                if (mFloatVideoBinder != null && mFloatVideoBinder.isShowing())
                    mFloatVideoBinder.hideFloatVideo();
                showProgressDialog(mContext.getString(R.string.prompt_loading));
                getVideoPlayPath(ApiService.getVideoTourPathList(mMarkersRspModel.videoSourceId, Account.getAuthKey(mContext)));
                voicePlayer.pause();
                break;
            case R.id.action_panorama:
                ExternalLinksActivity.actionStart(mContext, mMarkersRspModel.hotTitle, mMarkersRspModel.panoramaUrl, false, false);
                mMarker.hideInfoWindow();
                voicePlayer.pause();
                break;
            case R.id.action_navigation:
                MapNavigationUtils.Navigation(mMarker.getPosition(), mContext, mMarkersRspModel.hotTitle);
                mMarker.hideInfoWindow();
                voicePlayer.pause();
                break;
            // Voice is not paused here because showVoiceDialog starts the new path on the same
            // player.
            case R.id.action_voice:
                showVoiceDialog(mMarkersRspModel.hotTitle, mMarkersRspModel.mp3MusicUrl);
                mMarker.hideInfoWindow();
                break;
            case R.id.action_image_text:
                // textUrl is passed as the image description; the sheet decides whether textHtml
                // or the image and description are shown.
                showImageTextDialog(mMarkersRspModel.hotTitle, mMarkersRspModel.imgUrl, mMarkersRspModel.textUrl, mMarkersRspModel.textHtml);
                mMarker.hideInfoWindow();
                break;
            case R.id.action_animation:
                if (mFloatVideoBinder != null && mFloatVideoBinder.isShowing())
                    mFloatVideoBinder.hideFloatVideo();
                showProgressDialog(mContext.getString(R.string.prompt_loading));
                getVideoPlayPath(ApiService.getVideoTourPathList(mMarkersRspModel.videoSourceId, Account.getAuthKey(mContext)));
                voicePlayer.pause();
                break;
            case R.id.action_game:
                // Only shows a toast built from a literal prefix and hotAddUserName.
                ToastUtils.showShortToast("游戏" + mMarkersRspModel.hotAddUserName);
                mMarker.hideInfoWindow();
                voicePlayer.pause();
                break;
        }
    }

    /**
     * Sets button and divider visibility from hotShow, with navigation visible in every listed
     * case. Value 0 shows navigation alone. Values 1 to 6 each add one action (1 voice, 2
     * image-text, 3 video, 4 panorama, 5 animation, 6 game). The multi-digit values show the
     * actions of their digits: 12 shows voice and image-text, 34 panorama and video, and 123
     * video, image-text and voice. Unlisted values change nothing, so the inflated layout's
     * visibility stands.
     */
    private void initHotActionShow(int actionValue) {
        switch (actionValue) {
            case 0:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.VISIBLE);
                break;
            case 1:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.VISIBLE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.VISIBLE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 2:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.VISIBLE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.VISIBLE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 3:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.VISIBLE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.VISIBLE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 4:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.VISIBLE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.VISIBLE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 5:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.VISIBLE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.VISIBLE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 6:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.VISIBLE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.GONE);
                mDividerView3.setVisibility(View.GONE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.VISIBLE);
                break;
            case 12:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.GONE);
                mActionImageText.setVisibility(View.VISIBLE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.VISIBLE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.VISIBLE);
                mDividerView3.setVisibility(View.VISIBLE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 34:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.VISIBLE);
                mActionVideo.setVisibility(View.VISIBLE);
                mActionImageText.setVisibility(View.GONE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.GONE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.GONE);
                mDividerView2.setVisibility(View.VISIBLE);
                mDividerView3.setVisibility(View.VISIBLE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
            case 123:
                mActionNavigation.setVisibility(View.VISIBLE);
                mActionPanorama.setVisibility(View.GONE);
                mActionVideo.setVisibility(View.VISIBLE);
                mActionImageText.setVisibility(View.VISIBLE);
                mActionAnimation.setVisibility(View.GONE);
                mActionGame.setVisibility(View.GONE);
                mActioVoice.setVisibility(View.VISIBLE);

                mDividerView0.setVisibility(View.GONE);
                mDividerView1.setVisibility(View.VISIBLE);
                mDividerView2.setVisibility(View.VISIBLE);
                mDividerView3.setVisibility(View.VISIBLE);
                mDividerView4.setVisibility(View.GONE);
                mDividerView5.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Builds a 300 by 130 dp dialog anchored to the bottom that plays path through the shared
     * player; the player's seek bar and time labels are rebound to this dialog's views before
     * playback starts.
     */
    private void showVoiceDialog(String name, String path) {
        Dialog voiceDialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_tour_voice, null);
        final TextView title = (TextView) view.findViewById(R.id.txt_title);
        final TextView currentTime = (TextView) view.findViewById(R.id.time_current);
        TextView totalTime = (TextView) view.findViewById(R.id.time_total);
        SeekBar playSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        final ImageButton mPlayOrPause = (ImageButton) view.findViewById(R.id.play_pause);
        title.setText(name);
        voicePlayer.setSeekBar(playSeekBar);
        voicePlayer.setTimeTotal(totalTime);
        voicePlayer.setTimeCurrent(currentTime);
        // Starts the URL right away, before the dialog is shown.
        voicePlayer.playUrl(path);
        // The seek listener gets the same player and current-time label, so dragging acts on the
        // shared playback.
        playSeekBar.setOnSeekBarChangeListener(new VoicePlayerSeekBarChangeEvent(voicePlayer, currentTime));
        mPlayOrPause.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Toggles on the media player's actual state rather than a stored flag, and swaps
                // the icon to the opposite action.
                if (voicePlayer.mediaPlayer.isPlaying()){
                    voicePlayer.pause();
                    mPlayOrPause.setImageResource(R.drawable.play_btn_style);
                }
                else {
                    voicePlayer.play();
                    mPlayOrPause.setImageResource(R.drawable.pause_btn_style);
                }
            }
        });
        voiceDialog.setContentView(view);
        Window window = voiceDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Sizes are converted from dp to pixels so the dialog keeps the same physical size across
        // screen densities.
        wl.height = SizeUtils.dp2px(130f);
        wl.width = SizeUtils.dp2px(300f);
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        voiceDialog.show();
    }

    /**
     * Shows a bottom sheet with either HTML content in a WebView or an image plus a description;
     * htmlContent wins whenever it is non-empty.
     */
    private void showImageTextDialog(String title, final String imgUrl, String imgDesc, String htmlContent) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tour_image_text, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_name);
        TextView desc = (TextView) view.findViewById(R.id.txt_desc);
        ImageView mImageView = (ImageView) view.findViewById(R.id.img_image);
        // Destroys the previous sheet's WebView before the field is pointed at the new one, so at
        // most one WebView is held here.
        destroyWebView();
        mWebView = (WebView) view.findViewById(R.id.web_view);
        txt_title.setText(title);
        if (!TextUtils.isEmpty(htmlContent)) {
            mWebView.setVisibility(View.VISIBLE);
            desc.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            initWebView(mWebView);
            // Makes images fit the sheet: every "<img" gets an inline max-width style and every
            // "width=530" becomes "width=340". For example, <img src=a width=530> becomes <img
            // style='max-width:100%;height:auto;' src=a width=340>.
            String htmlCon = htmlContent.replace("<img", "<img style='max-width:100%;height:auto;'").replace("width=530", "width=340");
            // Loads the string directly, with the charset given in the MIME type and no base URL.
            mWebView.loadData(htmlCon, "text/html; charset=UTF-8", null);
        } else {
            mWebView.setVisibility(View.GONE);
            desc.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            ImgLoadUtil.getInstance().displayImage(imgUrl, mImageView, 0);
            // The description is parsed as HTML before being set on the TextView.
            desc.setText(Html.fromHtml(imgDesc));
            // Tapping the image opens the picture viewer with a one-item list starting at index 0.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(imgUrl);
                    LookPicturesActivity.actionStart(mContext, pathList, 0);
                }
            });
        }
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Fetches play paths for a video or animation action; both callbacks hide the loading dialog.
     */
    private void getVideoPlayPath(String url) {
        TourDetailHelper.getVideoPlayPath(url, mContext, new DataSource.Callback<PlayPathRspModel>() {
            @Override
            public void onDataLoaded(PlayPathRspModel playPathRspModel) {
                hideProgressDialog();
                // The info window is hidden once the request succeeds, even if no path comes back.
                mMarker.hideInfoWindow();
                // A null or empty list ends here with no video change.
                if (playPathRspModel.mediaPath == null || playPathRspModel.mediaPath.isEmpty())
                    return;
                // The first entry's path becomes the one to play and the full list goes along;
                // three returned paths give path 0 as current and all three in the VideoInfo.
                VideoInfo videoInfo = new VideoInfo("", "", playPathRspModel.mediaPath.get(0).path, 0, playPathRspModel.mediaPath);
                mTourVideoChangeListener.onTourVideoChanged(videoInfo);
            }

            @Override
            public void onDataNotAvailable(String tip) {
                hideProgressDialog();
                ToastUtils.showShortToast(tip);
            }
        });
    }

    /**
     * One dialog shared by every loading step in this adapter, created lazily on first use.
     */
    protected ProgressDialog mProgressDialog;

    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(mContext);
        return mProgressDialog;
    }

    /**
     * Reuses the same dialog, so a second show while it is visible only updates the message.
     */
    public void showProgressDialog(String message) {
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * Also sets cancelability, which then persists for later calls of the other overload because
     * the same dialog is reused.
     */
    public void showProgressDialog(boolean cancelable, String message) {
        getProgressDialog().setCancelable(cancelable);
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * Goes through getProgressDialog, so calling it before any show creates a dialog only to
     * dismiss it.
     */
    public void hideProgressDialog() {
        getProgressDialog().dismiss();
    }

    /**
     * Implemented by the host to play the VideoInfo built from a marker's play paths.
     */
    public interface TourVideoChangeListener {
        void onTourVideoChanged(VideoInfo videoInfo);
    }

    /**
     * Prepares the WebView for the image-text sheet. It clears leftover history, cache and form
     * data, enables JavaScript and DOM storage, registers the JavaScriptUtils object under the
     * name "imagelistner", and routes every link outside the WebView.
     */
    private void initWebView(final WebView webView) {
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webView.requestFocusFromTouch();
        final JavaScriptUtils javascriptInterface = new JavaScriptUtils(mContext);
        webView.addJavascriptInterface(javascriptInterface, "imagelistner");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setDomStorageEnabled(true); //开启本地DOM存储
        // The later false calls override this one, so network images do load.
        webSettings.setBlockNetworkImage(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setNeedInitialFocus(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // After each page finishes, passes the WebView to the interface object so image click
            // handling is attached to the loaded page.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                javascriptInterface.addImageClickListner(webView);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                ToastUtils.showShortToast("加载出现错误。。。");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every link opens ExternalLinksActivity titled with the marker's title; returning
            // true keeps the WebView on its current content.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ExternalLinksActivity.actionStart(mContext, mMarkersRspModel.hotTitle, url, false, false);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    /**
     * Does nothing if no sheet has been shown yet, because mWebView is still null.
     */
    public void destroyWebView() {
        if (mWebView != null)
            mWebView.destroy();
    }
}
