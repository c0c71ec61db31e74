/*
 * Holds one notification tab's id, display name and list of filter items, with plain getters and
 * setters and a readable toString.
 */
package com.cylabex.acts.data;

import java.util.List;

public class NotificationTab {
  private String mTabId;

  private String mTabName;

  private List<CategoryItem> mFilters;

  /**
   * Returns a new empty CategoryItem without adding it to the filters, which stay null until
   * setFilters is called.
   */
  public CategoryItem newFilter() {
    return new CategoryItem();
  }

  public List<CategoryItem> getFilters() {
    return mFilters;
  }

  public String getTabId() {
    return mTabId;
  }

  public String getTabName() {
    return mTabName;
  }

  public void setFilters(List<CategoryItem> filters) {
    this.mFilters = filters;
  }

  public void setTabId(String tabId) {
    this.mTabId = tabId;
  }

  public void setTabName(String tabName) {
    this.mTabName = tabName;
  }

  @Override
  public String toString() {
    return "NotificationTab{" +
        "mTabId='" + mTabId + '\'' +
        ", mTabName='" + mTabName + '\'' +
        ", mFilters=" + mFilters +
        '}';
  }
}
