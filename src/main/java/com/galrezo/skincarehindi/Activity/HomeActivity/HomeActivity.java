/*
 * Shows a list of tip categories fetched from a remote JSON service, and falls back to a copy
 * cached in a local database when the fetch fails. onCreate connects the RecyclerView to
 * Home_Adapter over the shared tipsList, then starts a GetTipsMaster task. The task downloads and
 * parses rows in the background. On the UI thread it then appends them to tipsList, notifies the
 * adapter and replaces the cached response for that URL. If the fetch or parse fails, rows are
 * rebuilt from the cached JSON; if there is no cache, a persistent snackbar offers a retry that
 * reruns the task when the network is available.
 */
package com.galrezo.skincarehindi.Activity.HomeActivity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galrezo.skincarehindi.Ad_Global;
import com.galrezo.skincarehindi.AppPref;
import com.galrezo.skincarehindi.Contact;
import com.galrezo.skincarehindi.DatabaseHandler;
import com.galrezo.skincarehindi.HttpHandler;
import com.galrezo.skincarehindi.R;
import com.galrezo.skincarehindi.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    /**
     * Most recent fetch task; the retry action creates a new instance because an AsyncTask can be
     * executed only once.
     */
    GetTipsMaster getTipsMaster;
    private AdView admob_banner_view;
    Home_Adapter mAdapter;
    RecyclerView home_list;
    Boolean Load = true;
    Feed_tips_data feed_tips_data;
    /**
     * Backing list shared with Home_Adapter by reference; it is added to only on the UI thread in
     * onPostExecute, and the adapter is notified afterwards.
     */
    ArrayList<Object> tipsList = new ArrayList<>();
    ProgressBar progressBar;
    RelativeLayout relativeLayout;
    ImageView list_back;
    DatabaseHandler db;

    /**
     * Adds a smart banner to the adView container only while AppPref's count is at or below
     * Ad_Global.showcount. Exceptions are swallowed here, so an ad problem does not stop onCreate
     * from building the list.
     */
    private void loadBannerAd() {
        try {
            // Example: with showcount 5, a count of 6 returns here and no banner is created, while
            // a count of 5 still creates one.
            if (AppPref.getCount(HomeActivity.this) > Ad_Global.showcount) {
                return;
            }
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
            // The container is hidden first, so it takes no space until onAdLoaded or onAdOpened
            // reveals it; onAdFailedToLoad hides it again.
            layout.setVisibility(View.GONE);
            admob_banner_view = new AdView(HomeActivity.this);
            admob_banner_view.setAdSize(AdSize.SMART_BANNER);
            admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            layout.addView(admob_banner_view);
            admob_banner_view.loadAd(adRequest);
            admob_banner_view.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    layout.setVisibility(View.VISIBLE);
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        try {

            // Runs before the list views are looked up; because it catches its own exceptions, a
            // failure there does not skip the list setup below.
            loadBannerAd();
            db = new DatabaseHandler(this);
            progressBar = (ProgressBar)findViewById(R.id.prog_item);
            relativeLayout = (RelativeLayout)findViewById(R.id.home_relative);
            home_list = (RecyclerView)findViewById(R.id.home_list);
            list_back = (ImageView)findViewById(R.id.list_back);
            // The adapter keeps tipsList itself rather than a copy, so rows added to tipsList
            // later appear after notifyDataSetChanged.
            mAdapter = new Home_Adapter(tipsList,getApplicationContext());
            // Tells the RecyclerView that content changes do not alter its own size, so it can
            // skip relayout of the view itself.
            home_list.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            home_list.setLayoutManager(mLayoutManager);
            home_list.setItemAnimator(new DefaultItemAnimator());
            home_list.setAdapter(mAdapter);

            list_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Started only after the adapter is attached, so onPostExecute always has a list and
            // adapter to update.
            getTipsMaster = new GetTipsMaster();
            getTipsMaster.execute();
        }catch (Exception e){

            Log.e("HomeActivity",""+e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Raw AsyncTask whose result is 1 when the network response parsed into rows and 0 otherwise.
     * onPostExecute uses that flag to choose between showing fresh rows and caching the response,
     * or loading the cached copy.
     */
    private class GetTipsMaster extends AsyncTask {
        String jsonStr;
        JSONArray tipsArray;
        /**
         * Filled only on the background thread and handed over in onPostExecute; each new task
         * starts with an empty list.
         */
        ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the spinner shows for the whole
            // fetch.
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Returns 1 once every entry of the data array has parsed, and 0 for a null response, a
         * JSON error or any other throwable.
         */
        @Override
        protected Object doInBackground(Object[] objects) {

            // This runs off the UI thread, so rows are parsed into the task's own list and reach
            // tipsList, which the adapter reads, only in onPostExecute.
            try {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                jsonStr = sh.makeServiceCall(Ad_Global.URI + Ad_Global.home_Act_url);
                // A null response counts as a failed fetch and returns 0, so onPostExecute tries
                // the cached copy.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        tipsArray = jsonObj.getJSONArray("data");
                        if (tipsArray != null) {
                            // looping through all tips
                            for (int i = 0; i < tipsArray.length(); i++) {
                                JSONObject data = tipsArray.getJSONObject(i);
                                // getString throws if any key is missing, which abandons the whole
                                // batch with 0; rows parsed so far are discarded because
                                // onPostExecute adds rows only on 1.
                                String tipsId = data.getString("tips_id");
                                String tips_name = data.getString("tips_name");
                                String image_name = data.getString("image_name");
                                String ord = data.getString("ord");

                                feed_tips_data = new Feed_tips_data(tipsId,tips_name, image_name, ord);
                                rows.add(feed_tips_data);

                            }
                            // An empty data array still returns 1, so nothing is added and the
                            // length check in onPostExecute leaves the cache untouched.
                            return 1;
                        }
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());
                        return 0;
                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                    return 0;

                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return 0;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                int results = (int) result;

                // Hidden on both the success and the fallback paths before any rows are shown.
                progressBar.setVisibility(View.GONE);

                if (results == 1) {
                    // This is the only place network rows reach the adapter's list, on the UI
                    // thread, followed by a full refresh.
                    tipsList.addAll(rows);
                    mAdapter.notifyDataSetChanged();
                    Load = false;

                    // Only a non-empty array replaces the cache, so an empty reply does not wipe a
                    // response saved earlier.
                    if (tipsArray.length() != 0) {

                        try {

                            // Any response already stored under this URL is deleted before the raw
                            // JSON string is added under the same key, so the fallback path reads
                            // the latest copy.
                            if (db.getResponseCount(Ad_Global.URI + Ad_Global.home_Act_url) > 0) {

                                db.deleteResponse(Ad_Global.URI + Ad_Global.home_Act_url);
                            }

                            db.addoffline(new Contact(Ad_Global.URI + Ad_Global.home_Act_url, jsonStr));

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                } else {

                    // Fallback after a failed fetch or parse: rebuild the rows from the JSON
                    // cached for this URL, or offer a retry when there is none.
                    if (db.getResponseCount(Ad_Global.URI + Ad_Global.home_Act_url) > 0) {

                        try {
                            JSONObject jsonObj = new JSONObject(db.getResponse(Ad_Global.URI + Ad_Global.home_Act_url));
                            // Getting JSON Array node
                            JSONArray data = (JSONArray) jsonObj.get("data");
                            for (int i = 0; i < data.length(); i++) {
                                // Each record is parsed in its own try, so one malformed entry is
                                // skipped while the rest still appear; the network path instead
                                // drops the whole batch.
                                try {
                                    JSONObject record = data.getJSONObject(i);

                                    String tipsId = record.getString("tips_id");
                                    String tips_name = record.getString("tips_name");
                                    String image_name = record.getString("image_name");
                                    String ord = record.getString("ord");

                                    feed_tips_data  = new Feed_tips_data(tipsId,tips_name,image_name,ord);
                                    tipsList.add(feed_tips_data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {

                        CustomSnackBar();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an indefinite snackbar with a retry action. The action starts a fresh GetTipsMaster
     * when the network is reported available; otherwise it calls this method again, so the prompt
     * reappears.
     */
    public void CustomSnackBar() {
        try {
            progressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getApplicationContext())) {
                                getTipsMaster = new GetTipsMaster();
                                getTipsMaster.execute();

                            }
                            else {
                                CustomSnackBar();
                            }

                        }
                    });

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            // Colours and the bundled font are applied by finding the snackbar's own action and
            // text views by id.
            Button b = (Button) sbView.findViewById(R.id.snackbar_action);
            b.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            // The typeface is loaded from assets on every call; if the file is missing it throws,
            // and the catch below skips showing the snackbar.
            b.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), "raleway_semibold.ttf"));

            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textView.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), "raleway_semibold.ttf"));
            snackbar.show();
        } catch (Exception e) {
            Log.e("Main", "Main" + e.getMessage());
        }
    }
}
