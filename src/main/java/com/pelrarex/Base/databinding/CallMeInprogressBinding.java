/*
 * Holds typed references to the call_me_inprogress layout: a title text view, a progress bar and
 * the ConstraintLayout root. Both inflate methods end in bind, and callers that already have an
 * inflated view can call bind directly. bind looks up each child by id and throws if any is
 * absent, so an instance from bind or inflate has every field set.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * View binding for res/layout/call_me_inprogress.xml
 */
public final class CallMeInprogressBinding implements ViewBinding {
  /**
   * When built by bind, rootView and callMeInProgressRootLayout are the same object, because both
   * come from casting the view passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView CallMeInProgressTitle;

  @NonNull
  public final ConstraintLayout callMeInProgressRootLayout;

  @NonNull
  public final ProgressBar progressBarStatus;

  @NonNull
  public static CallMeInprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMeInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so bind receives the
    // layout's own root rather than the parent. Passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.call_me_inprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public CallMeInprogressBinding(@NonNull ProgressBar progressBarStatus,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout callMeInProgressRootLayout,
      @NonNull BjnTextView CallMeInProgressTitle) {
    this.rootView = rootView;
    this.CallMeInProgressTitle = CallMeInProgressTitle;
    this.callMeInProgressRootLayout = callMeInProgressRootLayout;
    this.progressBarStatus = progressBarStatus;
  }

  @NonNull
  public static CallMeInprogressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id.
    // The code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.CallMeInProgressTitle;
      BjnTextView CallMeInProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (CallMeInProgressTitle == null) {
        break missingId;
      }

      // The root layout is the view passed in, so it is cast instead of looked up. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout callMeInProgressRootLayout = (ConstraintLayout) rootView;

      id = R.id.progressBarStatus;
      ProgressBar progressBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStatus == null) {
        break missingId;
      }

      return new CallMeInprogressBinding(progressBarStatus, (ConstraintLayout) rootView,
          callMeInProgressRootLayout, CallMeInProgressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
