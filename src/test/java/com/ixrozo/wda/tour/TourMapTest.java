/*
 * Robolectric tests that drive the tour map screen opened from the detail page of unit 61, with
 * screen qualifiers set so the whole area fits. They cover the camera and markers, the tabs,
 * locating the user, the draw-over-apps dialog, when the two services are bound, each hotspot
 * action, the buy check on paid hotspots, the list rows and the routes. Most tests start with
 * openMap, which needs bindServices first so that the map's bindService calls reach real service
 * instances. Hotspots are picked by their index in the presenter's marker list. tapMarker opens a
 * marker's info window, and window and action then read that window or press its buttons. Private
 * fields of the presenter are read by reflection.
 */
package com.ixrozo.wda.tour;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.adapter.MarkerListAdapter;
import com.ixrozo.wda.adapter.RouteListAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.floatvideo.FloatVideoService;
import com.ixrozo.wda.common.utils.ScenicTimerService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.presenter.tour.TourMapPresenter;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.TourMapActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tour map: a screen large enough to show the whole area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1400dp")
public class TourMapTest extends TourBase {

    /**
     * Base of every media URL the server hands out; video paths are compared against it.
     */
    private static final String FILES = "http://www.scenic-guide.example/files/";
    /**
     * Indexes into the presenter's marker list, not rows of the on-screen lists; LUSHAN, for
     * example, is the marker at 28.1870, 112.9340.
     */
    private static final int EAST_GATE = 0, AIWAN = 1, LUSHAN = 2, YUWANG = 3;

    /**
     * Both fields are set by bindServices: floatVideo is asked for its binder to check whether the
     * floating window shows, and timer is unbound after each test.
     */
    private FloatVideoService floatVideo;
    private ScenicTimerService timer;

    /**
     * Gives the timer service its unbind callback after each test that created it; tests that
     * never called bindServices leave timer null and skip this.
     */
    @After
    public void stopTimer() {
        if (timer != null) {
            timer.onUnbind(null);
        }
    }

    @Test
    public void mapShowsTheAreaItsHotspotsAndTabsAndLocatesTheUser() {
        TourMapActivity map = openMap();
        // openMap stored 28.18, 112.94 as the user's location, yet the camera starts on the
        // asserted point at zoom 15.
        assertAt(28.1855, 112.9397, map.getAMap().getCameraPosition().target);
        assertEquals(15f, map.getAMap().getCameraPosition().zoom, 0.01);
        assertEquals(5, map.getAMap().getMapScreenMarkers().size());
        assertAt(28.1870, 112.9340, presenter(map).getMarkerList().get(LUSHAN).getPosition());
        // Two connections, one for each service that bindServices registered.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        // Checking a prefix of the list's printed form pins the first five texts in order: the
        // area's name, the three tab titles and the first list row.
        await(() -> texts(map).contains("[岳麓山, Panorama, Hotspots, Routes, 爱晚亭"));

        // The expand button toggles the pager, so two clicks return it to VISIBLE.
        map.findViewById(R.id.img_expanded).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.view_pager).getVisibility());
        map.findViewById(R.id.img_expanded).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.view_pager).getVisibility());

        // Location permission and an enabled GPS provider must both be in place before the locate
        // button is pressed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        map.findViewById(R.id.img_location).performClick();
        // The toast is checked before any fix is fed in, so it comes from the button press itself.
        assertEquals("建议在景区内使用此功能。", ShadowToast.getTextOfLatestToast());
        // Each pass builds a new fix stamped with the current wall and elapsed time and waits for
        // the map to report it; after 100 passes without a location, the next assertion fails.
        for (int i = 0; i < 100 && map.getAMap().getMyLocation() == null; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(28.19);
            fix.setLongitude(112.93);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            Host.runUntil(() -> map.getAMap().getMyLocation() != null);
        }
        assertEquals(28.19, map.getAMap().getMyLocation().getLatitude(), 0.01);
    }

    @Test
    public void withoutDrawOverAppsTheMapAsksFirstAndClosesWhenRefused() {
        // Draw-over-apps is refused before the map opens, so the map asks for it as it starts.
        ShadowSettings.setCanDrawOverlays(false);
        bindServices();
        TourDetailsActivity page = detail(61);
        TourMapActivity map = map(page);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(asked.getWindow().getDecorView()).toString().contains("悬浮窗权限未开启"));
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = startedForResult(map);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // Only one service is bound while the permission is missing; the floating window's service
        // is not yet among them.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Allowed in the settings screen: back on the map, the floating window's service is bound.
        ShadowSettings.setCanDrawOverlays(true);
        // The settings screen returns RESULT_CANCELED, yet the binding follows, so the map checks
        // the setting itself rather than the result code.
        shadowOf(map).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        await(() -> shadowOf(app).getBoundServiceConnections().size() == 2);

        ShadowSettings.setCanDrawOverlays(false);
        // A second map from the same page, now refused: the negative button closes that map.
        TourMapActivity refused = map(page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(refused::isFinishing);
    }

    @Test
    public void dwellTimerIsBoundWhileTheMapIsShownAndUnboundWhenLeft() {
        ShadowSettings.setCanDrawOverlays(true);
        bindServices();
        TourDetailsActivity page = detail(61);
        // The start intent is captured so that later maps can be built with a controller and
        // stepped through their lifecycle by hand.
        page.findViewById(R.id.btn_to_tour_map).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Left before the timer's binder arrives.
        Robolectric.buildActivity(TourMapActivity.class, intent).create().start().resume().pause().stop().destroy();
        // Whatever stayed bound after that first map becomes the baseline for the counts below.
        int before = bound();

        ActivityController<TourMapActivity> shown = Robolectric.buildActivity(TourMapActivity.class, intent).setup();
        // Both services bind once the map is shown.
        await(() -> bound() == before + 2);
        shown.pause().stop();
        // Stopping unbinds one service, the dwell timer, while the floating window's stays bound.
        assertEquals(before + 1, bound());
        shown.restart().resume();
        // The condition never holds, so this lets queued work run for as long as runUntil waits,
        // which gives the timer time to bind again.
        Host.runUntil(() -> false);
        assertEquals(before + 2, bound());
        shown.pause().stop().destroy();
        // Destroying the map releases both of its connections.
        assertEquals(before, bound());
    }

    @Test
    public void freeHotspotsActAtOnce() {
        // Only the voice file is registered, so only it can play; players collects every media
        // player made from here on.
        List<MediaPlayer> players = players(FILES + "tour_yuwang.mp3");
        TourMapActivity map = openMap();

        tapMarker(map, AIWAN);
        assertTrue(window(map).contains("爱晚亭") && window(map).contains("中国四大名亭之一"));
        action(map, R.id.action_panorama);
        Intent panorama = shadowOf(map).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), panorama.getComponent().getClassName());
        assertTrue(panorama.getExtras().toString().contains("http://www.scenic-guide.example/pano/aiwan.html"));

        // The video plays in the floating window, from the path 1212 gives.
        tapMarker(map, AIWAN);
        action(map, R.id.action_video);
        // onBind(null) returns the service's binder, which answers whether the floating window
        // shows.
        FloatVideoService.FloatVideoBinder window = (FloatVideoService.FloatVideoBinder) floatVideo.onBind(null);
        await(window::isShowing);
        ShadowVideoView video = shadowOf(map.getVideoView());
        assertEquals(FILES + "tour_aiwan_hd.mp4", video.getVideoPath());
        // A duration of 120000 ms is what the total-time label turns into 02:00.
        video.setDuration(120_000);
        // The prepared callback is fired by hand, and it is what starts playback.
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(map.getVideoView().isPlaying());
        assertEquals("02:00", map.getTimeTotal().getText().toString());
        map.getPlayPause().performClick();
        assertFalse(map.getVideoView().isPlaying());
        map.getVideoScale().performClick();
        // isFullScreen is a static flag on the presenter, read straight from the class.
        assertTrue(TourMapPresenter.isFullScreen);
        // The first back only leaves full screen, the second closes the floating window, and
        // neither finishes the map.
        map.onBackPressed();
        assertFalse(TourMapPresenter.isFullScreen);
        map.onBackPressed();
        assertFalse(window.isShowing());
        assertFalse(map.isFinishing());

        // Voice plays in its dialog; image-text shows its sheet.
        tapMarker(map, YUWANG);
        action(map, R.id.action_voice);
        Dialog voice = ShadowDialog.getLatestDialog();
        // players.get(0) is the voice player, the first one made after players was called; 00:45
        // comes from the 45 s registered for that file.
        await(() -> players.get(0).isPlaying());
        assertTrue(Host.texts(voice.getWindow().getDecorView()).toString(),
                Host.texts(voice.getWindow().getDecorView()).toString().contains("[禹王碑, 00:00, 00:45]"));
        voice.findViewById(R.id.play_pause).performClick();
        assertFalse(players.get(0).isPlaying());
        tapMarker(map, YUWANG);
        action(map, R.id.action_image_text);
        WebView text = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        String html = shadowOf(text).getLastLoadData().data;
        // The loaded HTML holds the hotspot's text plus width rules that keep its content inside
        // the screen.
        assertTrue(html, html.contains("禹王碑刻有七十七字蝌蚪文") && html.contains("max-width:100%") && html.contains("width=340"));

        tapMarker(map, EAST_GATE);
        action(map, R.id.action_navigation);
        // No map app is installed in the test environment, so navigation ends in this toast.
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidHotspotsAskTheBuyStatusAtEachTap() {
        TourMapActivity map = openMap();
        tapMarker(map, LUSHAN);
        // A paid hotspot's window says it needs buying, even before anyone is signed in.
        assertTrue(window(map), window(map).contains("购买后可用"));
        action(map, R.id.action_voice);
        // Signed out, the voice action stops at the login toast.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        ServerState.User lin = signIn("lin", "13800000001");
        action(map, R.id.action_voice);
        await(() -> map.getString(R.string.txt_hint_no_buy).equals(ShadowToast.getTextOfLatestToast()));
        // Signed in without a purchase, the map shows the no-buy hint and starts a screen carrying
        // a BuyStatusRspModel for unit 601.
        assertEquals(601, ((BuyStatusRspModel) shadowOf(map).getNextStartedActivity().getSerializableExtra("PayRspInfo")).unitId);
        // A purchase that expired a second ago counts as past due and leads to
        // VideoTourPayActivity.
        tours().addPurchase(lin.id, 601, System.currentTimeMillis() - 1000);
        action(map, R.id.action_image_text);
        await(() -> map.getString(R.string.txt_hint_past_due).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VideoTourPayActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // 86_400_000 ms is one day, so this purchase is still valid; the status is asked at each
        // action, so the map does not need to be reopened.
        tours().addPurchase(lin.id, 601, System.currentTimeMillis() + 86_400_000L);
        action(map, R.id.action_image_text);
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("麓山寺始建于西晋泰始四年。"));
        tapMarker(map, LUSHAN);
        action(map, R.id.action_video);
        await(() -> map.getVideoView() != null);
        assertEquals(FILES + "tour_lushan.mp4", shadowOf(map.getVideoView()).getVideoPath());
        tapMarker(map, LUSHAN);
        action(map, R.id.action_navigation);
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listRowsShowDistanceAndFreeAndRecentreTheMapOnTheirHotspot() {
        TourMapActivity map = openMap();
        // list waits until a marker list whose first row is this hotspot exists, since rows arrive
        // after the map loads.
        RecyclerView panoramas = list(map, "爱晚亭");
        await(() -> Host.texts(panoramas).toString().contains("云麓宫"));
        // One row per hotspot gives its name followed by its distance text.
        assertEquals("[爱晚亭, Distance: 0.4km, 云麓宫, Distance: 2.1km]", Host.texts(panoramas).toString());
        assertEquals(View.VISIBLE, panoramas.getChildAt(0).findViewById(R.id.img_is_free).getVisibility());
        // The free icon shows only on rows whose hotspot is free; the second row's hotspot is not.
        assertEquals(View.GONE, panoramas.getChildAt(1).findViewById(R.id.img_is_free).getVisibility());

        tab(map, 1);
        RecyclerView hotspots = list(map, "东门");
        // Row 2 of this list is the hotspot at marker index YUWANG (3), so row numbers and marker
        // indexes differ here.
        tapRow(hotspots, 2);
        assertAt(28.1930, 112.9310, map.getAMap().getCameraPosition().target);
        await(presenter(map).getMarkerList().get(YUWANG)::isInfoWindowShown);
        assertTrue(window(map), window(map).contains("禹王碑"));
    }

    @Test
    public void routesDrawTheFirstRedrawAnotherAndClearOnAnotherTab() throws Exception {
        TourMapActivity map = openMap();
        tab(map, 2);
        // The routes tab adds two markers to the five, for seven, and draws the first route.
        await(() -> map.getAMap().getMapScreenMarkers().size() == 7);
        assertAt(28.1790, 112.9430, map.getAMap().getCameraPosition().target);
        // polyline reads the presenter's private mPolyline, which holds the route now drawn.
        assertEquals(3, polyline(map).getPoints().size());

        RecyclerView routes = (RecyclerView) find(map.getWindow().getDecorView(), RecyclerView.class,
                rv -> rv.getAdapter() instanceof RouteListAdapter);
        // Another route moves the camera to its own point and redraws the line with its own two
        // points.
        tapRow(routes, 1);
        assertAt(28.1930, 112.9310, map.getAMap().getCameraPosition().target);
        assertEquals(2, polyline(map).getPoints().size());
        assertEquals(7, map.getAMap().getMapScreenMarkers().size());
        tapRow(routes, 2);
        // Row 2 leaves only the five hotspot markers, and row 0 brings the seven back.
        assertEquals(5, map.getAMap().getMapScreenMarkers().size());

        tapRow(routes, 0);
        assertEquals(7, map.getAMap().getMapScreenMarkers().size());
        tab(map, 0);
        // Leaving the routes tab clears the route markers, and coming back draws them again.
        assertEquals(5, map.getAMap().getMapScreenMarkers().size());
        tab(map, 2);
        assertEquals(7, map.getAMap().getMapScreenMarkers().size());
    }

    @Test
    public void aHotspotVideoWithNoPathToPlayLeavesTheMapAsItWas() {
        StubServer.Api paths = server.api("1212");
        // The 1212 handler is wrapped: the server's own answer is kept, but its mediaPath becomes
        // an empty array.
        server.api("1212", req -> {
            JsonObject answer = (JsonObject) paths.call(req);
            answer.add("mediaPath", new JsonArray());
            return answer;
        });
        TourMapActivity map = openMap();
        tapMarker(map, AIWAN);
        action(map, R.id.action_video);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown for the request must close, and the floating window must stay
        // hidden.
        await(() -> !progress.isShowing());
        assertFalse(((FloatVideoService.FloatVideoBinder) floatVideo.onBind(null)).isShowing());
        assertFalse(map.isFinishing());
    }

    private static void assertAt(double lat, double lng, LatLng at) {
        // 1e-5 degrees is about a metre, so positions must match the server's coordinates almost
        // exactly.
        assertEquals(lat, at.latitude, 1e-5);
        assertEquals(lng, at.longitude, 1e-5);
    }

    /** The map of 岳麓山 opened from its detail page, with its hotspots shown and the user's stored location. */
    private TourMapActivity openMap() {
        // Draw-over-apps is allowed so that no dialog interrupts, and the services are bound
        // before the map starts binding them.
        ShadowSettings.setCanDrawOverlays(true);
        bindServices();
        // The location is stored as strings, longitude and latitude separately.
        Account.putLongitude(app, "112.9400");
        Account.putLatitude(app, "28.1800");
        TourMapActivity map = map(detail(61));
        // Five markers mean the hotspots have arrived from the server.
        await(() -> presenter(map).getMarkerList().size() == 5);
        return map;
    }

    private TourMapActivity map(TourDetailsActivity page) {
        page.findViewById(R.id.btn_to_tour_map).performClick();
        // host.follow returns the activity the page just started, here the map.
        return (TourMapActivity) host.follow(page);
    }

    /** Android's part: the map's bound services run. */
    private void bindServices() {
        // setupService creates each service, and bindable registers its binder so that binding to
        // that service's Intent connects to this instance.
        floatVideo = Robolectric.setupService(FloatVideoService.class);
        timer = Robolectric.setupService(ScenicTimerService.class);
        bindable(FloatVideoService.class, floatVideo.onBind(null));
        bindable(ScenicTimerService.class, timer.onBind(null));
    }

    private int bound() {
        // Counts every connection the app holds, whichever service it goes to.
        return shadowOf(app).getBoundServiceConnections().size();
    }

    private void bindable(Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /** Media players made from now on; those of the given sources can play, for 45 s. */
    private static List<MediaPlayer> players(String... sources) {
        for (String source : sources) {
            // Each source gets a 45000 ms length and a 100 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(45_000, 100));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener is static and replaces any earlier one; the list fills as players
        // are made after this call.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    private static TourMapPresenter presenter(TourMapActivity map) {
        // getDeclaredField searches only the named class, so the class that declares the field is
        // passed, not the activity's own class.
        return (TourMapPresenter) field(PresenterActivity.class, map, "mPresenter");
    }

    private static Polyline polyline(TourMapActivity map) {
        return (Polyline) field(TourMapPresenter.class, presenter(map), "mPolyline");
    }

    private static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test with the reflection error attached.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the hotspot's marker on the map, and waits for its window. */
    private static void tapMarker(TourMapActivity map, int index) {
        MapView mapView = (MapView) map.findViewById(R.id.map_view);
        Marker marker = ((TourMapPresenter) presenter(map)).getMarkerList().get(index);
        // The marker's map position is projected to screen pixels so that a real tap can be sent
        // to the map view.
        Point at = map.getAMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a single tap, 5 px above the projected
        // position.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // The tap counts only once the marker's info window shows.
        await(marker::isInfoWindowShown);
    }

    private static View shownWindow(TourMapActivity map) {
        // Only a shown info window has a visible navigation button, so that button locates the
        // open window.
        return find(map.findViewById(R.id.map_view), View.class, v -> v.getId() == R.id.action_navigation && v.isShown());
    }

    /** What the shown info window says. */
    private static String window(TourMapActivity map) {
        // The button's grandparent holds the whole window, so its texts are everything the window
        // says.
        return Host.texts((View) shownWindow(map).getParent().getParent()).toString();
    }

    private static void action(TourMapActivity map, int id) {
        ((View) shownWindow(map).getParent()).findViewById(id).performClick();
    }

    private static void tab(TourMapActivity map, int index) {
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) map.findViewById(R.id.tab_layout)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // Drains queued work so the tab's content is in place before the next assertion.
        Host.runUntil(() -> false);
    }

    /** The marker list whose first row is that hotspot. */
    private static RecyclerView list(TourMapActivity map, String first) {
        // A one-element array lets the lambda keep the list it found.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = find(map.getWindow().getDecorView(), RecyclerView.class, rv -> rv.getAdapter() instanceof MarkerListAdapter
                && ((MarkerListAdapter) rv.getAdapter()).getData().size() > 0
                && first.equals(((MarkerListAdapter) rv.getAdapter()).getData().get(0).hotTitle))) != null);
        return list[0];
    }
}
