/*
 * Wraps one private SharedPreferences file holding three values: whether the terms were accepted,
 * the last saved day string and a counter. Every accessor goes through the application context, so
 * any Context passed in reaches the same file.
 */
package com.galrezo.skincarehindi;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    static final String MyPref = "userPref";

    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String storeDate = "Store_Date";
    static final String Count = "Count";

    /**
     * Returns false until setIsTermsAccept has stored a value.
     */
    public static boolean IsTermsAccept(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context,
                                        boolean termAccept) {

        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_TERMS_ACCEPT, termAccept);
        // commit writes synchronously and blocks until the value is on disk, so a read made right
        // after the call sees it.
        editor.commit();

    }


    public static String getStoredate(Context context){
        // Returns an empty string when no day has been saved yet.
        return context.getApplicationContext().getSharedPreferences(MyPref,Context.MODE_PRIVATE).getString(storeDate,"");
    }

    public static void setStoreDate(Context context,String storedate){

        SharedPreferences.Editor editor=
                context.getApplicationContext().
                        getSharedPreferences(MyPref,Context.MODE_PRIVATE).edit();
        editor.putString(storeDate,storedate);
        editor.commit();
    }


    public static int getCount(Context context) {
        // Returns 0 until setCount has been called; Ad_Global.storetime resets it to 0 at each
        // change of day.
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getInt(Count, 0);

    }

    /**
     * Overwrites the counter rather than adding to it, so callers read with getCount, change the
     * value and write it back.
     */
    public static void setCount(Context context, int i) {

        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putInt(Count, i);
        editor.commit();

    }


}
