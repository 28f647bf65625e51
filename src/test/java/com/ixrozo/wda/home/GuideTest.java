/*
 * Robolectric tests for the guide pages that the launch screen leads to. guide() grants
 * permissions, launches WelcomeActivity, waits until it has queued a started activity, and follows
 * into it as a GuideActivity. On a first install the guide shows four pages with a moving white
 * dot, and the got-it button only on the last page. Finishing the guide records it as done, so the
 * next launch goes straight to MainActivity. After the installed versionCode rises to 2, a single
 * page with its button is shown, and the stored guide code becomes 2.
 */
package com.ixrozo.wda.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.splash.GuideActivity;
import com.ixrozo.wda.ui.activitys.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide pages, reached from the launch screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends HomeBase {

    private WelcomeActivity welcome;

    private GuideActivity guide() {
        grant();
        welcome = host.launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        // peekNextStartedActivity leaves the intent in the queue, so host.follow(welcome) can then
        // open it.
        assertTrue(Host.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        return (GuideActivity) host.follow(welcome);
    }

    @Test
    public void firstInstallShowsFourPagesWithAMovingDotAndTheButtonOnTheLast() {
        GuideActivity guide = guide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        View button = guide.findViewById(R.id.btn_got_it);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.point_group);
        View dot = guide.findViewById(R.id.white_point);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(View.GONE, button.getVisibility());

        // The margin check below compares the dots' left edges, so the test waits until layout has
        // placed them.
        Host.runUntil(() -> dots.getChildAt(1).getLeft() > 0);
        pager.setCurrentItem(1, false);
        // Selecting page 1 must move the white dot's left margin by exactly one dot spacing, the
        // distance from dot 0 to dot 1.
        assertEquals(dots.getChildAt(1).getLeft() - dots.getChildAt(0).getLeft(),
                ((RelativeLayout.LayoutParams) dot.getLayoutParams()).leftMargin);
        assertEquals(View.GONE, button.getVisibility());
        // On the last page (index 3) the button shows and the dot row is hidden.
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());

        button.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        // Finishing clears the guide flag and stores guide code 1.
        assertFalse(Account.getGuide(app));
        assertEquals(1, Account.getGuideCode(app));
        // The next launch skips the guide.
        WelcomeActivity again = host.launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        assertTrue(Host.runUntil(again::isFinishing));
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void afterAnUpgradeOnePageWithItsButton() {
        // The state starts as a guide completed at code 1. The installed versionCode is then
        // raised to 2 before initGuide runs, and the following launch must show the single upgrade
        // page.
        Account.putGuide(app, false);
        Account.putGuideCode(app, 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Account.initGuide(app); // as the upgraded app's start does
        GuideActivity guide = guide();
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The dot row is waited on, not checked at once; with one page it must end up hidden.
        assertTrue(Host.runUntil(() -> guide.findViewById(R.id.point_group).getVisibility() == View.GONE));
        View button = guide.findViewById(R.id.btn_got_it);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertEquals(2, Account.getGuideCode(app));
    }
}
