/*
 * Maps a VolleyError to an ApiError whose message is meant for the user, using the first case that
 * matches.
 */
package com.cylabex.acts.errors;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cylabex.acts.network.api.ApiError;

/**
 * Turns a failed request into an ApiError with a message for the user.
 */
public class ErrorBuilder {

    private static final String GENERIC = "Something went wrong. Please try again.";

    public ApiError create() {
        return new ApiError(GENERIC);
    }

    public ApiError fromVolleyError(VolleyError error) {
        // Checked first, so a connection or timeout failure gets the connection message whatever
        // else the error holds.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return new ApiError("Please check your internet connection and try again.");
        }
        NetworkResponse response = error.networkResponse;
        // Any error that carries an HTTP reply reports its status code; for example, 500 gives
        // "Server error 500. Please try again.". An error with no response falls back to the
        // generic message.
        if (response != null) {
            return new ApiError("Server error " + response.statusCode + ". Please try again.");
        }
        return create();
    }
}
