package com.cylabex.acts.data;

import java.util.ArrayList;

/**
 * The comments of one item, as the server sends them.
 */
public class CommentList {

    /**
     * Null after the no-argument constructor until setComments runs. getComments hands back this
     * same list object, so callers must allow for null.
     */
    private ArrayList<Comment> comments;

    public CommentList() {
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }
}
