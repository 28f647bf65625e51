/*
 * Checks the hotel block on a scenic-area page and the longer hotel list it leads to. Each test
 * first launches MainActivity and waits for hotelCityJson.txt in the files dir, because the hotel
 * lookup depends on that cached city list. The first test takes the booking tap through three
 * account states in order: signed out leads to login, signed in without a phone leads to phone
 * binding, and signed in with a phone opens the hotel web page. The second test checks that a city
 * missing from the cache leaves the block hidden and the list empty.
 */
package com.ixrozo.wda.tour;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.me.PhoneBindActivity;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.niding.NiDingHotelH5DetailsActivity;
import com.ixrozo.wda.ui.activitys.tour.MoreTourScenicHotelActivity;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourHotelTest extends TourBase {

    @Test
    public void nearbyHotelsOfTheAreasCityOpenForASignedInUserWithAPhone() {
        // The start caches the hotel cities.
        host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        await(() -> new File(app.getFilesDir(), "hotelCityJson.txt").exists());
        TourDetailsActivity page = detail(61);
        await(() -> ((RecyclerView) page.findViewById(R.id.hotel_recyclerView)).getAdapter() != null);
        // Area 61's city is in the cache, and its hotel list is expected to hold two entries.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.hotel_recyclerView)).getAdapter().getItemCount());

        page.findViewById(R.id.tv_tour_scenic_hotel_more).performClick();
        MoreTourScenicHotelActivity hotels = (MoreTourScenicHotelActivity) host.follow(page);
        // Either language's end-of-list footer shows that loading has finished.
        await(() -> texts(hotels).contains("No more") || texts(hotels).contains("没有更多"));
        String shown = texts(hotels);
        assertTrue(shown, shown.contains("长沙") && shown.contains("¥"));
        RecyclerView grid = (RecyclerView) hotels.findViewById(R.id.recycler_view);

        tapRow(grid, 0);
        assertEquals(OauthLoginActivity.class.getName(), shadowOf(hotels).getNextStartedActivity().getComponent().getClassName());
        // Signing in with an empty phone sets up the state that should be sent to phone binding.
        signIn("lin", "");
        tapRow(grid, 0);
        assertEquals("请先绑定手机号，才能进行后续操作", ShadowToast.getTextOfLatestToast());
        assertEquals(PhoneBindActivity.class.getName(), shadowOf(hotels).getNextStartedActivity().getComponent().getClassName());
        signIn("wang", "13800000002");
        tapRow(grid, 0);
        NiDingHotelH5DetailsActivity hotel = (NiDingHotelH5DetailsActivity) host.follow(hotels);
        String url = shadowOf((android.webkit.WebView) hotel.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The hotelparam value is Base64-encoded JSON, and 11 is the length of "hotelparam=", so
        // decoding starts right after the equals sign.
        String param = new String(Base64.decode(url.substring(url.indexOf("hotelparam=") + 11), Base64.DEFAULT));
        assertTrue(param, param.contains("\"cityid\":430100") && param.contains("\"mobile\":\"13800000002\""));
    }

    @Test
    public void aCityOutsideTheCachedListShowsNoHotelsInsteadOfCrashing() {
        host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        await(() -> new File(app.getFilesDir(), "hotelCityJson.txt").exists());
        TourDetailsActivity page = detail(64);
        // Pending work runs out, and then the hotel block of area 64, whose city is absent from
        // the cache, must stay INVISIBLE.
        Host.runUntil(() -> false);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_hotel_reservation).getVisibility());

        // Opens the list directly with a city name and coordinates, so the empty state is reached
        // without going through a detail page.
        MoreTourScenicHotelActivity.actionStart(app, "凤凰", 27.948, 109.599);
        MoreTourScenicHotelActivity hotels = (MoreTourScenicHotelActivity) launch(shadowOf(app).getNextStartedActivity());
        Host.runUntil(() -> false);
        assertEquals(0, ((RecyclerView) hotels.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(hotels), texts(hotels).contains(hotels.getString(R.string.lw_status_empty)));
    }
}
