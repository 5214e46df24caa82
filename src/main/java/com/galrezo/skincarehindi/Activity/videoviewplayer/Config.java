package com.galrezo.skincarehindi.Activity.videoviewplayer;

/**
 * Holds the YouTube Developer Key.
 */
public class Config {

    /**
     * Placeholder for the YouTube Developer Key.
     */
    public static final String YOUTUBE_API_KEY = "YOUR API KEY";

    /**
     * Private constructor keeps this a constant holder that is never instantiated.
     */
    private Config() {}
}
