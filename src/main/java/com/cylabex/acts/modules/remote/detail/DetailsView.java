/*
 * Screen contract for the detail presenter: header, comments and empty text, an in-view page or an
 * intent, bookmark state, loading flag, result messages, and the Context the presenter uses.
 */
package com.cylabex.acts.modules.remote.detail;

import android.content.Context;
import android.content.Intent;

import com.cylabex.acts.Startable;
import com.cylabex.acts.BaseView;
import com.cylabex.acts.data.CommentList;

interface DetailsView extends BaseView<Startable> {
  void showHeader(String title, String urls);

  void showComments(CommentList topics);

  void loadUrl(String url);

  void showEmptyMessage(String message);

  void showResult(String message);

  void reload();

  void setBookmarked(boolean isBookmark);

  void setContent(DetailContent content);

  void setLoading(boolean isLoading);

  void showSuccess(String message);

  void showErrorMessage(String message);

  void openIntent(Intent intent);

  Context getContext();
}
