/*
 * Walks the tip screens under Robolectric against one TipsServer, reached through the JVM's http
 * proxy. Each test re-points the proxy at the server, and serverDown breaks it so the offline and
 * cache paths run. Screens open either as the app opens them, by replaying the intent the previous
 * screen started, or directly after setting the static ids the list screens would set.
 */
package com.galrezo.skincarehindi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrezo.skincarehindi.Activity.BodyTipsList.BodyTipsList;
import com.galrezo.skincarehindi.Activity.HomeActivity.HomeActivity;
import com.galrezo.skincarehindi.Activity.TipsDetails.TipsDetails;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import tipsserver.TipsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 5: categories, headings and details, from the app's start, through the tips server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    static TipsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TipsServer().point();
    }

    @Before
    public void serverUp() {
        // Needed before every test because serverDown changes a JVM-wide property, and an earlier
        // test may have left it broken.
        server.point();
    }

    static void serverDown() {
        // With the proxy on port 1 the tests expect every request to fail, so HttpHandler answers
        // null and the screens fall back to their cache.
        System.setProperty("http.proxyPort", "1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Waits for the RecyclerView to lay out its first row, not just for the adapter to hold data.
     */
    static void waitForRows(final Activity activity, final int listId) throws Exception {
        Screens.waitFor(() -> ((RecyclerView) activity.findViewById(listId)).getChildCount() > 0);
    }

    /**
     * Asserts which screen from started, then builds it from that same intent so its extras reach
     * the new screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.start(type, intent);
    }

    static void tapRow(Activity activity, int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).findViewById(R.id.relativelayout).performClick();
    }

    @Test
    public void movesFromTheStartThroughCategoriesAndHeadingsToTheDetails() throws Exception {
        Activity main = Screens.launch();
        main.findViewById(R.id.start).performClick();
        HomeActivity home = next(main, HomeActivity.class);
        waitForRows(home, R.id.home_list);
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("चेहरे की देखभाल", "मुंहासे", "रूखी त्वचा")));

        tapRow(home, R.id.home_list, 0);
        // Tapping the first category leaves its id, "1", in the static field before the list
        // opens.
        assertEquals("1", MainActivity.tipsid);
        BodyTipsList list = next(home, BodyTipsList.class);
        waitForRows(list, R.id.body_tips_list);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("चेहरे की देखभाल", "बेसन का फेस पैक", "खीरे का रस")));

        tapRow(list, R.id.body_tips_list, 0);
        assertEquals("11", MainActivity.tips_det_id);
        TipsDetails details = next(list, TipsDetails.class);
        waitForRows(details, R.id.tips_details);
        assertTrue(Screens.texts(details).containsAll(Arrays.asList(
                "बेसन का फेस पैक", "दो चम्मच बेसन लें।", "उसमें थोड़ा दही मिलाएँ।", "चेहरे पर 15 मिनट लगाकर धो लें।")));
        // Three adapter items, one per step.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.tips_details)).getAdapter().getItemCount());
        // This tip has no video, so its button is gone; the offline test below checks a tip that
        // has one.
        assertEquals(View.GONE, details.findViewById(R.id.video).getVisibility());

        // Each back button finishes only its own screen; home's back button also uses the
        // list_back id.
        details.findViewById(R.id.detail_back).performClick();
        assertTrue(details.isFinishing());
        list.findViewById(R.id.list_back).performClick();
        assertTrue(list.isFinishing());
        home.findViewById(R.id.list_back).performClick();
        assertTrue(home.isFinishing());
    }

    /** Holds the fetch until the screen is up; once it has parsed, the list must still be as the adapter last saw it. */
    static void assertRowsWaitForTheMainThread(Class<? extends Activity> type, int listId) throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this blocker, queued first, holds
        // back the fetch the screen queues when it starts.
        final CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Activity activity = Screens.start(type, new Intent());
        hold.countDown();
        // A no-op queued after the fetch: get() returns only once the fetch's background work has
        // finished.
        FutureTask<Void> parsed = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(parsed);
        parsed.get();
        // The main looper is not idled in between, so zero items shows that the parsed rows were
        // not put into the adapter from the background thread.
        assertEquals(0, ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount());
        waitForRows(activity, listId);
    }

    @Test
    public void fetchedRowsReachTheListsOnlyOnTheMainThread() throws Exception {
        MainActivity.tipsid = "1";
        assertRowsWaitForTheMainThread(HomeActivity.class, R.id.home_list);
        assertRowsWaitForTheMainThread(BodyTipsList.class, R.id.body_tips_list);
    }

    @Test
    public void homeCachesOneResponsePerUrlAndShowsItWhenTheServerIsDown() throws Exception {
        String url = Ad_Global.URI + Ad_Global.home_Act_url;
        for (int i = 0; i < 2; i++) {
            HomeActivity home = Screens.start(HomeActivity.class, new Intent());
            waitForRows(home, R.id.home_list);
        }
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // One row, not two: for that url, a new response replaces the cached one.
        assertEquals(1, db.getResponseCount(url));

        serverDown();
        HomeActivity offline = Screens.start(HomeActivity.class, new Intent());
        waitForRows(offline, R.id.home_list);
        // With the server unreachable, the rows come from that cached response.
        assertTrue(Screens.texts(offline).contains("रूखी त्वचा"));
    }

    @Test
    public void listWithNothingCachedShowsTheSnackbarAndRetryFetchesAgain() throws Exception {
        // Nothing is fetched for category 2 beforehand, so there is no cache to fall back on.
        MainActivity.tipsid = "2";
        serverDown();
        final BodyTipsList list = Screens.start(BodyTipsList.class, new Intent().putExtra("tipsname", "मुंहासे"));
        // The snackbar animates in, so its views appear only after some looper time.
        Screens.waitFor(() -> list.findViewById(R.id.snackbar_text) != null);
        assertEquals(list.getString(R.string.no_connection), ((TextView) list.findViewById(R.id.snackbar_text)).getText().toString());

        // The proxy must point at the server again before the retry, or the retry fails too.
        server.point();
        list.findViewById(R.id.snackbar_action).performClick();
        waitForRows(list, R.id.body_tips_list);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("नीम का पेस्ट", "हल्दी और शहद")));
    }

    @Test
    public void detailsOfflineShowTheCachedStepsAndTheVideoButton() throws Exception {
        // This online load caches tip 22's details for the offline load below, where the video
        // button is visible for this tip.
        MainActivity.tips_det_id = "22";
        waitForRows(Screens.start(TipsDetails.class, new Intent().putExtra("tipsname", "हल्दी और शहद")), R.id.tips_details);

        serverDown();
        TipsDetails offline = Screens.start(TipsDetails.class, new Intent().putExtra("tipsname", "हल्दी और शहद"));
        waitForRows(offline, R.id.tips_details);
        assertTrue(Screens.texts(offline).containsAll(Arrays.asList("एक चुटकी हल्दी में शहद मिलाएँ।", "दस मिनट बाद धो लें।")));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.video).getVisibility());
    }

    @Test
    public void databaseCountsGetsAndDeletesByUrl() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertNull(db.getResponse("a"));
        db.addoffline(new Contact("a", "first"));
        db.addoffline(new Contact("a", "second"));
        db.addoffline(new Contact("b", "other"));
        assertEquals(2, db.getResponseCount("a"));
        // With two rows for a url, the first one added is returned.
        assertEquals("first", db.getResponse("a"));
        db.deleteResponse("a");
        // Deletes every row for "a" and leaves "b" untouched.
        assertEquals(0, db.getResponseCount("a"));
        assertEquals(1, db.getResponseCount("b"));
    }

    @Test
    public void httpHandlerAnswersNullWhenTheServerIsDown() {
        serverDown();
        assertNull(new HttpHandler().makeServiceCall(Ad_Global.URI + Ad_Global.home_Act_url));
    }
}
