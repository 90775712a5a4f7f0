// Plain stand-in for the Google Mobile Ads service: no network and no real ads.
// An ad is loaded at once; show() logs that it shows, and the ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "show()");
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
