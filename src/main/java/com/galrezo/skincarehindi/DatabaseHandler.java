/*
 * Keeps an SQLite cache of server responses keyed by request URL so that content can be shown
 * offline. Callers add a URL and response pair, look up the response for a URL, count or delete
 * the rows for a URL. Each method opens its own connection and closes it in finally, so calls can
 * come in any order but must not share a connection.
 */
package com.galrezo.skincarehindi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrezo.skincarehindi.Database.DatabaseContext;

public class DatabaseHandler extends SQLiteOpenHelper{

    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "db_skincare";
    private static final String TABLE_DOWNLOADS = "downloads";
    private static final String KEY_DID = "did";

    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_PLAYLIST_CHILD = "playlistchild";
    private static final String KEY_PLAYLIST_ID= "playlistid";
    public static final String KEY_PLAYLIST_NAME= "playlistname";
    public static final String KEY_OLD_SONG= "dname";
    public static final String KEY_NEW_SONG= "songname";


    private static final String TABLE_OFFLINE_STORE = "offlinestore";

    private static final String KEY_URL = "url";
    private static final String KEY_RESPONSE ="response";

    public DatabaseHandler(Context context) {
        // Opens the database through a DatabaseContext wrapper around the given context rather
        // than through the context itself.
        super(new DatabaseContext(context), DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The table has no key or unique constraint, so adding the same URL twice gives two rows.
        // IF NOT EXISTS lets onUpgrade call this again without error and keeps the cached rows.
        String CREATE_OFFLINE_STORE_TABLE = "CREATE TABLE IF NOT EXISTS " + "offlinestore" + "("
                + KEY_URL + " TEXT,"
                + KEY_RESPONSE + " TEXT" + ")";

        db.execSQL(CREATE_OFFLINE_STORE_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Create tables again
        onCreate(db);

    }

    public void addoffline(Contact contact) {
        // Closing in finally releases the connection even when the insert throws.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();

            values.put(KEY_URL, contact.getURL()); // Contact url
            values.put(KEY_RESPONSE, contact.getResponse()); // Contact response

            // Inserting Row
            db.insert(TABLE_OFFLINE_STORE, null, values);
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }
    }

    public String getResponse(String url){

        String response = null;
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            // Selects only the response column of the rows whose url equals the argument.
            cursor = db.query(TABLE_OFFLINE_STORE, new String[] { KEY_RESPONSE }, KEY_URL + "=?",
                    new String[] { url }, null, null, null, null);

            if (cursor != null)
                cursor.moveToFirst();
            // When no row matches, moveToFirst leaves the cursor before the first row, getString
            // throws and is caught, and the method returns null. With duplicates, the first row
            // found wins.
            response = cursor.getString(0);

        }catch (Exception e){
                e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return response;
    }

    public void deleteResponse(String urlLink){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Removes every row for that URL, duplicates included.
            db.delete(TABLE_OFFLINE_STORE, KEY_URL + " = ?",new String[] { urlLink });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    public int getResponseCount(String url){
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        Cursor cursor = null;

        try {
            String query = "SELECT  * FROM " + TABLE_OFFLINE_STORE + " WHERE "+KEY_URL + " = ?";
            cursor = db.rawQuery(query,new String[] { url });
            // The count is the number of rows for the URL, so a caller can test for a value above
            // 0 before calling getResponse.
            count = cursor.getCount();
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


}
