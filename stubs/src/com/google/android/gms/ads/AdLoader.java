// Stand-in for Google Mobile Ads (see AdListener): the native-ad loader; no native ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {

    /**
     * Never requests ads, unlike the library's loader.
     */
    public void loadAds(AdRequest request, int count) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
