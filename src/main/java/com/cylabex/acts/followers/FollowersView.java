/*
 * Callbacks a presenter drives: loading state, a message in place of the list, and list pages.
 */
package com.cylabex.acts.followers;

import com.cylabex.acts.data.User;

import java.util.ArrayList;

interface FollowersView {
    void showFollowers(ArrayList<User> list);

    void setLoading(boolean loading);

    void showMessage(String message);

    void showFollowing(ArrayList<User> list);
}
