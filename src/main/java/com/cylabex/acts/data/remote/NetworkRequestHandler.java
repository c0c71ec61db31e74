/*
 * Sends portal requests as Volley StringRequests on the app-wide queue and passes the raw response
 * text, or the VolleyError, to a ResponseCallback. The three public methods differ only in HTTP
 * method, parameters and caching. All of them go through send, which sets the header, cache flag
 * and retry policy before queuing the request.
 */
package com.cylabex.acts.data.remote;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cylabex.acts.AppController;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the portal's requests through the app's Volley queue and hands back the response text.
 * Posts are form-encoded; GETs of a fixed URL may be answered from Volley's cache.
 */
public class NetworkRequestHandler {

    public void postWithParams(String url, final Map<String, String> params, final ResponseCallback callback) {
        send(Request.Method.POST, url, params, false, callback);
    }

    public void getString(String url, ResponseCallback callback) {
        send(Request.Method.GET, url, null, false, callback);
    }

    public void getWithCachedParams(String url, Map<String, String> params, ResponseCallback callback) {
        send(Request.Method.GET, url, params, true, callback);
    }

    private void send(int method, String url, final Map<String, String> params, boolean cached, final ResponseCallback callback) {
        // Method references route Volley's success and error listeners straight to the caller's
        // callback.
        StringRequest request = new StringRequest(method, url, callback::onSuccess, callback::onError) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "androidapp");
                return headers;
            }
        };
        request.setShouldCache(cached);
        // The first timeout is 30000 ms, with one retry and a backoff multiplier of 1. After a
        // failure, Volley adds the timeout times the multiplier, so the retry waits up to 60000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().getRequestQueue().add(request);
    }

    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(VolleyError error);
    }
}
