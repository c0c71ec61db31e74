package com.selbera.coaching.model;

/**
 * A chapter of a coaching material; a chapter not accessible ("no") is shown locked.
 */
public class Chapter {

    private String title;
    /**
     * Kept as the API's text and never parsed.
     */
    private String duration;
    /**
     * Holds "yes" or "no" as sent, or "" when absent. It is not a boolean.
     */
    private String accessible;

    public Chapter() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAccessible() {
        return accessible;
    }

    public void setAccessible(String accessible) {
        this.accessible = accessible;
    }
}
