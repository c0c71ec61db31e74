// Stand-in for Google Mobile Ads' legacy native ads (see AdListener): an ad's content; none is ever delivered.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
