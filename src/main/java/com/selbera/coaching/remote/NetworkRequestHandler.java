/*
 * Builds Volley string requests for the app's API and places them on the shared queue from
 * AppController. Each request sends a fixed User-Agent header. Its body params are the caller's
 * entries plus defaults: api_level is set to 1, and update_via is taken from Analytics unless the
 * caller gave one. Each request has a 30-second timeout and one retry. getRequest and postRequest
 * also rewrite cache entries so responses are kept for a day, and postRequest repeats the params
 * in the URL query. Replies and failures are passed to a ResponseCallback.
 */
package com.selbera.coaching.remote;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.selbera.coaching.Analytics;
import com.cylabex.acts.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class NetworkRequestHandler {


    /**
     * Callers implement this to receive either the decoded response body or the Volley failure for
     * a request.
     */
    public interface ResponseCallback {

        void onResponse(String response);

        void onError(VolleyError ex);

    }

    // Appends each key=value pair to the url as an encoded query
    private String appendParams(String url, Map<String, String> postParams) {

        // Example: url "u" with {a:"1", b:"x y"} gives "u?a=1&b=x%20y". The pair order follows the
        // map's iteration order, and a url that already has "?" gets "&" before each new pair.
        String urlWithParams = url;
        if (postParams != null) {
            for (Map.Entry<String, String> entry : postParams.entrySet()) {

                urlWithParams += (urlWithParams.contains("?") ? "&" : "?") + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());

            }
        }
        return urlWithParams;
    }

    private Map<String, String> withDefaultParams(Map<String, String> params) {
        // The params are copied so the caller's map is never changed; a null map would throw here.
        Map<String, String> defaultParams = new HashMap<>(params);

        // api_level is always overwritten with "1", even if the caller supplied a different value.
        defaultParams.put("api_level", "1");
        if (!defaultParams.containsKey("update_via")) {
            defaultParams.put("update_via", Analytics.getUpdateVia());
        }
        return defaultParams;
    }

    protected Integer getCacheMaxAge(){
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
        int oneDayInMils = 24 * 60 * 60 * 1000;
        return oneDayInMils;
    }

    protected Cache.Entry applyClientCache(Cache.Entry entry, NetworkResponse response) {

        // A subclass returning null switches off the override and leaves Volley's own
        // header-derived entry as it is.
        if (getCacheMaxAge() == null) return entry;

        Log.d("NetworkRequestHandler", "enforceClientCaching: ");

        long now = System.currentTimeMillis();
        // No entry from the response headers: a new one is built that expires one day after now,
        // for example a response at time T gets ttl and softTtl of T + 86,400,000.
        if (entry == null) {
            // Build a cache entry for the response
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = response.headers.get("ETag");
            entry.ttl = entry.softTtl = now + getCacheMaxAge();
            entry.serverDate = now;
            entry.responseHeaders = response.headers;
        } else if (entry.isExpired()) {
            // An expired entry gets a fresh one-day lifetime; an entry that is still valid keeps
            // the expiry the server set.
            entry.ttl = entry.softTtl = now + getCacheMaxAge();
        }
        return entry;
    }

    public void getRequest(String url, ResponseCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // The body holds only the defaults, because no caller params reach this method.
                Map<String, String> params = withDefaultParams(new HashMap<String, String>());
                return params;
            }


            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // The text is decoded with the charset from Content-Type; if that charset is
                    // not supported, the platform default is used instead.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }

                // The response is cached using the entry adjusted by applyClientCache, not the raw
                // header-derived one.
                return Response.success(parsed, applyClientCache(HttpHeaderParser.parseCacheHeaders(response), response));
            }

            @Override
            public Map<String, String> getHeaders() {

                Map<String,String> headers = new HashMap<String, String>();

                headers.put("User-Agent", "androidapp");
                return headers;
            }

        };

        // Volley's DefaultRetryPolicy waits 30 s, allows one retry and multiplies the timeout by 1
        // + 1, so the retry waits up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1f));

        // Requests run asynchronously on the app-wide queue, and listeners fire when Volley
        // delivers the result.
        AppController.getInstance().getRequestQueue().add(stringRequest);
    }

    public void postRequest(String url, final Map<String, String> params, ResponseCallback callback) {

        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                        Log.d("NetworkRequestHandler", "onResponse: " +  response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Log.d("NetworkRequestHandler", "getParams: "+params.toString());


                // The body gets the defaults, while the URL query below carries only the caller's
                // own params.
                return withDefaultParams(params);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }

                return Response.success(parsed, applyClientCache(HttpHeaderParser.parseCacheHeaders(response), response));
            }

            @Override
            public String getUrl() {
                // The caller's params are appended to whatever URL Volley asks for, so they travel
                // in both the query string and the body.
                return appendParams(super.getUrl(), params);
            }

            @Override
            public Map<String, String> getHeaders() {


                Map<String,String> headers = new HashMap<String, String>();

                headers.put("User-Agent", "androidapp");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1f));

        AppController.getInstance().getRequestQueue().add(stringRequest);

    }

    /**
     * Same as postRequest, except it does not log the response, add params to the URL or override
     * caching.
     */
    public void postRequestQuiet(String url, final Map<String, String> params, ResponseCallback callback) {

        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Log.d("NetworkRequestHandler", "getParams: "+params.toString());


                return withDefaultParams(params);
            }
            @Override
            public Map<String, String> getHeaders() {


                Map<String,String> headers = new HashMap<String, String>();

                headers.put("User-Agent", "androidapp");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1f));

        AppController.getInstance().getRequestQueue().add(stringRequest);

    }
}
