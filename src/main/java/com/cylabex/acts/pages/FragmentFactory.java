package com.cylabex.acts.pages;

import androidx.fragment.app.Fragment;

import com.cylabex.acts.data.Notification;
import com.selbera.coaching.model.FeedItem;
import com.selbera.coaching.slider.SliderFragment;

/**
 * Makes the page of a feed's slider: its title, message and image, opening its link when tapped.
 */
public class FragmentFactory {

    public static Fragment create(Notification item) {
        FeedItem page = new FeedItem();
        page.setTitle(item.getPostTitle());
        page.setDescription(item.getPostMsg());
        page.setImageUrl(item.getImageUrl());
        // The action is "link#" followed by the notification's link; a link "x" gives "link#x".
        page.setAction("link#" + item.getLink());
        return SliderFragment.newInstance(page);
    }
}
