/*
 * Fetches the tip headings for the group in MainActivity.tipsid from a web service and shows them
 * in a list. The request URL also serves as the key for a local database cache. onCreate sets up
 * the heading, the RecyclerView and its adapter around the shared tipsList, then starts
 * GetTipsMaster. Its background step downloads and parses into its own rows list, and its
 * main-thread step copies those rows into tipsList and caches the raw JSON. If the download or
 * parse fails, the cached response is parsed instead; with no cache, a snackbar offers a retry
 * that starts a new task.
 */
package com.galrezo.skincarehindi.Activity.BodyTipsList;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.galrezo.skincarehindi.MainActivity;
import com.galrezo.skincarehindi.R;
import com.galrezo.skincarehindi.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyTipsList extends AppCompatActivity {
    /**
     * Scratch reference to the most recently parsed item, overwritten on every row by both the
     * online and the cached parse.
     */
    Feed_tips_list_data feed_tips_list_data;
    Boolean Load = true;
    /**
     * The same list object is handed to the adapter, so rows added here appear once
     * notifyDataSetChanged is called; it is only modified on the main thread.
     */
    ArrayList<Object> tipsList = new ArrayList<>();
    private AdView admob_banner_view;
    GetTipsMaster getTipsMaster;
    Toolbar toolbar;
    ProgressBar progressBar;
    RelativeLayout home_relative;
    TextView tool_heading;
    RecyclerView body_tips_list_recycler;
    DatabaseHandler db;
    ImageView list_back;
    Body_Tips_List_Adapter mAdapter;

    /**
     * Shows the banner only while the stored count is at or below Ad_Global.showcount; any
     * exception is swallowed so an ad problem never stops the screen from loading.
     */
    private void loadBannerAd() {
        try {
            int showads = AppPref.getCount(this);
            // With showcount 3, a count of 3 still loads the ad and a count of 4 returns here.
            if (showads > Ad_Global.showcount) {
                return;
            }
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
            // The container stays hidden until the listener reports a loaded or opened ad, and a
            // failed load leaves it hidden, so no empty strip is shown.
            layout.setVisibility(View.GONE);
            admob_banner_view = new AdView(BodyTipsList.this);
            admob_banner_view.setAdSize(AdSize.SMART_BANNER);
            admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            layout.addView(admob_banner_view);
            admob_banner_view.loadAd(adRequest);
            admob_banner_view.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    layout.setVisibility(View.GONE);
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdOpened() {
                    layout.setVisibility(View.VISIBLE);
                    super.onAdOpened();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }

                public void onAdClicked() {
                    super.onAdClicked();
                }

                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_tips_list);

        try {
            loadBannerAd();

            String tipsname = getIntent().getStringExtra("tipsname");
            db = new DatabaseHandler(this);
            progressBar = (ProgressBar) findViewById(R.id.prog_item);
            home_relative = (RelativeLayout) findViewById(R.id.home_relative);
            tool_heading = (TextView) findViewById(R.id.list_heading_toolbar);
            tool_heading.setText(tipsname);
            body_tips_list_recycler = (RecyclerView) findViewById(R.id.body_tips_list);
            list_back = (ImageView) findViewById(R.id.list_back);

            // The adapter receives tipsList itself rather than a copy, which is how
            // GetTipsMaster's later additions reach the screen.
            mAdapter = new Body_Tips_List_Adapter(tipsList, getApplicationContext());

            body_tips_list_recycler.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            body_tips_list_recycler.setLayoutManager(mLayoutManager);
            body_tips_list_recycler.setItemAnimator(new DefaultItemAnimator());
            body_tips_list_recycler.setAdapter(mAdapter);

            list_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });
            // The first fetch starts only after the adapter is attached, because onPostExecute
            // writes into tipsList and notifies mAdapter.
            getTipsMaster = new GetTipsMaster();
            getTipsMaster.execute();
        } catch (Exception ex) {

            Log.e("BodyTipsListActivity", "" + ex.getMessage());
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides the progress bar and shows an indefinite snackbar that stays until the user taps
     * Retry. Retry starts a fresh fetch when the network is available and otherwise calls this
     * method again to show a new snackbar.
     */
    public void CustomSnackBar() {
        try {
            progressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(home_relative, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Validation.isNetworkAvailable(getApplicationContext())) {
                                // A new GetTipsMaster is needed each time because an AsyncTask
                                // instance can be executed only once.
                                getTipsMaster = new GetTipsMaster();
                                getTipsMaster.execute();
                            } else {
                                CustomSnackBar();
                            }

                        }
                    });

            // Coloring snackbar background, action button and text
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button btn = (Button) snackbarView.findViewById(R.id.snackbar_action);
            btn.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            // The font is loaded from assets on every call and applied to both the action button
            // and the message text.
            Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "raleway_semibold.ttf");
            btn.setTypeface(font);
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textView.setTypeface(font);

            snackbar.show();
        } catch (Exception e) {
            Log.e("Main", "Main" + e.getMessage());
        }
    }

    /**
     * Raw AsyncTask whose result is an Integer, 1 for a successful parse and 0 for any failure.
     * onPostExecute reads jsonStr, tipsArray and rows, which doInBackground fills, after the
     * background step has finished.
     */
    private class GetTipsMaster extends AsyncTask {
        /**
         * Raw response text, kept so onPostExecute can store it in the cache.
         */
        String jsonStr;
        JSONArray tipsArray = null;
        /**
         * Items are collected here off the main thread and only copied into tipsList in
         * onPostExecute.
         */
        ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress bar

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Builds the URL from Ad_Global.URI and the static MainActivity.tipsid at run time. That
         * same string is the cache key used in onPostExecute, so the two must stay identical.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Creating service handler class instance
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                jsonStr = sh.makeServiceCall(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid);
                // A null response counts as a failure and leads to the cache fallback.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        tipsArray = jsonObj.getJSONArray("data");
                        if (tipsArray != null) {
                            // looping through all tips
                            for (int i = 0; i < tipsArray.length(); i++) {
                                // A malformed item aborts the whole parse; rows added before it
                                // stay in the task's own list and never reach tipsList.
                                JSONObject c = tipsArray.getJSONObject(i);

                                String tips_det_id = c.getString("tips_det_id");
                                String tips_id = c.getString("tips_id");
                                String tips_heading = c.getString("heading");

                                feed_tips_list_data = new Feed_tips_list_data(tips_det_id, tips_id, tips_heading);
                                // Parsed on the background thread; tipsList takes the rows and the
                                // adapter is notified later on the main thread.
                                rows.add(feed_tips_list_data);
                            }
                            // An empty data array still returns 1, so the list shows no rows and
                            // nothing is read from the cache.
                            return 1;
                        } else {
                            return 0;
                        }

                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());

                        return 0;
                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");

                    return 0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return 0;
            }

        }

        @Override
        protected void onPostExecute(Object result) {

            try {
                // The boxed Integer from doInBackground is unboxed here.
                int results = (int) result;
                progressBar.setVisibility(View.GONE);
                if (results == 1) {
                    tipsList.addAll(rows);
                    mAdapter.notifyDataSetChanged();
                    Load = false;
                    // Only a non-empty result is cached, so an empty server answer leaves any
                    // earlier cached response in place.
                    if (tipsArray.length() != 0) {
                        try {

                            // Any stored response for this URL is deleted before the new one is
                            // added, so a later fallback reads the newest successful response.
                            int re_count = db.getResponseCount(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid);
                            if (re_count > 0) {
                                db.deleteResponse(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid);
                            }
                            db.addoffline(new Contact(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid, jsonStr));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Failure path: the cached JSON for the same URL is parsed in the same shape
                    // as the live response.
                    int re_count = db.getResponseCount(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid);
                    if (re_count > 0) {

                        String response = db.getResponse(Ad_Global.URI + "gettiplist?Application_id=1&Tips_id=" + MainActivity.tipsid);
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // If data is missing or not an array, the exception is caught below
                            // and the list stays empty without a snackbar.
                            JSONArray cachedTips = (JSONArray) jsonObj.get("data");
                            for (int i = 0; i < cachedTips.length(); i++) {
                                // Each cached item has its own try, so a malformed item is skipped
                                // and the rest are still shown, unlike the live parse where one
                                // bad item fails the whole load.
                                try {

                                    JSONObject c = cachedTips.getJSONObject(i);

                                    String tips_det_id = c.getString("tips_det_id");
                                    String tips_id = c.getString("tips_id");
                                    String tips_heading = c.getString("heading");

                                    feed_tips_list_data = new Feed_tips_list_data(tips_det_id, tips_id, tips_heading);
                                    tipsList.add(feed_tips_list_data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // The adapter is notified once, after all cached items are added.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Neither the server nor the cache gave data, so the retry snackbar is
                        // shown.
                        CustomSnackBar();
                    }
                }
            } catch (Exception ed) {
                ed.printStackTrace();
            }

        }
    }
}
