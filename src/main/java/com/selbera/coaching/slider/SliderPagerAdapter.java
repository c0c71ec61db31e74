/*
 * Feeds a pager with one SliderFragment per FeedItem, built from the item at each position;
 * FragmentStatePagerAdapter may destroy fragments that are off screen and keep only their saved
 * state.
 */
package com.selbera.coaching.slider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selbera.coaching.model.FeedItem;

import java.util.ArrayList;

public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so the count follows later changes to it once
     * notifyDataSetChanged is called.
     */
    private ArrayList<FeedItem> items;

    public SliderPagerAdapter(@NonNull FragmentManager fm, ArrayList<FeedItem> items) {
        super(fm);
        this.items = items;
    }





    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SliderFragment.newInstance(items.get(position));
    }
}
