/*
 * Binds license_web_view: a ConstraintLayout root containing two guidelines, a back image, a
 * WebView, a title text and a divider view. inflate builds the layout and forwards it to bind.
 * bind finds the six children by id and constructs the holder only when every one is found,
 * throwing otherwise. The fields are exposed as-is; this class neither loads web content nor sets
 * listeners.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LicenseWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline helpLeftGuideLine;

  @NonNull
  public final Guideline helpRightGuideLine;

  @NonNull
  public final BjnImageView licenseBack;

  @NonNull
  public final WebView licenseWebView;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  public LicenseWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline helpLeftGuideLine, @NonNull Guideline helpRightGuideLine,
      @NonNull BjnImageView licenseBack, @NonNull WebView licenseWebView,
      @NonNull BjnTextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.helpLeftGuideLine = helpLeftGuideLine;
    this.helpRightGuideLine = helpRightGuideLine;
    this.licenseBack = licenseBack;
    this.licenseWebView = licenseWebView;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the inflated root proper layout params while
    // still returning that root for bind.
    View root = inflater.inflate(R.layout.license_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guidelines are required too: a layout without either guideline fails binding, even
      // though guidelines only position other views.
      id = R.id.helpLeftGuideLine;
      Guideline helpLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (helpLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.helpRightGuideLine;
      Guideline helpRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (helpRightGuideLine == null) {
        break missingId;
      }

      id = R.id.licenseBack;
      BjnImageView licenseBack = ViewBindings.findChildViewById(rootView, id);
      if (licenseBack == null) {
        break missingId;
      }

      id = R.id.licenseWebView;
      WebView licenseWebView = ViewBindings.findChildViewById(rootView, id);
      if (licenseWebView == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new LicenseWebViewBinding((ConstraintLayout) rootView, helpLeftGuideLine,
          helpRightGuideLine, licenseBack, licenseWebView, title, titleDivider);
    }
    // Only the first missing id is named. For example, if licenseBack and title are both absent,
    // the message names licenseBack because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
