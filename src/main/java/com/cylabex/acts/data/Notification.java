/*
 * Carries one received push notification as plain fields with getters and setters and no logic.
 * NotificationDatabase_Impl creates a table named Notification with columns notificationId, type
 * and link, plus the snake_case columns post_title, post_msg, module_name and mod_item_id.
 */
package com.cylabex.acts.data;

/**
 * A received push notification, kept in the notification database; its type says which screen it opens.
 */
public class Notification {

    /**
     * This is the table's INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite assigns a value when
     * a row is inserted without one.
     */
    private int notificationId;
    private String type;
    private String postTitle;
    private String postMsg;
    private String link;
    private String moduleName;
    private String modItemId;
    private String imageUrl;

    public Notification() {
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostMsg() {
        return postMsg;
    }

    public void setPostMsg(String postMsg) {
        this.postMsg = postMsg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModItemId() {
        return modItemId;
    }

    public void setModItemId(String modItemId) {
        this.modItemId = modItemId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
