/*
 * Gives typed access to the views of the dialout layout. Both inflate overloads create the layout
 * and pass it to bind. bind looks up each required child under the root and wraps the included
 * in-progress notification view in its own CallMeInprogressBinding. It then hands everything to
 * the constructor. The resulting object does not change, since every field is final and set once,
 * and getRoot returns the root ConstraintLayout that callers put on screen. A layout whose root is
 * not a ConstraintLayout, or that lacks any required child, fails in bind instead of producing a
 * partly filled binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnCheckBox;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Holds one reference per required view, sixteen children plus the root. Instances normally come
 * from inflate or bind, because the constructor only stores what it is given.
 */
public final class DialoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnStartCallMe;

  @NonNull
  public final BjnInputEditText callMeCountryCode;

  @NonNull
  public final BjnInputTextLayout callMeCountryCodeLayout;

  /**
   * Stored as the CallMeInprogressBinding that bind builds from the included view, not as the view
   * itself.
   */
  @NonNull
  public final CallMeInprogressBinding callMeInProgressNotification;

  @NonNull
  public final BjnInputEditText callMePhoneNumber;

  @NonNull
  public final BjnInputTextLayout callMePhoneNumberLayout;

  @NonNull
  public final BjnCheckBox cbSetDefaultOption;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so one call
   * on it shows or hides a whole set of controls together.
   */
  @NonNull
  public final Group grpDialOutActiveGrp;

  @NonNull
  public final BjnImageView ivClose;

  /**
   * Guidelines draw nothing themselves. Other views are positioned against them, and exposing them
   * lets their offsets be read or changed at runtime.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final View titleSeperator;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvDialOutTitle;

  @NonNull
  public final BjnTextView tvSelectLabel;

  @NonNull
  public final BjnTextView tvSetDefaultOption;

  public DialoutBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnStartCallMe,
      @NonNull BjnInputEditText callMeCountryCode,
      @NonNull BjnInputTextLayout callMeCountryCodeLayout,
      @NonNull CallMeInprogressBinding callMeInProgressNotification,
      @NonNull BjnInputEditText callMePhoneNumber,
      @NonNull BjnInputTextLayout callMePhoneNumberLayout, @NonNull BjnCheckBox cbSetDefaultOption,
      @NonNull Group grpDialOutActiveGrp, @NonNull BjnImageView ivClose,
      @NonNull Guideline leftGuideLine, @NonNull Guideline rightGuideLine,
      @NonNull View titleSeperator, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvDialOutTitle, @NonNull BjnTextView tvSelectLabel,
      @NonNull BjnTextView tvSetDefaultOption) {
    this.rootView = rootView;
    this.btnStartCallMe = btnStartCallMe;
    this.callMeCountryCode = callMeCountryCode;
    this.callMeCountryCodeLayout = callMeCountryCodeLayout;
    this.callMeInProgressNotification = callMeInProgressNotification;
    this.callMePhoneNumber = callMePhoneNumber;
    this.callMePhoneNumberLayout = callMePhoneNumberLayout;
    this.cbSetDefaultOption = cbSetDefaultOption;
    this.grpDialOutActiveGrp = grpDialOutActiveGrp;
    this.ivClose = ivClose;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.titleSeperator = titleSeperator;
    this.topGuideLine = topGuideLine;
    this.tvDialOutTitle = tvDialOutTitle;
    this.tvSelectLabel = tvSelectLabel;
    this.tvSetDefaultOption = tvSetDefaultOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container, and the caller must
    // add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the new view comes back instead of
    // the parent. The parent here only supplies layout params, and the attaching is done below.
    View root = inflater.inflate(R.layout.dialout, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Labeled block. A break skips the return inside it and falls through to the error path after
    // it, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btnStartCallMe;
      BjnButton btnStartCallMe = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCallMe == null) {
        break missingId;
      }

      id = R.id.callMeCountryCode;
      BjnInputEditText callMeCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (callMeCountryCode == null) {
        break missingId;
      }

      id = R.id.callMeCountryCodeLayout;
      BjnInputTextLayout callMeCountryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMeCountryCodeLayout == null) {
        break missingId;
      }

      // The included view is found like the others and is wrapped only afterwards. A missing
      // include breaks out before CallMeInprogressBinding.bind is ever called.
      id = R.id.callMeInProgressNotification;
      View callMeInProgressNotification = ViewBindings.findChildViewById(rootView, id);
      if (callMeInProgressNotification == null) {
        break missingId;
      }
      CallMeInprogressBinding binding_callMeInProgressNotification = CallMeInprogressBinding.bind(callMeInProgressNotification);

      id = R.id.callMePhoneNumber;
      BjnInputEditText callMePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (callMePhoneNumber == null) {
        break missingId;
      }

      id = R.id.callMePhoneNumberLayout;
      BjnInputTextLayout callMePhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMePhoneNumberLayout == null) {
        break missingId;
      }

      // Lookups run in field order, and that order decides which view the error names. If both
      // cbSetDefaultOption and ivClose are absent, the message names cbSetDefaultOption, because
      // it is checked first.
      id = R.id.cbSetDefaultOption;
      BjnCheckBox cbSetDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (cbSetDefaultOption == null) {
        break missingId;
      }

      id = R.id.grpDialOutActiveGrp;
      Group grpDialOutActiveGrp = ViewBindings.findChildViewById(rootView, id);
      if (grpDialOutActiveGrp == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.titleSeperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDialOutTitle;
      BjnTextView tvDialOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialOutTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectLabel;
      BjnTextView tvSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLabel == null) {
        break missingId;
      }

      id = R.id.tvSetDefaultOption;
      BjnTextView tvSetDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefaultOption == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, even after every child lookup has passed.
      return new DialoutBinding((ConstraintLayout) rootView, btnStartCallMe, callMeCountryCode,
          callMeCountryCodeLayout, binding_callMeInProgressNotification, callMePhoneNumber,
          callMePhoneNumberLayout, cbSetDefaultOption, grpDialOutActiveGrp, ivClose, leftGuideLine,
          rightGuideLine, titleSeperator, topGuideLine, tvDialOutTitle, tvSelectLabel,
          tvSetDefaultOption);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
