/*
 * FollowerListAdapter and MessagesAdapter call this single callback once when scrolling nears the
 * end of their list.
 */
package com.cylabex.acts.adapters;

public interface OnEndReachedListener {
    void onEndReached();
}
