/*
 * Holds one comment as plain fields, filled through setters after the no-arg constructor. Counts
 * and dates are kept as the strings given. A comment can hold its replies as a nested list of
 * Comment objects marked with the reply flag, so a thread is a tree of this one type.
 */
package com.cylabex.acts.data;

import java.util.ArrayList;

/**
 * A comment on a feed item, with the replies grouped under it.
 */
public class Comment {

    private long id;
    private String memberId;
    private String memberName;
    private String userName;
    private String commentText;
    /**
     * The count is a string, so it must be parsed before any arithmetic.
     */
    private String likeCount;
    private String date;
    private String groupedBy;
    private boolean reply;
    /**
     * The list is null until setReplies is called. getReplies hands out this same list, so changes
     * made through it change the comment.
     */
    private ArrayList<Comment> replies;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGroupedBy() {
        return groupedBy;
    }

    public void setGroupedBy(String groupedBy) {
        this.groupedBy = groupedBy;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public ArrayList<Comment> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<Comment> replies) {
        this.replies = replies;
    }
}
