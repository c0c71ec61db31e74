/*
 * Binds the fragment's WebView and ProgressBar fields to the views with the matching ids in the
 * inflated layout; findRequiredViewAsType throws if either is missing or of another type, and
 * unbind leaves both fields set.
 */
package com.cylabex.acts.gstnsearch;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbera.caclubindia.R;

public class FrGSTN_ViewBinding implements Unbinder {
  public FrGSTN_ViewBinding(FrGSTN target, View source) {
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
