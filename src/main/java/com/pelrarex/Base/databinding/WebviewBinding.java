/*
 * Inflates or wraps the webview layout, whose root FrameLayout holds a WebView and a ProgressBar.
 * The bind method looks up the two children in turn and stops at the first absent one, so a
 * returned binding never holds a null view.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

/**
 * Helper class to access the properties for the webview.xml
 */
public final class WebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final WebView appWebView;

  @NonNull
  public final ProgressBar webViewLoader;

  @NonNull
  public final FrameLayout webViewRoot;

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so a non-null parent only supplies layout params. Adding
    // to parent is done separately below and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  public WebviewBinding(@NonNull FrameLayout rootFrameLayout, @NonNull WebView appWebView,
      @NonNull ProgressBar webViewLoader, @NonNull FrameLayout webViewRoot) {
    this.rootFrameLayout = rootFrameLayout;
    this.appWebView = appWebView;
    this.webViewLoader = webViewLoader;
    this.webViewRoot = webViewRoot;
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup that returns null stores its id and leaves the block. If appWebView and
    // webViewLoader are both missing, only appWebView is reported, because it is checked first.
    missingId: {
      WebView appWebView = ViewBindings.findChildViewById(rootView, R.id.appWebView);
      if (appWebView == null) {
        id = R.id.appWebView;
        break missingId;
      }

      ProgressBar webViewLoader = ViewBindings.findChildViewById(rootView, R.id.webViewLoader);
      if (webViewLoader == null) {
        id = R.id.webViewLoader;
        break missingId;
      }

      // webViewRoot is the root view itself, so rootFrameLayout and webViewRoot refer to the same
      // FrameLayout. The cast throws ClassCastException if the root is any other type.
      FrameLayout webViewRoot = (FrameLayout) rootView;
      return new WebviewBinding((FrameLayout) rootView, appWebView, webViewLoader, webViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
