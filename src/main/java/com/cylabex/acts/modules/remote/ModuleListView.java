package com.cylabex.acts.modules.remote;

import com.cylabex.acts.data.Preferences;

import java.util.ArrayList;

/**
 * Display callbacks driven by CommonModulesPresenterImpl; the four show methods for title, summary,
 * body and date receive the same detail object.
 */
public interface ModuleListView {
  void showList(ArrayList list);

  void showItems(ArrayList itemTableData);

  void showTitle(Preferences headerTableData);

  void showSummary(Preferences headerTableData);

  void showBody(Preferences headerTableData);

  void showDate(Preferences headerTableData);

  void showError(String message);

  void showMessage(String message);
}
