package com.selbera.coaching;

import com.android.volley.VolleyError;

/**
 * Builds the failures of the coaching requests.
 */
public class ApiError {

    private static final String GENERIC = "Something went wrong. Please try again.";

    /**
     * Starts from the generic message. Callers reword it through setMessage.
     */
    public Details newError() {
        return new Details(GENERIC);
    }

    public Failure fromVolleyError(VolleyError error) {
        // With no network response there was no answer to report a status from, so the message
        // points to the connection.
        if (error.networkResponse == null) {
            return new Failure("Please check your internet connection and try again.");
        }
        return new Failure("Server error " + error.networkResponse.statusCode + ". Please try again.");
    }

    /** A failed request, with the message to show. */
    public static class Failure {
        /**
         * Protected so that Details can change it after construction.
         */
        protected String message;

        public Failure(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** A failure whose message the caller words itself. */
    public static class Details extends Failure {
        public Details(String message) {
            super(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
