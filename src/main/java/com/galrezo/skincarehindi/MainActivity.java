/*
 * Start screen: it resets the daily ad count, may add a banner, opens the category screen from its
 * button and fills a list of other apps fetched in the background. GetApps downloads and parses
 * that list off the main thread and hands it to onPostExecute, the only place appList grows.
 * tipsid and tips_det_id are static so the list screens can leave the chosen ids for the screens
 * they open.
 */
package com.galrezo.skincarehindi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galrezo.skincarehindi.Activity.HomeActivity.HomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start screen: a button that opens the tip categories, and the list of the other apps.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The category and tip chosen on the list screens, read by the screens they open.
     */
    public static String tipsid, tips_det_id;

    /**
     * Handed to Apps_Adapter in onCreate and filled later by GetApps.onPostExecute; it starts
     * empty, so no app rows show until the fetch returns.
     */
    ArrayList<Object> appList = new ArrayList<>();
    Apps_Adapter mAdapter;
    RecyclerView apps_list;
    Button start;

    private void loadBannerAd() {
        // Same rule as the other screens: no banner once the count passes Ad_Global.showcount.
        if (AppPref.getCount(this) > Ad_Global.showcount) {
            return;
        }
        // The container stays hidden until the ad reports onAdLoaded; if the ad never loads, the
        // container stays gone even though the AdView has still been added as its child.
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
        layout.setVisibility(View.GONE);
        AdView admob_banner_view = new AdView(this);
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        layout.addView(admob_banner_view);
        admob_banner_view.loadAd(new AdRequest.Builder().build());
        admob_banner_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before loadBannerAd so that on a new day the count is reset first and the banner
        // check compares against the fresh count.
        Ad_Global.storetime(this);
        loadBannerAd();

        start = (Button) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
            }
        });

        apps_list = (RecyclerView) findViewById(R.id.apps_list);
        mAdapter = new Apps_Adapter(this, appList);
        apps_list.setLayoutManager(new LinearLayoutManager(this));
        apps_list.setAdapter(mAdapter);
        new GetApps().execute();
    }

    /**
     * Reads the other apps from getapps; a failed or unreadable answer leaves the list empty.
     */
    private class GetApps extends AsyncTask<Void, Void, ArrayList<Object>> {

        @Override
        protected ArrayList<Object> doInBackground(Void... voids) {
            ArrayList<Object> apps = new ArrayList<>();
            String jsonStr = new HttpHandler().makeServiceCall(Ad_Global.URI + "getapps?Application_id=" + Ad_Global.Application_id);
            // A failed request yields an empty list rather than null, so onPostExecute can always
            // call addAll.
            if (jsonStr == null) {
                return apps;
            }
            try {
                JSONArray data = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    // A missing key throws out of the loop, but rows parsed before it are kept: if
                    // the third app lacks "name", the first two still appear.
                    apps.add(new Feed_Data(c.getString("img"), c.getString("name"), c.getString("store_link")));
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Json parsing error: " + e.getMessage());
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> apps) {
            // Runs on the main thread, so appList only ever changes there; notifyDataSetChanged
            // makes the RecyclerView rebind after the change.
            appList.addAll(apps);
            mAdapter.notifyDataSetChanged();
        }
    }
}
