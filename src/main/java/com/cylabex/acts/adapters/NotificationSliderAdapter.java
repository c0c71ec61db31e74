package com.cylabex.acts.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylabex.acts.data.Notification;
import com.cylabex.acts.pages.FragmentFactory;

import java.util.ArrayList;

/**
 * Builds each page from its Notification through FragmentFactory; every entry must be a Notification or
 * the cast fails.
 */
public class NotificationSliderAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

  /**
   * Raw list: anything in it that is not a Notification fails the cast in getItem.
   */
  private ArrayList items;

  public NotificationSliderAdapter(FragmentManager fm, ArrayList items) {
    super(fm);
    // The list is held, not copied; the pager only sees changes to it after notifyDataSetChanged.
    this.items = items;
  }

  @Override
  public Fragment getItem(int i) {
    // Pages are built on demand and discarded off-screen, so a page is rebuilt from its
    // Notification when it comes back.
    return FragmentFactory.create((Notification) items.get(i));
  }

  @Override
  public int getCount() {
    return items.size();
  }

}
