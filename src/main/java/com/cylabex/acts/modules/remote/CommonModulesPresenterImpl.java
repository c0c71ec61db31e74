/*
 * Connects a module list view to SectionsRepository. Each call forwards its request data to the
 * repository with an anonymous callback, and that callback turns the answer into calls on
 * ModuleListView. Adding and deleting a bookmark show either the server's message or the error's
 * message through showMessage. loadItems shows only successful lists, while loadDetails also shows
 * errors, an empty result and the detail fields. Nothing is cached here, so each call asks the
 * repository again.
 */
package com.cylabex.acts.modules.remote;

import android.util.Log;

import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.callbacks.ErrorListCallback;
import com.cylabex.acts.data.callbacks.ErrorNoticeCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonModulesPresenterImpl implements CommonModulesPresenter {
  private ModuleListView view;
  private SectionsRepository dataSource;

  public CommonModulesPresenterImpl(ModuleListView view, SectionsRepository dataSource) {
    this.view = view;
    this.dataSource = dataSource;
  }

  @Override
  public void openItem(DownloadItem item, CommonModulesFragment.ItemOpenListener onOpenListener) {
    // Does no work of its own; the listener the caller supplies decides how the item opens.
    onOpenListener.onItemClick(item);
  }

  @Override
  public void addBookmark(HashMap<String, String> data) {
    dataSource.addBookmark(
        data,
        new ErrorNoticeCallback() {

          @Override
          public void onSuccess(String message) {
            Log.d("CommonModulesPresenter", "onResponse: " + message);
            view.showMessage(message);
          }

          @Override
          public void onError(ApiError error) {
            Log.d("CommonModulesPresenter", "onError: ");
            view.showMessage(error.getMessage());
          }
        });
  }

  @Override
  public void deleteBookmark(HashMap<String, String> data) {
    dataSource.deleteBookmark(
        data,
        new ErrorNoticeCallback() {

          @Override
          public void onSuccess(String message) {
            view.showMessage(message);
          }

          @Override
          public void onError(ApiError error) {
            view.showMessage(error.getMessage());
          }
        });
  }

  @Override
  public void loadItems(HashMap filterData) {
    // Failures and detail answers are ignored here, so after an error the view keeps whatever it
    // already showed.
    dataSource.fetchUrlData(
        filterData,
        new ErrorListCallback() {
          @Override
          public void onSuccess(ArrayList list) {
            view.showList(list);
          }

          @Override
          public void onError(ApiError error) {}

          @Override
          public void onDetail(Preferences detail) {}
        });
  }

  @Override
  public void loadDetails(HashMap data) {
    dataSource.fetchUrlData(
        data,
        new ErrorListCallback() {

          @Override
          public void onSuccess(ArrayList list) {
            // Expects the list to hold at least one element, and that first element to be a List
            // itself. When that inner list is empty, the view gets "No data found" instead of the
            // items.
            if (((List) list.get(0)).size() == 0) view.showError("No data found");
            else view.showItems(list);
          }

          @Override
          public void onError(ApiError error) {
            view.showError(error.getMessage());
          }

          @Override
          public void onDetail(Preferences detail) {
            view.showTitle(detail);
            view.showSummary(detail);
            view.showBody(detail);
            view.showDate(detail);
            // A tag that is neither null nor empty goes to showError after the detail fields are
            // shown, so the user sees it as a message.
            if (detail.getTag() != null && !detail.getTag().equals("")) {
              view.showError(detail.getTag());
            }
          }
        });
  }
}
