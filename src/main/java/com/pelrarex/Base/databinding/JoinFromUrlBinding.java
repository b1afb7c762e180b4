/*
 * Binds the views of the join_from_url layout to typed final fields, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree from the layout and hands its root to
 * bind. bind looks up each required child by id in field order, wraps the dropDownButton child in
 * its own DropdownButtonBinding, and throws at the first child it cannot find. The constructed
 * object only stores references, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class JoinFromUrlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnTextView calendarTitle;

  /**
   * Holds a nested binding rather than a view; its root is the child found under the id
   * dropDownButton.
   */
  @NonNull
  public final DropdownButtonBinding dropDownButton;

  @NonNull
  public final Group grpJoinInfo;

  @NonNull
  public final BjnImageView ivBJLogo;

  @NonNull
  public final ProgressBar joinFromUrlProgress;

  @NonNull
  public final BjnTextView joinId;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields
   * instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  public JoinFromUrlBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideLine,
      @NonNull BjnTextView calendarTitle, @NonNull DropdownButtonBinding dropDownButton,
      @NonNull Group grpJoinInfo, @NonNull BjnImageView ivBJLogo,
      @NonNull ProgressBar joinFromUrlProgress, @NonNull BjnTextView joinId,
      @NonNull Guideline leftGuideLine, @NonNull ConstraintLayout parentLayout,
      @NonNull Guideline rightGuideLine, @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.calendarTitle = calendarTitle;
    this.dropDownButton = dropDownButton;
    this.grpJoinInfo = grpJoinInfo;
    this.ivBJLogo = ivBJLogo;
    this.joinFromUrlProgress = joinFromUrlProgress;
    this.joinId = joinId;
    this.leftGuideLine = leftGuideLine;
    this.parentLayout = parentLayout;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinFromUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout parameters from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinFromUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching is
    // done by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.join_from_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinFromUrlBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.calendarTitle;
      BjnTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.dropDownButton;
      View dropDownButton = ViewBindings.findChildViewById(rootView, id);
      if (dropDownButton == null) {
        break missingId;
      }
      // The nested binding is created only after its container view has been found, and it uses
      // that view as the nested root.
      DropdownButtonBinding binding_dropDownButton = DropdownButtonBinding.bind(dropDownButton);

      id = R.id.grpJoinInfo;
      Group grpJoinInfo = ViewBindings.findChildViewById(rootView, id);
      if (grpJoinInfo == null) {
        break missingId;
      }

      id = R.id.ivBJLogo;
      BjnImageView ivBJLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBJLogo == null) {
        break missingId;
      }

      id = R.id.joinFromUrlProgress;
      ProgressBar joinFromUrlProgress = ViewBindings.findChildViewById(rootView, id);
      if (joinFromUrlProgress == null) {
        break missingId;
      }

      id = R.id.joinId;
      BjnTextView joinId = ViewBindings.findChildViewById(rootView, id);
      if (joinId == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // The root itself is used here, not a lookup. A root that is not a ConstraintLayout fails
      // with a ClassCastException instead of the missing-view error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      return new JoinFromUrlBinding((ConstraintLayout) rootView, bottomGuideLine, calendarTitle,
          binding_dropDownButton, grpJoinInfo, ivBJLogo, joinFromUrlProgress, joinId, leftGuideLine,
          parentLayout, rightGuideLine, topGuideLine);
    }
    // Turns the numeric id of the first view not found into its resource name, so the report shows
    // the id entry rather than a number. Because lookups run in field order, a root lacking both
    // calendarTitle and joinId reports calendarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
