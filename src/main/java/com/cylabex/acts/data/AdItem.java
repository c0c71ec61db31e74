/*
 * Holds one ad's fields, with a no-arg constructor and one getter and setter per field, so it is
 * filled one field at a time. It does no checks, and any field may be null.
 */
package com.cylabex.acts.data;

/**
 * An in-house ad: text ("content") or an image, which opens a link or an in-app target.
 */
public class AdItem {

    private String type;
    private String quali;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * A link and an in-app target are stored side by side; this class does not choose between
     * them.
     */
    private String link;
    private String target;

    public AdItem() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuali() {
        return quali;
    }

    public void setQuali(String quali) {
        this.quali = quali;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
