/*
 * Binds the help layout's views to typed fields: a back image, the text views fqa and license, a
 * title with its divider, two guidelines and a fragment container. The inflate overloads create
 * R.layout.help and pass its root to bind. bind finds all eight children in field order and builds
 * the instance, or throws for the first id it cannot find. No field here is optional.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class HelpBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind's cast requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView fqa;

  @NonNull
  public final BjnImageView helpBack;

  @NonNull
  public final Guideline helpLeftGuideLine;

  @NonNull
  public final Guideline helpRightGuideLine;

  @NonNull
  public final BjnTextView license;

  @NonNull
  public final FragmentContainerView licenseWebView;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  /**
   * Assigns the views unchecked; bind is where each one is verified non-null.
   */
  public HelpBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView fqa,
      @NonNull BjnImageView helpBack, @NonNull Guideline helpLeftGuideLine,
      @NonNull Guideline helpRightGuideLine, @NonNull BjnTextView license,
      @NonNull FragmentContainerView licenseWebView, @NonNull BjnTextView title,
      @NonNull View titleDivider) {
    this.rootView = rootView;
    this.fqa = fqa;
    this.helpBack = helpBack;
    this.helpLeftGuideLine = helpLeftGuideLine;
    this.helpRightGuideLine = helpRightGuideLine;
    this.license = license;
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
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater does not attach the root. The addView below does so on
    // request, and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks past the return with id still set to that view, so the throw below
    // reports only the first missing one. For example, it reports licenseWebView if both
    // licenseWebView and title are absent.
    missingId: {
      id = R.id.fqa;
      BjnTextView fqa = ViewBindings.findChildViewById(rootView, id);
      if (fqa == null) {
        break missingId;
      }

      id = R.id.helpBack;
      BjnImageView helpBack = ViewBindings.findChildViewById(rootView, id);
      if (helpBack == null) {
        break missingId;
      }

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

      id = R.id.license;
      BjnTextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.licenseWebView;
      FragmentContainerView licenseWebView = ViewBindings.findChildViewById(rootView, id);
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

      return new HelpBinding((ConstraintLayout) rootView, fqa, helpBack, helpLeftGuideLine,
          helpRightGuideLine, license, licenseWebView, title, titleDivider);
    }
    // Maps the id to its full resource name, so the message names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
