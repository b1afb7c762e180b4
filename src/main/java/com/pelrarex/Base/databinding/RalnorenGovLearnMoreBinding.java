/*
 * Binds the ralnoren_gov_learn_more screen: a ConstraintLayout root with a back image, a title, a
 * divider, a description text, a RecyclerView and two guidelines. The inflate overloads inflate
 * the layout and forward it to bind. bind looks up each child by id under the root and builds the
 * binding only once all seven are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Holds the views of ralnoren_gov_learn_more. Every child is required, so a successful bind never
 * yields a null field.
 */
public final class RalnorenGovLearnMoreBinding implements ViewBinding {
  /**
   * Same object bind received, typed as ConstraintLayout by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView back;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * This class only finds the list view; it sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerRalnorenGov;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView title;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvDesc;

  public RalnorenGovLearnMoreBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView back,
      @NonNull Guideline leftGuideLine, @NonNull RecyclerView recyclerRalnorenGov,
      @NonNull Guideline rightGuideLine, @NonNull BjnTextView title, @NonNull View titleDivider,
      @NonNull BjnTextView tvDesc) {
    this.rootView = rootView;
    this.back = back;
    this.leftGuideLine = leftGuideLine;
    this.recyclerRalnorenGov = recyclerRalnorenGov;
    this.rightGuideLine = rightGuideLine;
    this.title = title;
    this.titleDivider = titleDivider;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalnorenGovLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RalnorenGovLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root keeps layout parameters from the parent while attaching
    // is done separately below. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.ralnoren_gov_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalnorenGovLearnMoreBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the exception below.
    int id;
    // Lookups follow field order, so with several absent children, the first one in that order is
    // reported.
    missingId: {
      id = R.id.back;
      BjnImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.recyclerRalnorenGov;
      RecyclerView recyclerRalnorenGov = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRalnorenGov == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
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

      // The resource id is tv_desc while the field is tvDesc, so renaming the field does not
      // change which view is found.
      id = R.id.tv_desc;
      BjnTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new RalnorenGovLearnMoreBinding((ConstraintLayout) rootView, back, leftGuideLine,
          recyclerRalnorenGov, rightGuideLine, title, titleDivider, tvDesc);
    }
    // id is the last value assigned, which is exactly the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
