/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader, evicting the least
 * recently used once their total size passes the limit. Both the limit and each entry's size are
 * counted in kilobytes, so the two must stay in the same unit.
 */
package com.cylabex.acts;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends androidx.collection.LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * With a 256 MB heap limit, maxMemory is 262144 KB and the cache gets 32768 KB.
     */
    public static int defaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so 40000 bytes count as 39 KB; bitmaps
        // under 1 KB count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
