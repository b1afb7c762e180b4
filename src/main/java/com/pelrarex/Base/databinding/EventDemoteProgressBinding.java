/*
 * Wraps the event_demote_progress layout: a progress bar, a text view, a group and two guidelines
 * under a ConstraintLayout root. inflate creates the layout, adds it to the parent only when
 * asked, then passes the root to bind. bind fetches the five children by id in field order and, on
 * the first absent one, throws a NullPointerException carrying that view's resource name.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventDemoteProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnProgressBar demoteProgressBar;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView tvDemoteProgressText;

  @NonNull
  public static EventDemoteProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDemoteProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches by hand
    // before binding; passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.event_demote_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public EventDemoteProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnProgressBar demoteProgressBar, @NonNull Group group,
      @NonNull Guideline leftGuideLine, @NonNull Guideline rightGuideLine,
      @NonNull BjnTextView tvDemoteProgressText) {
    this.root = rootView;
    this.demoteProgressBar = demoteProgressBar;
    this.group = group;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.tvDemoteProgressText = tvDemoteProgressText;
  }

  @NonNull
  public static EventDemoteProgressBinding bind(@NonNull View rootView) {
    // The labelled block lets every failed lookup jump to one shared error path below, while id
    // still holds the value of the lookup that failed.
    int id;
    missingId: {
      // The progress bar is checked first, so if it and later views are all missing, the error
      // names demoteProgressBar.
      id = R.id.demoteProgressBar;
      BjnProgressBar demoteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (demoteProgressBar == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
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

      id = R.id.tvDemoteProgressText;
      BjnTextView tvDemoteProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvDemoteProgressText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type fails with
      // ClassCastException, and only after all five children were found.
      return new EventDemoteProgressBinding((ConstraintLayout) rootView, demoteProgressBar, group,
          leftGuideLine, rightGuideLine, tvDemoteProgressText);
    }
    // Builds the message from the failing id's full resource name, for example one ending in
    // id/group when the group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
