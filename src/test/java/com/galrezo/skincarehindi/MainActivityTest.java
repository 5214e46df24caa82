/*
 * Checks the launcher start screen against a TipsServer, and the rules that decide whether a
 * banner is added and when the daily ad count resets.
 */
package com.galrezo.skincarehindi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrezo.skincarehindi.Activity.HomeActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import tipsserver.TipsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 10: the start, the more-apps list and the ad rules. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromTheLauncherListingTheServersAppsAndATapOpensTheStore() throws Exception {
        TipsServer server = new TipsServer().point();
        try {
            final Activity main = Screens.launch();
            assertTrue(main instanceof MainActivity);
            final RecyclerView apps = (RecyclerView) main.findViewById(R.id.apps_list);
            // Rows appear only after GetApps returns on the main thread, hence the wait.
            Screens.waitFor(() -> apps.getChildCount() == 2);
            assertTrue(Screens.texts(main).containsAll(Arrays.asList("Yoga Tips", "Hair Care")));

            // Tapping the second app's image opens its store link with ACTION_VIEW.
            apps.getChildAt(1).findViewById(R.id.apps_img).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.haircare", store.getDataString());
        } finally {
            // Stopped in finally so the port closes even when an assertion fails.
            server.stop();
        }
    }

    /**
     * Stores the count, then opens HomeActivity and counts the children of its adView container: 1
     * when a banner view was added, 0 when it was skipped.
     */
    static int bannerViews(int count) {
        AppPref.setCount(RuntimeEnvironment.getApplication(), count);
        Activity home = Screens.start(HomeActivity.class, new Intent());
        return ((ViewGroup) home.findViewById(R.id.adView)).getChildCount();
    }

    @Test
    public void bannerIsAddedUpToShowcountAndNotPastIt() {
        // The check is strictly greater-than, so a count equal to showcount still gets a banner,
        // and showcount + 1 does not.
        assertEquals(1, bannerViews(Ad_Global.showcount));
        assertEquals(0, bannerViews(Ad_Global.showcount + 1));
    }

    @Test
    public void storetimeResetsTheCountOnANewDayAndKeepsItOnTheSameDay() {
        Context context = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A stored date of today keeps the count at 5.
        AppPref.setStoreDate(context, today);
        AppPref.setCount(context, 5);
        Ad_Global.storetime(context);
        assertEquals(5, AppPref.getCount(context));

        // A stored date from another day resets the count to 0 and stores today.
        AppPref.setStoreDate(context, "2000-01-01");
        Ad_Global.storetime(context);
        assertEquals(0, AppPref.getCount(context));
        assertEquals(today, AppPref.getStoredate(context));
    }
}
