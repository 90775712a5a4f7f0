// Plain stand-in for the Google Mobile Ads service: no network and no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
