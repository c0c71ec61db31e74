package com.cylabex.acts.network.api;

/**
 * A failed request, with the message to show the user.
 */
public class ApiError {

    /**
     * Not final: setMessage can replace the text after construction.
     */
    private String message;

    public ApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
