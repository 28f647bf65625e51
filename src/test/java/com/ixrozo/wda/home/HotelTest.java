/*
 * Robolectric tests for Home's hotels tab, which lists hotels near a GPS fix and opens each hotel
 * as a web page. hotels() grants permissions, opens the tab and reports a Beijing fix until nine
 * hotels arrive, leaving the main activity and the list in fields. opened() follows the activity
 * main started, checks the loaded URL's path and the title extra, and decodes the Base64 JSON in
 * the hotelparam query. The tests cover the login and phone gates before a hotel opens, location
 * switched off with a round trip to its settings, and a failed fix followed by a retry.
 */
package com.ixrozo.wda.home;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.Host;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.me.PhoneBindActivity;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;
import com.ixrozo.wda.ui.fragments.main.column.HotelReservationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's hotels tab: hotels near the user from the hotel service, and their pages behind login and a phone. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest extends HomeBase {

    /**
     * Set by hotels() or by the test itself. opened() follows the next activity started from it.
     */
    private MainActivity main;
    /**
     * The tab's list, set by hotels().
     */
    private RecyclerView list;

    /** Main screen -> the hotels tab, with the device in Beijing. */
    private BaseQuickAdapter<?, ?> hotels() {
        grant();
        main = main();
        HotelReservationListFragment page = page(main, HotelReservationListFragment.class);
        list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // runWithGps keeps reporting the fix 39.9, 116.4 until the adapter holds nine hotels.
        assertTrue(runWithGps(39.9, 116.4, () -> adapter.getData().size() == 9));
        return adapter;
    }

    /** The page the app opened: its title (if given), and the JSON inside the URL it loads. */
    private JSONObject opened(String title, String path) {
        NiDingHotelH5DetailsActivity page = (NiDingHotelH5DetailsActivity) host.follow(main);
        // The URL must be the hotel site's path plus "?hotelparam=" and Base64 JSON. Everything
        // after the first '=' is decoded.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().trim();
        assertTrue(url, url.startsWith("http://m.niding.net" + path + "?hotelparam="));
        // A null title skips the title check, as for a banner tap.
        assertTrue(title == null || title.equals(page.getIntent().getStringExtra("title")));
        return JSONObject.parseObject(new String(Base64.decode(url.substring(url.indexOf('=') + 1), Base64.DEFAULT)));
    }

    @Test
    public void hotelsNearTheUserWithTheBannerAndTheirPagesBehindLoginAndAPhone() {
        BaseQuickAdapter<?, ?> adapter = hotels();
        // Nearest first; the banner shows hotels 7 to 9 of the list; the city (not in the cache) is Beijing's.
        List<String> first = Host.texts(row(list, 1));
        // Row 0 is the banner header, so the nearest hotel is row 1, shown 0.4km from the fix at
        // ¥468.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("天安门广场酒店", "距您0.4km", "¥468")));
        // Nine hotels after the header put the end footer at position 10.
        assertTrue(Host.runUntil(() -> Host.texts(row(list, 10)).contains(app.getString(R.string.lw_load_more_end))));
        ViewPager banner = ((com.jude.rollviewpager.RollPagerView) row(list, 0).findViewById(R.id.referrals_banner)).getViewPager();
        // getRealCount ignores the looping adapter's repeated pages. The banner must hold three
        // hotels.
        assertEquals(3, ((com.jude.rollviewpager.adapter.LoopPagerAdapter) banner.getAdapter()).getRealCount());

        // Without an account, the tap starts the login screen instead of the hotel.
        row(list, 1).performClick();
        assertEquals(OauthLoginActivity.class.getName(), next(main));
        // Signed in with an empty phone, the tap gives a toast and opens phone binding.
        signIn("lan", "");
        row(list, 1).performClick();
        assertEquals("请先绑定手机号，才能进行后续操作", ShadowToast.getTextOfLatestToast());
        assertEquals(PhoneBindActivity.class.getName(), next(main));

        // With a phone, the hotel page opens. Its JSON carries hotel id 5001, city id 110100 and
        // that phone.
        signIn("mei", "13800000002");
        row(list, 1).performClick();
        JSONObject hotel = opened("天安门广场酒店", "/Business/HotelInfo.aspx");
        assertEquals(5001, hotel.getIntValue("hotelid"));
        assertEquals(110100, hotel.getIntValue("cityid"));
        assertEquals("13800000002", hotel.getString("mobile"));

        // A banner hotel opens the same path with the same city id.
        banner.getChildAt(0).performClick();
        assertEquals(110100, opened(null, "/Business/HotelInfo.aspx").getIntValue("cityid"));

        // The bookings button opens the order page with the user's phone in its JSON.
        main.findViewById(R.id.btn_hotel_buy_record).performClick();
        assertEquals("13800000002", opened("我的预定", "/UserCenter/OrderHotel1.aspx").getString("mobile"));
    }

    /** Location off: the dialog offers its settings; back with it on (and no city cache), the hotels come. */
    @Test
    public void locationOffOffersItsSettings() {
        grant();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the tab must treat location as disabled.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main = main();
        File cache = new File(app.getFilesDir(), "hotelCityJson.txt");
        // The test waits until the city cache file exists, then deletes it. The city must then
        // come from the later fix.
        assertTrue(Host.runUntil(cache::exists) && cache.delete());
        HotelReservationListFragment page = page(main, HotelReservationListFragment.class);
        // Opening the tab with location off shows the GPS dialog. Its positive button starts the
        // location settings for a result.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("GPS定位服务未开启"));
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned on before the result comes back. Even with RESULT_CANCELED, the tab must
        // then load the nine hotels.
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(runWithGps(39.9, 116.4, () -> adapter.getData().size() == 9));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.recycler_view).getVisibility());
    }

    /** No fix (the location service fails): the error with its retry, and retry lists the default city's hotels. */
    @Test
    public void aFailedFixShowsTheErrorAndRetryLists() {
        // No fix is reported in this test, which waits for the error status view instead.
        grant();
        main = main();
        View page = page(main, HotelReservationListFragment.class).getView();
        assertTrue(Host.runUntil(() -> page.findViewById(R.id.multiple_status_error_text) != null));
        ((View) page.findViewById(R.id.multiple_status_error_text).getParent()).performClick();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The retry is judged by the list holding more than nine adapter rows and being on screen.
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() > 9 && rows.isShown()));
    }
}
