/*
 * Contract for a list presenter: opening items via a listener, adding and removing bookmarks, and
 * loading lists or details from maps.
 */
package com.cylabex.acts.modules.remote;

import com.cylabex.acts.data.DownloadItem;

import java.util.HashMap;

public interface CommonModulesPresenter {
  void openItem(DownloadItem item, CommonModulesFragment.ItemOpenListener onOpenListener);

  void addBookmark(HashMap<String, String> data);

  void deleteBookmark(HashMap<String, String> data);

  void loadItems(HashMap filterData);

  void loadDetails(HashMap data);
}
