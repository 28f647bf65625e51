/*
 * Robolectric tests of the training courses, each named after a job and started from the courses
 * tab of Home. detail opens a course through the real list and builds its detail screen with a
 * controller, so tests can pause and resume it and watch data reload. Media files are registered
 * with play so the shadow player knows their length, and seek stands in for a drag of the player's
 * bar. The final test calls the order and buy-state helpers directly to check the server's rules
 * on sign-in, order owner, channel and VIP expiry.
 */
package com.ixrozo.wda.train;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.TrainHelper;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.train.BuyingStateRspModel;
import com.ixrozo.wda.model.api.train.TrainOrderRspModel;
import com.ixrozo.wda.stub.MeApi;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.TrainApi;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.train.GroupBuyingH5PayActivity;
import com.ixrozo.wda.ui.activitys.train.TrainClassifyListActivity;
import com.ixrozo.wda.ui.activitys.train.TrainDetailActivity;
import com.ixrozo.wda.ui.activitys.train.TrainPayActivity;
import com.ixrozo.wda.ui.fragments.main.column.TrainListFragment;
import com.ixrozo.wda.ui.fragments.unit.IntroduceFragment;
import com.lzy.okgo.model.HttpParams;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;

import static com.ixrozo.wda.train.HomeTab.shows;
import static com.ixrozo.wda.train.HomeTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training courses, each job from Home's courses tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h800dp")
public class TrainTest extends ServerTest {

    /**
     * Base URL of the course videos; play registers files under it.
     */
    private static final String VIDEOS = "http://vod.scenic-guide.example/train/51/";
    /**
     * host launches activities and follows the ones they start.
     */
    private final Host host = new Host();
    /**
     * Kept in a field because the introduction test returns to Home's courses page after detail.
     */
    private MainActivity main;

    /** Home -> courses -> the course: its detail screen, kept under the test's hand for pause and resume. */
    private ActivityController<TrainDetailActivity> detail(String course) {
        // main is assigned here so that later steps can go back to the same Home screen.
        main = HomeTab.open(host, "培训");
        View page = HomeTab.page(main, TrainListFragment.class).getView();
        assertTrue(shows(page, course));
        tap(page, course);
        // setup runs the activity through create, start and resume; the controller is returned so
        // that tests can pause and resume it.
        return Robolectric.buildActivity(TrainDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static int shown(Activity activity, int id) {
        // Returns a View visibility constant, compared to VISIBLE, INVISIBLE or GONE.
        return activity.findViewById(id).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void play(String url, int seconds) {
        // Durations are whole seconds turned into milliseconds, with no preparation delay; 95 s
        // shows as 01:35.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
    }

    /** Drags the player's seek bar to the second. */
    private static void seek(Activity activity, int second) {
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener's start and stop tracking calls wrap the progress change, the way a drag
        // reports it; the bar's units are seconds, since a progress of 60 shows 01:00.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(second);
        listener.onStopTrackingTouch(bar);
    }

    /** Job 1: the courses tab pages its courses; a classification lists its own, paged, and opens a course. */
    @Test
    public void courseListPagesAndOpensClassificationAndCourse() {
        main = HomeTab.open(host, "培训");
        View page = HomeTab.page(main, TrainListFragment.class).getView();
        assertTrue(shows(page, "风光摄影入门"));
        // The rows show each course's tags, here two titles and a topic tag.
        assertTrue(Host.texts(page).containsAll(Arrays.asList("教授", "讲师", "#摄影")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.referrals_banner).getVisibility());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Scrolling to the last row loads the next page, which brings the second course.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(shows(page, "手机摄影"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A second scroll past the end finds no further page, so the footer row appears.
        assertTrue(shows(page, "没有更多了"));

        list.scrollToPosition(0);
        assertTrue(shows(page, "讲师"));
        // Tapping a tag opens the classification list for that tag.
        tap(page, "讲师");
        Activity classify = host.follow(main);
        View screen = classify.getWindow().getDecorView();
        assertTrue(shows(screen, "没有更多了"));
        // The classification's whole screen in order: its title, then per course its name, teacher
        // and lesson count, then the footer.
        assertEquals(Arrays.asList("讲师", "文明旅游宣讲", "陈雪", "2课时", "手机摄影", "陈雪", "2课时", "没有更多了"),
                Host.texts(screen));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) classify.findViewById(R.id.swipe_refresh_layout);
        // The activity is its own refresh listener, so the pull is played by setting the spinner
        // and calling onRefresh; the wait ends when the reload turns the spinner off.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) classify).onRefresh();
        assertTrue(Host.runUntil(() -> !pull.isRefreshing()));
        tap(screen, "手机摄影");
        Activity detail = host.follow(classify);
        assertTrue(detail instanceof TrainDetailActivity);
        assertEquals("手机摄影", text(detail, R.id.tv_course_name));
    }

    /** Job 2: the view is counted; price, buyers and group buy; the VIP state again on return. */
    @Test
    public void detailShowsBuyStateAndVipCardAfterReturn() {
        User user = signIn("lin", "13800000001");
        ActivityController<TrainDetailActivity> controller = detail("风光摄影入门");
        TrainDetailActivity detail = controller.get();
        assertTrue(shows(detail.getWindow().getDecorView(), "团购价¥99.0/年"));
        // Opening the detail counts one view for course 51 on the server.
        assertEquals(1, (int) TrainApi.of(server).views.get(51));
        assertEquals("摄影会员¥199.0/年", text(detail, R.id.tv_price));
        assertEquals("36人已购买", text(detail, R.id.tv_buy_num));
        assertEquals("0人", text(detail, R.id.tv_group_buying_num));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_buy_or_upload));
        assertEquals(View.GONE, shown(detail, R.id.layout_vip_state));

        // A group buy of 3 people for the signed-in user, ending far in the future.
        MeApi.GroupBuy group = new MeApi.GroupBuy();
        group.userId = user.id;
        group.typeName = "摄影";
        group.num = 3;
        group.endTime = "2099-01-01 00:00:00";
        MeApi.of(server).groupBuys.add(group);
        // Pausing and resuming makes the screen ask for its state again, and the group count
        // updates without reopening.
        controller.pause().resume();
        assertTrue(Host.runUntil(() -> text(detail, R.id.tv_group_buying_num).equals("3人")));
        assertEquals("已拼团", text(detail, R.id.btn_to_group_buying));
        assertEquals(View.INVISIBLE, shown(detail, R.id.btn_buy_or_upload));

        // A VIP that runs to 2099-12-31 replaces both the buy button and the group-buy row with
        // the VIP card.
        TrainApi.of(server).addVip(user, 1, "2099-12-31");
        controller.pause().resume();
        assertTrue(shows(detail.getWindow().getDecorView(), "2099-12-31到期"));
        assertEquals("享受摄影系列课程免费观看", text(detail, R.id.tv_vip_desc));
        assertEquals(View.VISIBLE, shown(detail, R.id.layout_vip_state));
        assertEquals(View.INVISIBLE, shown(detail, R.id.btn_buy_or_upload));
        assertEquals(View.GONE, shown(detail, R.id.layout_to_group_buying));
    }

    /** Job 3: the free trial plays, pauses, seeks, shows its times and buffering, and goes full screen. */
    @Test
    public void freeTrialPlaysWithControlsAndFullScreen() {
        play(VIDEOS + "trial.mp4", 95);
        MediaPlayer[] player = new MediaPlayer[1];
        // The created player is kept so its private buffering listener can be called.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        TrainDetailActivity detail = detail("风光摄影入门").get();
        detail.findViewById(R.id.btn_free_video).performClick();
        // The shadow player advances as the looper runs, so the current time reaching 00:02 shows
        // that playback started.
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_current).equals("00:02")));
        assertEquals("01:35", text(detail, R.id.time_total));
        assertEquals(View.GONE, shown(detail, R.id.img_cover_image));

        // The buffering listener is read by reflection from the player's private field and fed 60
        // percent directly.
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player[0], "mOnBufferingUpdateListener")
                .onBufferingUpdate(player[0], 60);
        // Everything but digits and % is stripped, so only the percentage is compared.
        assertEquals("60%", text(detail, R.id.loading_percent).replaceAll("[^0-9%]", ""));

        detail.findViewById(R.id.play_pause).performClick();
        assertFalse(player[0].isPlaying());
        seek(detail, 60);
        // A seek while paused shows the new position at once.
        assertEquals("01:00", text(detail, R.id.time_current));
        detail.findViewById(R.id.play_pause).performClick();
        assertTrue(player[0].isPlaying());
        // Resumed playback runs on from 01:00.
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_current).equals("01:02")));

        detail.findViewById(R.id.video_scale).performClick();
        // Full screen turns the screen to landscape, and back returns it to portrait without
        // leaving the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
    }

    /** Job 4: a course of type 1 shows its four fields, another its HTML description. */
    @Test
    public void introductionShowsFieldsOrHtmlByCourseType() {
        TrainDetailActivity photo = detail("风光摄影入门").get();
        assertTrue(Host.texts(photo.findViewById(R.id.view_pager)).containsAll(Arrays.asList(
                "授课对象：摄影爱好者", "授课内容：构图与光线", "授课时长：6课时", "授课形式：视频授课")));
        // Type 1 courses show their four fields in the pager, and the web view stays hidden.
        assertEquals(View.GONE, photo.findViewById(R.id.web_view).getVisibility());

        View page = HomeTab.page(main, TrainListFragment.class).getView();
        // Returns to the Home page that detail opened and opens a second course.
        tap(page, "景区讲解技巧");
        Activity guide = host.follow(main);
        WebView web = (WebView) guide.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The description's image tag is loaded with a width limit and a fixed width added.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(
                "<img style='max-width:90%;height:auto;' src=\"http://www.scenic-guide.example/files/train_course2.png\" width=340>"));
    }

    /** Job 5: a VIP's chapter video plays, highlighted, from its own start even after a saved position. */
    @Test
    public void chapterVideoPlaysForVipFromItsOwnStart() {
        // The VIP is added for type 1, which is what lets chapter videos play.
        TrainApi.of(server).addVip(signIn("lin", "13800000001"), 1, "2099-12-31");
        // 328 s and 370 s are the lengths shown in the rows, 5:28 and 6:10.
        play(VIDEOS + "277.mp4", 328);
        play(VIDEOS + "278.mp4", 370);
        ActivityController<TrainDetailActivity> controller = detail("风光摄影入门");
        TrainDetailActivity detail = controller.get();
        tap(detail.findViewById(R.id.tab_layout), "课程章节");
        View chapters = detail.findViewById(R.id.recyclerView);
        assertTrue(shows(chapters, "引导线 (6:10)"));
        // Adapter row 0 is the chapter heading and rows 1 and 2 are its lessons.
        assertEquals(Arrays.asList("第一章 构图", "三分法 (5:28)", "引导线 (6:10)"), Host.texts(chapters).subList(0, 3));

        tap(chapters, "三分法 (5:28)");
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_total).equals("05:28")));
        assertEquals("三分法", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        seek(detail, 200);
        // After seeking to second 200 (03:20) playback goes on, so 03:21 is awaited.
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_current).equals("03:21")));
        controller.pause().resume();
        tap(chapters, "引导线 (6:10)");
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_total).equals("06:10")));
        // Even after a saved position and a pause and resume, the new chapter starts from the
        // beginning, so its clock reaches 00:02 and not 03:20.
        assertTrue(Host.runUntil(() -> text(detail, R.id.time_current).equals("00:02")));
        assertTrue(Host.runUntil(() -> ((RecyclerView) chapters).findViewHolderForAdapterPosition(2) != null
                && ((RecyclerView) chapters).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_playing).getVisibility() == View.VISIBLE));
        // The playing marker moves to row 2, and row 1 loses it.
        assertEquals(View.GONE, ((RecyclerView) chapters).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_playing).getVisibility());
    }

    /** Job 5, not a VIP: the notice and the pay screen; logged out: told to log in, the buy button kept. */
    @Test
    public void chapterVideoNeedsTheVip() {
        TrainDetailActivity detail = detail("风光摄影入门").get();
        tap(detail.findViewById(R.id.tab_layout), "课程章节");
        assertTrue(shows(detail.findViewById(R.id.recyclerView), "三分法 (5:28)"));
        tap(detail.findViewById(R.id.recyclerView), "三分法 (5:28)");
        // Signed out, a chapter tap only asks for login: no screen opens and the buy button stays.
        assertTrue(Host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_buy_or_upload));

        signIn("lin", "13800000001");
        tap(detail.findViewById(R.id.recyclerView), "引导线 (6:10)");
        // Signed in without a VIP, the tap gives the must-buy toast and opens TrainPayActivity.
        assertTrue(Host.runUntil(() -> "购买后才能观看此课程".equals(ShadowToast.getTextOfLatestToast())));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** Job 6: the homework tab shows its empty state, and its button the notice. */
    @Test
    public void homeworkTabShowsEmptyStateAndNotice() {
        TrainDetailActivity detail = detail("风光摄影入门").get();
        tap(detail.findViewById(R.id.tab_layout), "作业提交");
        // The homework tab turns the shared buy button into an upload button.
        assertEquals("上传作业", text(detail, R.id.btn_buy_or_upload));
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IntroduceFragment) {
                // Each IntroduceFragment held by the screen must show the empty-state text.
                assertTrue(shows(tab.getView(), "暂无数据"));
            }
        }
        detail.findViewById(R.id.btn_buy_or_upload).performClick();
        assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** Job 7: an order and the channels; a channel's charge goes to the payment, which is not made. */
    @Test
    public void vipPurchaseEndsUnpaid() {
        User user = signIn("lin", "13800000001");
        TrainDetailActivity detail = detail("风光摄影入门").get();
        // The group price shows once the screen has loaded its state, so the buy button is pressed
        // only after that.
        assertTrue(shows(detail.getWindow().getDecorView(), "团购价¥99.0/年"));
        detail.findViewById(R.id.btn_buy_or_upload).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity pay = host.follow(detail);
        View screen = pay.getWindow().getDecorView();
        assertTrue(shows(screen, "微信支付"));
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("lin", "摄影会员", "享受摄影系列课程免费观看", "¥199.0/年", "¥199.0", "支付宝")));
        pay.findViewById(R.id.btn_buy).performClick();
        // Without a channel chosen, buying stops at this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(screen, "支付宝");
        pay.findViewById(R.id.btn_buy).performClick();
        // A requestCode of 0 or more marks a start for result, not a plain start.
        assertTrue(Host.runUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && shadowOf(pay).peekNextStartedActivityForResult().requestCode >= 0));
        Intent charge = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertTrue(charge.getStringExtra("charge").contains("\"channel\":\"alipay\""));
        // The payment activity is run directly, and its result is handed back to the pay screen.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(pay).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Result<BuyingStateRspModel> state = new Result<>();
        AccountHelper.getBuyingState(pay, user.authKey, 1, state);
        // After the cancelled payment the server still reports no purchase for type 1.
        assertFalse(state.await().data.buyState);
    }

    /** Job 8: the group-buy page, its bridge, and a WeChat pay link with and without WeChat. */
    @Test
    public void groupBuyPageGetsBridgeAndHandsOnWeChatLinks() {
        User user = signIn("lin", "13800000001");
        TrainDetailActivity detail = detail("风光摄影入门").get();
        detail.findViewById(R.id.btn_to_group_buying).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity group = host.follow(detail);
        assertTrue(group instanceof GroupBuyingH5PayActivity);
        assertTrue(Host.texts(group.getWindow().getDecorView()).contains("参与团购"));
        WebView web = (WebView) group.findViewById(R.id.web_view);
        String url = "https://www.shop.example/buying/";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page gets a JavaScript object named App for the course and the user.
        Object bridge = shadowOf(web).getJavascriptInterface("App");
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // Only a page start at the https URL exposes the user's authKey; the same path over http,
        // or another host, gets an empty string.
        assertEquals(user.authKey, ReflectionHelpers.callInstanceMethod(bridge, "getString"));
        assertEquals("1", ReflectionHelpers.callInstanceMethod(bridge, "getVipType"));
        assertEquals("51", ReflectionHelpers.callInstanceMethod(bridge, "getCourseId"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.shop.example/buying/", null);
        assertEquals("", ReflectionHelpers.callInstanceMethod(bridge, "getString"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.other.example/", null);
        assertEquals("", ReflectionHelpers.callInstanceMethod(bridge, "getString"));

        String pay = "weixin://wap/pay?prepayid=1";
        // With checkActivities on, a link with no installed handler cannot be resolved, so the
        // page handles it with a toast; with it off, the link is started as a view intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals("未安装微信，无法支付", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay);
        assertEquals(pay, shadowOf(group).getNextStartedActivity().getDataString());
    }

    /** Job 9: the share menu gives its notice. */
    @Test
    public void shareMenuGivesItsNotice() {
        TrainDetailActivity detail = detail("风光摄影入门").get();
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The share item shows only this toast.
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
    }

    /** The rules under the purchase: login, whose order, which channel, and an expired VIP is none. */
    @Test
    public void serverChecksOrdersChannelsAndExpiry() {
        Application app = RuntimeEnvironment.getApplication();
        Result<TrainOrderRspModel> anonymous = new Result<>();
        // An empty authKey is refused before any order is made.
        TrainHelper.createOrder(params("authKey", "", "vipType", "1"), app, anonymous);
        assertEquals("请先登录", anonymous.await().error);

        User lin = signIn("lin", "13800000001");
        Result<TrainOrderRspModel> order = new Result<>();
        TrainHelper.createOrder(params("authKey", lin.authKey, "vipType", "1"), app, order);
        String id = String.valueOf(order.await().data.id);
        Result<PayChargeRspModel> wrongChannel = new Result<>();
        // The order exists, but an unknown channel such as cash is refused.
        TrainHelper.submitOrder(params("authKey", lin.authKey, "id", id, "channel", "cash"), app, wrongChannel);
        assertEquals("不支持的支付方式", wrongChannel.await().error);
        User other = signIn("zhou", "13800000002");
        Result<PayChargeRspModel> notHers = new Result<>();
        // Another user's authKey cannot submit this order; the server answers as if it did not
        // exist.
        TrainHelper.submitOrder(params("authKey", other.authKey, "id", id, "channel", "wx"), app, notHers);
        assertEquals("订单不存在", notHers.await().error);

        // A VIP that ended yesterday counts as no purchase.
        TrainApi.of(server).addVip(lin, 1, LocalDate.now().minusDays(1).toString());
        Result<BuyingStateRspModel> expired = new Result<>();
        AccountHelper.getBuyingState(app, lin.authKey, 1, expired);
        assertFalse(expired.await().data.buyState);
        // Fails if server.plain mentions either request number, and prints its content as the
        // message.
        assertFalse(server.plain.toString(), server.plain.contains("1258") || server.plain.contains("1259"));
    }

    private static HttpParams params(String... pairs) {
        HttpParams params = new HttpParams();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            // The empty boolean array passes no replace flag, so each key is put with the
            // library's default.
            params.put(pairs[i], pairs[i + 1], new boolean[0]);
        }
        return params;
    }
}
