/*
 * Exercises the scenic-area detail page: its content, the buy button for each purchase state, the
 * intro video controls, the buy and map flows, the visiting-guide link and the hand-off to a
 * navigation app. Tests seed the stub server with signIn and tours().addPurchase before the page
 * opens, because the button state follows the purchase status the page fetches. Asynchronous
 * results are waited for with await. Where a test must show that nothing changes, it uses
 * Host.runUntil with a condition that never holds, which lets pending work run out before the
 * assertion.
 */
package com.ixrozo.wda.tour;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.presenter.tour.TourDetailsPresenter;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.TourMapActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;
import com.ixrozo.wda.ui.activitys.tour.VisitGuidanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourDetailTest extends TourBase {

    private static final String INTRO = "http://www.scenic-guide.example/files/tour_yuelu_intro.mp4";

    @Test
    public void detailPageShowsTheAreaAndABuyButtonWhileNotBought() {
        signIn("lin", "13800000001");
        TourDetailsActivity page = detail(61);

        String shown = texts(page);
        // These strings are expected from the data served for area 61; each is asserted separately
        // so a failure names the missing text.
        for (String text : new String[]{"岳麓山", "秋日红叶尤为著名", "名山", "红叶", "约3小时", "全天开放", "免费（观光车20元）",
                "长沙市岳麓区登高路58号", "晴", "18~26℃", "多云", "小雨"}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_to_buying).getVisibility());
    }

    @Test
    public void buyButtonHidesWhenBoughtAndShowsWhenExpired() {
        ServerState.User lin = signIn("lin", "13800000001");
        // Purchase 601 lasts a day from now, and area 61's pay product carries that same unit id.
        tours().addPurchase(lin.id, 601, System.currentTimeMillis() + 86_400_000L);
        // A second purchase ended 1000 ms ago and so counts as expired.
        tours().addPurchase(lin.id, 602, System.currentTimeMillis() - 1000);

        TourDetailsActivity bought = detail(61);
        // The page opens with the button visible and hides it only when the status reply arrives,
        // so the test waits for the change first; INVISIBLE rather than GONE is what is expected.
        await(() -> bought.findViewById(R.id.btn_to_buying).getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.btn_to_buying).getVisibility());
        TourDetailsActivity expired = detail(62);
        // The condition never holds, so all pending work runs before the test checks that the
        // button stayed visible.
        Host.runUntil(() -> false);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.btn_to_buying).getVisibility());
    }

    @Test
    public void unknownAreaShowsTheServerError() {
        // Area 99 is not seeded on the server, and detail() would wait for text this page never
        // shows, so the page is launched by hand.
        TourDetailsActivity.actionStart(app, 99, false);
        TourDetailsActivity page = (TourDetailsActivity) launch(shadowOf(app).getNextStartedActivity());
        await(() -> texts(page).contains("景区不存在"));
    }

    @Test
    public void introVideoPlaysPausesSeeksAndGoesFullScreen() throws Exception {
        // 90 000 ms of fake media, which the page should show as 01:30 with a seek-bar maximum of
        // 90, one step per second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(INTRO), new ShadowMediaPlayer.MediaInfo(90_000, 200));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        TourDetailsActivity page = detail(61);
        SeekBar seekBar = (SeekBar) page.findViewById(R.id.seekbar);

        page.findViewById(R.id.img_cover_play).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_center).getVisibility());
        await(() -> player[0] != null && player[0].isPlaying());
        assertEquals("01:30", ((TextView) page.findViewById(R.id.time_total)).getText().toString());
        assertEquals(90, seekBar.getMax());
        // The player reports its buffer.
        Field listener = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        // Reads the buffering listener the page set on the player through reflection and calls it
        // with 45 percent, which the loading label should then show.
        listener.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) listener.get(player[0])).onBufferingUpdate(player[0], 45);
        assertTrue(((TextView) page.findViewById(R.id.loading_percent)).getText().toString().contains("45"));

        page.findViewById(R.id.play_pause).performClick();
        assertFalse(player[0].isPlaying());
        // Setting progress to 60 and ending the touch should seek to 60 × 1000 = 60 000 ms, on the
        // same one-second-per-step scale.
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        await(() -> player[0].getCurrentPosition() == 60_000);
        page.findViewById(R.id.play_pause).performClick();
        assertTrue(player[0].isPlaying());

        page.findViewById(R.id.video_scale).performClick();
        // isFullScreen is a static flag on the presenter, not state held by this page.
        assertTrue(TourDetailsPresenter.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        // In full screen, back only leaves full screen and brings the toolbar back; it does not
        // finish the page.
        page.onBackPressed();
        assertFalse(TourDetailsPresenter.isFullScreen);
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void buyOpensThePayScreenUntilBoughtThenSaysSoAndOpensTheMap() {
        // Opened before anyone signs in, this page holds no purchase status, and the final part of
        // the test depends on that.
        TourDetailsActivity openedAsGuest = detail(61);
        ServerState.User lin = signIn("lin", "13800000001");
        TourDetailsActivity.actionStart(app, 61, false);
        // Built with an ActivityController instead of launch, so the test can drive the lifecycle
        // calls later.
        ActivityController<TourDetailsActivity> shown = Robolectric.buildActivity(TourDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TourDetailsActivity page = shown.get();
        await(() -> texts(page).contains("约"));
        page.findViewById(R.id.btn_to_buying).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity below still receives it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoTourPayActivity.class.getName(), pay.getComponent().getClassName());
        BuyStatusRspModel product = (BuyStatusRspModel) pay.getSerializableExtra("PayRspInfo");
        assertEquals(601, product.unitId);
        assertEquals("30.00", product.price);

        // Bought meanwhile: back on the page the status is asked again, and the button goes.
        tours().addPurchase(lin.id, 601, System.currentTimeMillis() + 86_400_000L);
        shown.pause().stop().restart().start().resume();
        await(() -> page.findViewById(R.id.btn_to_buying).getVisibility() == View.INVISIBLE);

        // A page that knows no status asks at the tap.
        openedAsGuest.findViewById(R.id.btn_to_buying).performClick();
        // A user is now signed in and 601 is bought, so the tap should show the already-bought
        // toast and open the map rather than the pay screen.
        await(() -> "您已购买".equals(ShadowToast.getTextOfLatestToast()));
        Intent map = shadowOf(openedAsGuest).getNextStartedActivity();
        assertEquals(TourMapActivity.class.getName(), map.getComponent().getClassName());

        openedAsGuest.findViewById(R.id.btn_to_tour_map).performClick();
        // The map screen receives the area as a serializable ListBean under OverlayData, and its
        // bounds are compared to within 1e-9.
        VideoTourRspModel.ListBean area = (VideoTourRspModel.ListBean) shadowOf(openedAsGuest).getNextStartedActivity()
                .getSerializableExtra("OverlayData");
        assertEquals(61, area.bigId);
        assertEquals(112.9546, area.northeastLng, 1e-9);
        assertEquals(28.1705, area.southwestLat, 1e-9);
    }

    @Test
    public void guestTappingBuyIsToldToSignIn() {
        TourDetailsActivity page = detail(61);
        page.findViewById(R.id.btn_to_buying).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A guest tap starts no screen, so nothing is queued.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void moreOpensTheVisitingGuide() {
        TourDetailsActivity page = detail(61);
        page.findViewById(R.id.tv_visit_guidance_more).performClick();
        // host.follow is expected to return the guide screen the tap started, and its texts are
        // read from there.
        VisitGuidanceActivity guide = (VisitGuidanceActivity) host.follow(page);
        String shown = texts(guide);
        for (String text : new String[]{"全天开放", "地铁4号线湖南师大站下车，步行10分钟。", "东门 → 爱晚亭 → 麓山寺 → 云麓宫",
                "约3小时", "免费（观光车20元）", "免费入园，可预约讲解"}) {
            assertTrue(text, shown.contains(text));
        }
    }

    @Test
    public void goHereHandsThePlaceToAMapAppOrSaysThereIsNone() {
        TourDetailsActivity page = detail(61);
        page.findViewById(R.id.tv_to_here).performClick();
        // With no map app installed, the tap starts nothing and shows only a toast.
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // A map activity with a VIEW filter for the androidamap scheme is registered, so the
        // second tap resolves to it.
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(amap);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(amap, filter);
        page.findViewById(R.id.tv_to_here).performClick();
        Intent navigate = shadowOf(page).getNextStartedActivity();
        assertTrue(navigate.getDataString().startsWith("androidamap://navi?"));
        // The navigation URI lists latitude before longitude.
        assertTrue(navigate.getDataString().contains("lat=28.1855&lon=112.9397"));
    }
}
