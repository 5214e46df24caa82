// Stand-in for Google Mobile Ads (not served here): a banner view that never fills; each load
// tells the listener set by then that it failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {}

    public void setAdUnitId(String id) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails; the real AdView can fill.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
