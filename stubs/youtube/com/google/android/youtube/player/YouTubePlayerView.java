// Stand-in for the YouTube Android Player API (not served here): no video plays; initialize always
// succeeds and a cued video id shows as the view's content description.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once here; the library connects asynchronously and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            public void cueVideo(String videoId) {
                setContentDescription(videoId);
            }
        }, false);
    }
}
