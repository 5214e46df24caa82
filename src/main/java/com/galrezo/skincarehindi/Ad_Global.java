/*
 * Holds app-wide static ad state: a shared banner view, counters, and the full-screen and banner
 * ad unit ids fetched from native code when the class loads. It also has a helper that turns the
 * stored counter in AppPref into a per-day tally, and constants for the tips web API.
 */
package com.galrezo.skincarehindi;

import android.content.Context;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Ad_Global {
    // The native library has to be loaded before the ad ids are read from it
    static {
        System.loadLibrary("native-lib");
    }

    public static AdView adView;
    public static int fulladd = 0;
    /**
     * Static initialisers run in textual order, so these calls come after the library load in the
     * block above.
     */
    public static String AD_Full=Ad_Global.StrADFULL();
    public static String AD_Banner=Ad_Global.StrADBANNER();
    public static int showcount = 7;



    /**
     * Compares today's yyyy-MM-dd string with the saved day; on the first call of a new day it
     * saves the new day and zeroes the counter.
     */
    public static void storetime(Context context){

        Date today = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dayFormat.format(today);
        if(AppPref.getStoredate(context).equalsIgnoreCase(day)){

        }else {
            AppPref.setStoreDate(context,day);
            AppPref.setCount(context,0);
        }
    }



    public native static String StrADFULL();
    public native static String StrADBANNER();

    public static int Application_id = 19;
    public static String URI = "http://tipsapi.example/api/BodyTips/";
    public static String home_Act_url = "gettipsmaster?Application_id=1";

}
