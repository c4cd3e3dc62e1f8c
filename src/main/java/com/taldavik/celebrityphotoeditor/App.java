package com.taldavik.celebrityphotoeditor;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad when the app starts; the editor shows it on each resume.
 */
public class App extends Application {
    /**
     * Set in onCreate, which runs before any activity, so showAdd needs App to be the manifest's
     * application.
     */
    private static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad, then loads the next one for the following resume.
     */
    public static void showAdd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Runs whether or not an ad was shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
