/*
 * Holds a strip's caption, link and display fields as plain data with no logic. title and url have
 * both accessors, while position, note and footer can only be set, and image, displayTitle,
 * qualificationIds and actionData can only be read.
 */
package com.cylabex.acts.data;

/**
 * The yellow strip shown above a feed: a caption that opens a link.
 */
public class StripItem {

    private String title;
    private String url;
    private int position;
    private String note;
    private String footer;
    private String image;
    private String displayTitle;
    private String qualificationIds;
    /**
     * Typed as Object, so a reader must check or cast its runtime type before using it.
     */
    private Object actionData;

    public StripItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getImage() {
        return image;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getQualificationIds() {
        return qualificationIds;
    }

    public Object getActionData() {
        return actionData;
    }
}
