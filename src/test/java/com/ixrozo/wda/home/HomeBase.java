package com.ixrozo.wda.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.fragments.main.HomePageFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the home area's tests share: permissions, a GPS fix, the main screen and its Home pages. */
abstract class HomeBase extends ServerTest {

    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();

    void grant() {
        shadowOf(app).grantPermissions(PERMS);
    }

    /** The guide was gone through in this version, as on any launch after the first. */
    void guideDone() {
        Account.putGuide(app, false);
        Account.putGuideCode(app, 1);
    }

    /** Lets time run (as Host.runUntil) while the device's GPS reports a fix at lat, lng. */
    static boolean runWithGps(double lat, double lng, BooleanSupplier condition) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Host.runUntil(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            return condition.getAsBoolean();
        });
    }

    /** The main screen as the splash opens it, once Home's tabs are there. */
    MainActivity main() {
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        Host.runUntil(() -> home(main).getChildFragmentManager().getFragments() != null
                && home(main).getChildFragmentManager().getFragments().size() == 8);
        return main;
    }

    static HomePageFragment home(MainActivity main) {
        return (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** Home's page of this class, its tab selected. */
    static <F extends Fragment> F page(MainActivity main, Class<F> cls) {
        ViewPager pager = home(main).getView().findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (cls.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                return cls.cast(adapter.getItem(i));
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Lays the list out tall enough for all its rows and returns the row at the position (null if none). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 50000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The class name of the next activity the app started (null when none). */
    static String next(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
