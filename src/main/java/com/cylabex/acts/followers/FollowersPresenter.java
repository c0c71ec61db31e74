/*
 * Loads follower or following pages for a view; firstLoad marks the opening page.
 */
package com.cylabex.acts.followers;

import java.util.HashMap;

interface FollowersPresenter {
    void loadFollowers(HashMap<String, String> parameters, final boolean firstLoad);

    void loadFollowing(HashMap<String, String> parameters, final boolean firstLoad);
}
