/*
 * Presenter for the detail screen. loadItem wraps the item in a DetailContent, which then decides
 * external links, in-app intents and bookmark state. Comment fetch, post and thanks calls go to
 * the SectionsRepository, and their replies become DetailsView calls. currentUrl holds the last
 * page openPage loaded in the view; refresh and loadHeader read it.
 */
package com.cylabex.acts.modules.remote.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.Marker;
import com.cylabex.acts.Startable;
import com.cylabex.acts.Utility;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.callbacks.ErrorCommentListCallback;
import com.cylabex.acts.data.callbacks.ErrorLabelCallback;
import com.cylabex.acts.data.callbacks.MessageCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.HashMap;

/**
 * loadItem must run before openExternal, checkBookmark, openPage, refresh or loadHeader, since
 * each of them dereferences content.
 */
public class DetailsModulePresenter implements Startable {
  private SectionsRepository repository;
  private DetailsView view;
  private Context context;
  private AppPreferences prefs;
  private String currentUrl;
  private DetailContent content;

  /**
   * The context comes from the view. It is used for AppPreferences, for building DetailContent and
   * for starting external intents.
   */
  public DetailsModulePresenter(SectionsRepository repo, DetailsView view) {
    repository = repo;
    this.view = view;
    this.context = view.getContext();
    prefs = new AppPreferences(context);
  }

  /**
   * Errors are only logged, so the view keeps whatever it showed. A null reply or an empty comment
   * list shows "No comments found".
   */
  public void loadComments(HashMap<String, String> params) {
    repository.fetchComments(
        params,
        new ErrorCommentListCallback() {

          @Override
          public void onError(ApiError error) {
            Log.d("DetailsModulePresenter", "onError: ");
          }

          @Override
          public void onSuccess(CommentList response) {
            if (response != null && response.getComments().size() > 0) view.showComments(response);
            else view.showEmptyMessage("No comments found");
          }
        });
  }

  /**
   * DetailContent decides whether a URL leaves the app. A failure to start the viewer, such as
   * having no app for the link, is recorded instead of thrown.
   */
  public void openExternal(String url) {
    if (content.shouldOpenExternally(url)) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.context.startActivity(intent);
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  public void checkBookmark(String origin) {
    view.setBookmarked(content.isBookmarked(origin));
  }

  /**
   * A null intent means the page stays inside the view. Its URL is remembered so refresh and
   * loadHeader use it.
   */
  public void openPage(String url) {
    Intent intent = content.getIntentForUrl(url);
    if (intent == null) {
      currentUrl = url;
      view.loadUrl(url);
    } else {
      view.openIntent(intent);
    }
  }

  /**
   * Loading is switched on before the request; only the failure paths switch it off.
   */
  public void postComment(HashMap<String, String> params, String url) {
    view.setLoading(true);
    repository.postTo(
        url,
        params,
        new MessageCallback() {
          @Override
          public void onSuccess(String message) {
            // response has the form "<status>#<message>"
            // A message without "#" gets an empty second part.
            String[] parts = (message + "#").split("#", -1);
            // Success reloads the view and leaves the loading flag alone.
            if (parts[0].toLowerCase().equals("true")) {
              view.showResult(parts[1]);
              view.reload();
            } else {
              // Exceptions from the view calls on this path are recorded instead of propagating
              // out of the callback.
              try {
                view.setLoading(false);
                view.showResult(parts[1]);
              } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
              }
            }
          }

          @Override
          public void onFailure(String message) {
            view.setLoading(false);
          }
        });
  }

  /**
   * Does nothing until openPage has stored an in-view URL.
   */
  public void refresh() {
    String url = currentUrl;
    if (url != null) {
      view.setBookmarked(content.isBookmarked(url));
    }
  }

  @Override
  public void start() {}

  /**
   * Replaces any earlier content. Both listeners are empty implementations, and the view then
   * receives the new content.
   */
  public void loadItem(DownloadItem item) {
    content = new DetailContent(item, prefs, context);
    content.setDetailsFragmentListener(
        new DetailContent.DetailsFragmentListener() {
        });
    content.setMarker(
        new Marker() {
        });
    view.setContent(content);
  }

  public void loadHeader() {
    view.showHeader(content.getTitle(), content.formatUrl(Utility.getUpdateUrl(currentUrl)));
  }

  public void likeComment(HashMap<String, String> data) {
    repository.sendThanks(
        data,
        new ErrorLabelCallback() {
          @Override
          public void onSuccess(String success) {
            // Same "<status>#<message>" format as postComment; a reply without "#" gets an empty
            // message.
            String[] parts = (success + "#").split("#", -1);
            // Example: "false#Already thanked" calls showErrorMessage with "Already thanked".
            if (parts[0].toLowerCase().equals("true")) {
              view.showSuccess(parts[1]);
            } else {
              view.showErrorMessage(parts[1]);
            }
          }

          @Override
          public void onError(ApiError error) {
            // An API error shows its own message through the same error display.
            view.showErrorMessage(error.getMessage());
          }
        });
  }
}
