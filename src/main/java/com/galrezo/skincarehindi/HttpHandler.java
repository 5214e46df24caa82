/*
 * Fetches a url with a single GET and returns the whole body as UTF-8 text. Any failure comes back
 * as null, from a bad url or an unreachable host to an error status, so callers check for null
 * rather than catch.
 */
package com.galrezo.skincarehindi;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    /**
     * GETs the url and returns the body as UTF-8 text, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoding only after every chunk is collected keeps a multi-byte character intact
            // when it is split across two 4096-byte reads.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
