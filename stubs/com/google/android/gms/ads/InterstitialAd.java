// Stand-in for Google's ads library, which no registry here serves: a full-screen ad that loads at once and
// shows nothing but a log line, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad unit ID is needed, unlike the real class, whose loadAd throws without one.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "shown");
    }
}
