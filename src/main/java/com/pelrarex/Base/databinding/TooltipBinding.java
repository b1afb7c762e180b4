/*
 * Wraps the inflated tooltip layout and keeps direct references to its buttons, guidelines, group
 * and text views, so callers avoid repeated lookups. Either inflate overload inflates the layout
 * and hands its root to bind. bind can also be called on a root that was inflated elsewhere. It
 * finds each required child by id and builds the instance, or throws a NullPointerException naming
 * the first id it could not find.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TooltipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnToolTipNext;

  @NonNull
  public final BjnButton btnToolTipSkip;

  @NonNull
  public final Group grpTooltipMultiple;

  /**
   * This is the same object as rootView: bind casts the root itself instead of searching for a
   * child with this id.
   */
  @NonNull
  public final ConstraintLayout toolTipLayout;

  @NonNull
  public final Guideline tooltipBottomGuideLine;

  @NonNull
  public final Guideline tooltipLeftGuideLine;

  @NonNull
  public final Guideline tooltipRightGuideLine;

  @NonNull
  public final Guideline tooltipTopGuideLine;

  @NonNull
  public final BjnTextView tvTooltipCount;

  @NonNull
  public final BjnTextView tvTooltipDescription;

  @NonNull
  public final BjnTextView tvTooltipMessage;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one exists
   * before calling this.
   */
  public TooltipBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnToolTipNext,
      @NonNull BjnButton btnToolTipSkip, @NonNull Group grpTooltipMultiple,
      @NonNull ConstraintLayout toolTipLayout, @NonNull Guideline tooltipBottomGuideLine,
      @NonNull Guideline tooltipLeftGuideLine, @NonNull Guideline tooltipRightGuideLine,
      @NonNull Guideline tooltipTopGuideLine, @NonNull BjnTextView tvTooltipCount,
      @NonNull BjnTextView tvTooltipDescription, @NonNull BjnTextView tvTooltipMessage) {
    this.rootView = rootView;
    this.btnToolTipNext = btnToolTipNext;
    this.btnToolTipSkip = btnToolTipSkip;
    this.grpTooltipMultiple = grpTooltipMultiple;
    this.toolTipLayout = toolTipLayout;
    this.tooltipBottomGuideLine = tooltipBottomGuideLine;
    this.tooltipLeftGuideLine = tooltipLeftGuideLine;
    this.tooltipRightGuideLine = tooltipRightGuideLine;
    this.tooltipTopGuideLine = tooltipTopGuideLine;
    this.tvTooltipCount = tvTooltipCount;
    this.tvTooltipDescription = tvTooltipDescription;
    this.tvTooltipMessage = tvTooltipMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params; attaching happens below only on request.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this holds the id that was not found,
    // which the exception below reports.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor and the
    // remaining lookups and falls through to the throw.
    missingId: {
      id = R.id.btnToolTipNext;
      BjnButton btnToolTipNext = ViewBindings.findChildViewById(rootView, id);
      if (btnToolTipNext == null) {
        break missingId;
      }

      id = R.id.btnToolTipSkip;
      BjnButton btnToolTipSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnToolTipSkip == null) {
        break missingId;
      }

      id = R.id.grpTooltipMultiple;
      Group grpTooltipMultiple = ViewBindings.findChildViewById(rootView, id);
      if (grpTooltipMultiple == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so a root of any other type fails here with
      // ClassCastException.
      ConstraintLayout toolTipLayout = (ConstraintLayout) rootView;

      id = R.id.tooltipBottomGuideLine;
      Guideline tooltipBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.tooltipLeftGuideLine;
      Guideline tooltipLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.tooltipRightGuideLine;
      Guideline tooltipRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRightGuideLine == null) {
        break missingId;
      }

      id = R.id.tooltipTopGuideLine;
      Guideline tooltipTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTopGuideLine == null) {
        break missingId;
      }

      id = R.id.tvTooltipCount;
      BjnTextView tvTooltipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipCount == null) {
        break missingId;
      }

      id = R.id.tvTooltipDescription;
      BjnTextView tvTooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipDescription == null) {
        break missingId;
      }

      id = R.id.tvTooltipMessage;
      BjnTextView tvTooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipMessage == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded, so every field of the result refers to
      // a found view.
      return new TooltipBinding((ConstraintLayout) rootView, btnToolTipNext, btnToolTipSkip,
          grpTooltipMultiple, toolTipLayout, tooltipBottomGuideLine, tooltipLeftGuideLine,
          tooltipRightGuideLine, tooltipTopGuideLine, tvTooltipCount, tvTooltipDescription,
          tvTooltipMessage);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, ending in id/tvTooltipMessage when only the message view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
