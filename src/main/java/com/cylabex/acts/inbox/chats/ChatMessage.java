/*
 * Plain data holder for one chat message, with a getter and setter for the sender name, photo URL,
 * timestamp text, ids and body.
 */
package com.cylabex.acts.inbox.chats;

public class ChatMessage {
    private String name;
    private String photoUrl;
    private String timestamp;
    /**
     * The id of the last real message in ChatFragment's list is sent as pm_id when older messages
     * are requested. The pending row built with the no-arg constructor has every field null.
     */
    private Long id;
    private Long memberId;
    private String text;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Long getId() {
        return id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getText() {
        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
