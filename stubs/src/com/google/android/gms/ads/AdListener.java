// Stand-in for Google Mobile Ads (not served by the registry; an ad service is not rebuilt): the listener
// of an ad's life; here it only ever hears that no ad was filled.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
