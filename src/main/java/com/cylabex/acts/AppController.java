package com.cylabex.acts;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * The application: keeps itself as the singleton that the app's helpers use as their Context, and
 * owns the Volley request queue and the image loader, whose bitmaps are kept in a BitmapLruCache.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static AppController instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // On a device the libraries' init providers have started Firebase and the Facebook SDK by
        // now; a host that runs no content providers gets them started here.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        FacebookSdk.sdkInitialize(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Created on first call and reused afterwards; it is built on the application context so it is
     * not tied to any activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The loader shares the app's request queue, so image requests go through the same queue as
     * the rest.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache());
        }
        return imageLoader;
    }
}
