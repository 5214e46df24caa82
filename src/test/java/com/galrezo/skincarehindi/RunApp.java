package com.galrezo.skincarehindi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tipsserver.TipsServer;

/**
 * The start: `mvn -B -q test -Dtest=RunApp` starts the tips server, points the app at it, opens
 * the launcher activity and prints what its first screen shows. Named so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // point() routes the app's http requests to this server before the launch.
        TipsServer server = new TipsServer().point();
        final Activity activity = Screens.launch();
        // Waits for at least one app row so that the printed texts include the fetched list.
        Screens.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.apps_list)).getChildCount() > 0);
        System.out.println("Started " + activity.getClass().getName() + ", it shows:");
        for (String text : Screens.texts(activity)) {
            System.out.println("  " + text);
        }
        server.stop();
    }
}
