/*
 * Shows the details of one video tour, chosen by bigId: cover and player, description, narration,
 * nearby hotels, visit guidance and weather, plus buy, map, guidance, hotel and navigation
 * actions. initWidget has the presenter set up the player and seek bar, then initData asks for the
 * details. getTourDetailsSuccess stores them in mTourDetailsData and passes each section to the
 * presenter, which fills the views it reads through the getters at the end of the class. The buy
 * status is fetched when the user is logged in and kept in mBuyStatusRspModel. Back handling
 * depends on isFromSp and on the presenter's static full-screen flag.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.MapNavigationUtils;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.TourDetailsRspModel;
import com.ixrozo.wda.presenter.tour.TourDetailsContract;
import com.ixrozo.wda.presenter.tour.TourDetailsPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public class TourDetailsActivity extends PresenterActivity<TourDetailsContract.Presenter>
        implements TourDetailsContract.View, View.OnClickListener {

    Toolbar mToolbar;
    VideoView mVideoView;
    ImageButton mPlayPause;
    LinearLayout mControlLoading;
    TextView mLoadingPercent;
    ImageButton mVideoScale;
    TextView mTimeCurrent;
    SeekBar mSeekbar;
    TextView mTimeTotal;
    RelativeLayout mVideoControl;
    CenterLayout mVideoCenter;
    ImageView mCoverBack;
    ImageView mCoverPlay;
    FrameLayout mVideoCoverLayout;
    ImageView mTourScenicCover;
    TextView mTourScenicName;
    ExpandableTextView mTourScenicDesc;
    RecyclerView mLabelRecyclerView;
    TextView mToBuying;
    TextView mToTourMap;
    MultipleStatusView mMultipleStatusView;
    TextView mVideoSize;
    TextView mImgDescSize;
    TextView mPanoramaSize;
    TextView mTotalSize;
    TextView mPlayTime;
    TextView mWjtTakeYouToTour;
    TextView mVisitGuidanceMore;
    TextView mTourScenicHotelMore;
    TextView mOpenTime;
    TextView mTicketRates;
    TextView mScenicAddress;
    TextView mToHere;
    RecyclerView mHotelRecyclerView;
    LinearLayout mLayoutHotelReservation;
    ImageView mImgWeatherIco;
    TextView mTodayWeather;
    TextView mTodayTemperature;
    TextView mTomorrowWeather;
    TextView mTomorrowTemperature;
    TextView mTheDayAfterTomorrowWeather;
    TextView mTheDayAfterTomorrowTemperature;
    LinearLayout mLayoutScenicWeather;


    /**
     * Intent extra keys; actionStart and initArgs must use the same strings.
     */
    private static final String TAG_BIG_ID = "bigId";
    private static final String TAG_IS_FROM_SP = "isFromSp";
    /**
     * Id of the tour shown. It is used for the first details request and again for the retry in
     * showError.
     */
    private int mBigId;
    /**
     * Set only in getTourDetailsSuccess. The click cases, the cover play and onRestart all read
     * their URLs, ids and coordinates from it.
     */
    private TourDetailsRspModel mTourDetailsData;
    /**
     * When true, back from the normal-size player opens MainActivity before finishing instead of
     * only finishing.
     */
    private boolean isFromSp;
    /**
     * Stays null until a buy-status request succeeds. Once set, the buy button uses it without
     * asking the server again; onRestart refreshes it.
     */
    private BuyStatusRspModel mBuyStatusRspModel;

    /**
     * TourClassifyListActivity passes false for isFromSp.
     */
    public static void actionStart(Context context, int bigId, boolean isFromSp) {
        Intent intent = new Intent(context, TourDetailsActivity.class);
        intent.putExtra(TAG_BIG_ID, bigId);
        intent.putExtra(TAG_IS_FROM_SP, isFromSp);
        context.startActivity(intent);
    }

    @Override
    protected TourDetailsContract.Presenter initPresenter() {
        return new TourDetailsPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Missing extras give 0 for the id and false for the flag.
        mBigId = bundle.getInt(TAG_BIG_ID);
        isFromSp = bundle.getBoolean(TAG_IS_FROM_SP);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        // The status bar is made translucent as a side step when the layout id is asked for.
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_tour_details;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_mask_back_black);
        // 初始化占位布局
        setPlaceHolderView(mMultipleStatusView);
        // The presenter sets up the player and seek bar through the getters below, before any
        // details are loaded.
        mPresenter.initVideoView();
        mPresenter.initSeekBar();
        // 播放 / 暂停 / 全屏放大缩小
        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        // 默认封面返回
        mCoverBack.setOnClickListener(this);
        // 默认封面播放
        mCoverPlay.setOnClickListener(this);
        // 去购买
        mToBuying.setOnClickListener(this);
        // 去导览地图
        mToTourMap.setOnClickListener(this);
        // 查看更多周边推荐
        mTourScenicHotelMore.setOnClickListener(this);
        // 查看更多导览
        mVisitGuidanceMore.setOnClickListener(this);
        // 到这儿去
        mToHere.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The response arrives in getTourDetailsSuccess, or in showError if the request fails.
        mPresenter.getTourDetails(mBigId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the pay screen or elsewhere: the purchase may have changed, so the kept status
        // is asked for again.
        if (mTourDetailsData != null && Account.isLogin(this)) {
            // The null check skips this when the details never loaded, because the request needs
            // unitId from them.
            mPresenter.getTourBuyStatus(ApiService.getBuyStatus(Account.getAuthKey(this), mTourDetailsData.unitId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_scale:
                // The full-screen state is a static field on the presenter class, not on this
                // instance, so every instance shares it.
                if (!TourDetailsPresenter.isFullScreen) {
                    mPresenter.setFullScreen();
                } else {
                    mPresenter.setMinScreen();
                }
                break;
            case R.id.img_cover_back:
                onBackPressed();
                break;
            case R.id.img_cover_play:
                // The cover is swapped for the player area, and the video URL from the loaded
                // details is set on the VideoView.
                mVideoCenter.setVisibility(View.VISIBLE);
                mVideoCoverLayout.setVisibility(View.GONE);
                mVideoView.setVideoPath(mTourDetailsData.videoUrl);
                break;
            case R.id.btn_to_buying:
                // A status already kept from getTourBuyStatusSuccess opens the pay screen at once,
                // whatever its value.
                if (mBuyStatusRspModel != null) {
                    VideoTourPayActivity.actionStart(this, mBuyStatusRspModel);
                } else {
                    // With no kept status, the status is fetched behind a progress dialog. This
                    // result is not stored in mBuyStatusRspModel, so the next tap fetches again
                    // unless getTourBuyStatusSuccess has set it by then.
                    showProgressDialog(false, getString(R.string.loading));
                    TourDetailHelper.getBuyStatus(ApiService.getBuyStatus(Account.getAuthKey(this), mTourDetailsData.unitId)
                            , this, new DataSource.Callback<BuyStatusRspModel>() {
                                @Override
                                public void onDataLoaded(BuyStatusRspModel buyStatusRspModel) {
                                    hideProgressDialog();
                                    // Statuses 0 and 2 open the pay screen. Status 1 hides the buy
                                    // button, shows a toast and opens the map. Any other value
                                    // only closes the dialog.
                                    switch (buyStatusRspModel.status) {
                                        case 0:
                                        case 2:
                                            VideoTourPayActivity.actionStart(TourDetailsActivity.this, buyStatusRspModel);
                                            break;
                                        case 1:
                                            mToBuying.setVisibility(View.INVISIBLE);
                                            ToastUtils.showShortToast("您已购买");
                                            // The map screen takes a list-row bean, so the map
                                            // fields are copied from the details. The
                                            // btn_to_tour_map case builds the same bean.
                                            VideoTourRspModel.ListBean listBean = new VideoTourRspModel.ListBean();
                                            listBean.bigId = mTourDetailsData.bigId;
                                            listBean.title = mTourDetailsData.title;
                                            listBean.drawingMapUrl = mTourDetailsData.drawingMapUrl;
                                            listBean.videoUrl = mTourDetailsData.videoUrl;
                                            listBean.sceneLat = mTourDetailsData.sceneLat;
                                            listBean.sceneLng = mTourDetailsData.sceneLng;
                                            listBean.southwestLat = mTourDetailsData.southwestLat;
                                            listBean.southwestLng = mTourDetailsData.southwestLng;
                                            listBean.northeastLat = mTourDetailsData.northeastLat;
                                            listBean.northeastLng = mTourDetailsData.northeastLng;
                                            listBean.multiplyOrder = mTourDetailsData.multiplyOrder;
                                            TourMapActivity.actionStart(TourDetailsActivity.this, listBean);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onDataNotAvailable(String strRes) {
                                    hideProgressDialog();
                                    ToastUtils.showShortToast(strRes);
                                }
                            });

                }
                break;
            case R.id.btn_to_tour_map:
                // Same copy of map fields as in the status-1 branch above; a field added to one
                // copy should be added to the other.
                VideoTourRspModel.ListBean listBean = new VideoTourRspModel.ListBean();
                listBean.bigId = mTourDetailsData.bigId;
                listBean.title = mTourDetailsData.title;
                listBean.drawingMapUrl = mTourDetailsData.drawingMapUrl;
                listBean.videoUrl = mTourDetailsData.videoUrl;
                listBean.sceneLat = mTourDetailsData.sceneLat;
                listBean.sceneLng = mTourDetailsData.sceneLng;
                listBean.southwestLat = mTourDetailsData.southwestLat;
                listBean.southwestLng = mTourDetailsData.southwestLng;
                listBean.northeastLat = mTourDetailsData.northeastLat;
                listBean.northeastLng = mTourDetailsData.northeastLng;
                listBean.multiplyOrder = mTourDetailsData.multiplyOrder;
                TourMapActivity.actionStart(this, listBean);
                break;
            case R.id.tv_visit_guidance_more:
                // The guidance screen receives the six text fields straight from the loaded
                // details.
                VisitGuidanceActivity.actionStart(this, mTourDetailsData.openTime
                        , mTourDetailsData.traffic, mTourDetailsData.playRoute
                        , mTourDetailsData.playTime, mTourDetailsData.ticketPrice, mTourDetailsData.characteristic);
                break;
            case R.id.tv_tour_scenic_hotel_more:
                // The last character of region is dropped. Example: a five-character region passes
                // its first four characters, together with the scene coordinates.
                MoreTourScenicHotelActivity.actionStart(this, mTourDetailsData.region.substring(0, mTourDetailsData.region.length() - 1)
                        , mTourDetailsData.sceneLat, mTourDetailsData.sceneLng);
                break;
            case R.id.tv_to_here:
                // Navigation targets the scene's latitude and longitude, with the address passed
                // as text.
                MapNavigationUtils.Navigation(new LatLng(mTourDetailsData.sceneLat, mTourDetailsData.sceneLng), this, mTourDetailsData.address);
                break;
        }
    }

    /**
     * Called by the presenter with the loaded details. The buy-status request is sent before
     * mTourDetailsData is assigned, but it is built from the parameter, so it does not need the
     * field.
     */
    @Override
    public void getTourDetailsSuccess(TourDetailsRspModel tourDetailsRspModel) {
        // .判断是否登陆
        if (Account.isLogin(this)) {
            // 获取购买状态
            mPresenter.getTourBuyStatus(ApiService.getBuyStatus(Account.getAuthKey(this), tourDetailsRspModel.unitId));
        }
        // .赋值
        mTourDetailsData = tourDetailsRspModel;
        // .封面
        mPresenter.initVideoCover(tourDetailsRspModel);
        // .景区介绍
        mPresenter.initScenicDesc(tourDetailsRspModel, mTourDetailsData.title);
        // .讲解词
        mPresenter.initScenicExplain(tourDetailsRspModel, mTourDetailsData.title);
        // .周边宾馆
        if (!TextUtils.isEmpty(tourDetailsRspModel.region)) {
            // The loading placeholder stays up until getScenicHotelDataSuccess hides it. Only the
            // no-region branch below hides it here.
            mPresenter.getScenicHotelData(" http://hotelapi.niding.net", tourDetailsRspModel);
        } else {
            // 如果不存在 region，就隐藏周边宾馆功能
            hideLoading();
            // INVISIBLE keeps the hotel block's space in the layout, unlike the GONE used for the
            // weather block.
            mLayoutHotelReservation.setVisibility(View.INVISIBLE);
        }
        // .参观导览
        mPresenter.initVisitGuidance(tourDetailsRspModel);
        // .景区天气 forecast
        if (tourDetailsRspModel.weather.forecast != null) {
            // The forecast is checked for null but weather is read without a check, so the details
            // must always carry a weather object.
            mPresenter.initScenicWeather(tourDetailsRspModel.weather.forecast);
        } else {
            mLayoutScenicWeather.setVisibility(View.GONE);
        }
    }

    @Override
    public void getScenicHotelDataSuccess(NiDingTravelHotelRspModel niDingTravelHotelRspModel, String scenicName) {
        // Loading ends here whether the hotel list is empty or not.
        hideLoading();
        // An empty hotel list hides the hotel block in the same way as a missing region.
        if (niDingTravelHotelRspModel.list.size() != 0) {
            mPresenter.initScenicHotel(niDingTravelHotelRspModel, scenicName);
        } else {
            // 如果不存在周边宾馆，就隐藏周边宾馆功能
            mLayoutHotelReservation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getTourBuyStatusSuccess(BuyStatusRspModel model) {
        // The status is kept even for values outside 0 to 2. Those leave the button as it is but
        // still let the buy button open the pay screen directly.
        mBuyStatusRspModel = model;
        switch (model.status) {
            case 0:
            case 2:
                mToBuying.setVisibility(View.VISIBLE);
                break;
            case 1:
                mToBuying.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String str) {
        // Retry shows the loading placeholder and requests the details again for the same bigId.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlaceHolderView.triggerLoading();
                mPresenter.getTourDetails(mBigId);
            }
        });
        super.showError(str);
    }

    @Override
    public void onBackPressed() {
        // In both branches, full screen is left first, so the first back press only shrinks the
        // player.
        if (isFromSp) {
            if (TourDetailsPresenter.isFullScreen) {
                mPresenter.setMinScreen();
            } else {
                // MainActivity is started before finishing, so back leads to the main screen
                // rather than closing this screen alone.
                MainActivity.actionStart(this);
                finish();
            }
        } else {
            if (TourDetailsPresenter.isFullScreen) {
                mPresenter.setMinScreen();
            } else {
                finish();
            }
        }
    }


    /**
     * These getters hand the bound views to the presenter, which drives the player and fills each
     * section through them.
     */
    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public CenterLayout getVideoCenter() {
        return mVideoCenter;
    }

    @Override
    public SeekBar getSeekBar() {
        return mSeekbar;
    }

    @Override
    public RelativeLayout getVideoControl() {
        return mVideoControl;
    }

    @Override
    public TextView getTimeCurrent() {
        return mTimeCurrent;
    }

    @Override
    public ImageButton getPlayPause() {
        return mPlayPause;
    }

    @Override
    public ImageButton getVideoScale() {
        return mVideoScale;
    }

    @Override
    public TextView getTimeTotal() {
        return mTimeTotal;
    }

    @Override
    public TextView getLoadingPercent() {
        return mLoadingPercent;
    }

    @Override
    public LinearLayout getControlLoading() {
        return mControlLoading;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public ImageView getCoverPlay() {
        return mCoverPlay;
    }

    @Override
    public ImageView getTourScenicCover() {
        return mTourScenicCover;
    }

    @Override
    public TextView getTourScenicName() {
        return mTourScenicName;
    }

    @Override
    public ExpandableTextView getTourScenicDesc() {
        return mTourScenicDesc;
    }

    @Override
    public RecyclerView getLabelRecyclerView() {
        return mLabelRecyclerView;
    }

    @Override
    public TextView getToBuying() {
        return mToBuying;
    }

    @Override
    public TextView getTotalSize() {
        return mTotalSize;
    }

    @Override
    public TextView getPanoramaSize() {
        return mPanoramaSize;
    }

    @Override
    public TextView getVideoSize() {
        return mVideoSize;
    }

    @Override
    public TextView getImgDescSize() {
        return mImgDescSize;
    }

    @Override
    public TextView getPlayTime() {
        return mPlayTime;
    }

    @Override
    public TextView getWjtTakeYouToTour() {
        return mWjtTakeYouToTour;
    }

    @Override
    public RecyclerView getHotelRecyclerView() {
        return mHotelRecyclerView;
    }

    @Override
    public TextView getOpenTime() {
        return mOpenTime;
    }

    @Override
    public TextView getTicketRates() {
        return mTicketRates;
    }

    @Override
    public TextView getScenicAddress() {
        return mScenicAddress;
    }

    @Override
    public ImageView getImgWeatherIco() {
        return mImgWeatherIco;
    }

    @Override
    public TextView getTodayWeather() {
        return mTodayWeather;
    }

    @Override
    public TextView getTodayTemperature() {
        return mTodayTemperature;
    }

    @Override
    public TextView getTomorrowWeather() {
        return mTomorrowWeather;
    }

    @Override
    public TextView getTomorrowTemperature() {
        return mTomorrowTemperature;
    }

    @Override
    public TextView getTheDayAfterTomorrowWeather() {
        return mTheDayAfterTomorrowWeather;
    }

    @Override
    public TextView getTheDayAfterTomorrowTemperature() {
        return mTheDayAfterTomorrowTemperature;
    }

    /**
     * The presenter gets this screen as an Activity through this method.
     */
    @Override
    public Activity getVideoActivity() {
        return this;
    }

}
