/*
 * Binds a call-me cell layout whose root ConstraintLayout is also exposed as clDialCallMeCell,
 * alongside two BjnImageViews and two BjnTextViews. bind casts the root for clDialCallMeCell, then
 * resolves the remaining children by id in order and throws with the first id it cannot find.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CallMeCellViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialCallMeCell;

  @NonNull
  public final BjnImageView ivCallMe;

  @NonNull
  public final BjnImageView ivEditIcon;

  @NonNull
  public final BjnTextView tvCallMe;

  @NonNull
  public final BjnTextView tvCallMeNumber;

  public CallMeCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialCallMeCell, @NonNull BjnImageView ivCallMe,
      @NonNull BjnImageView ivEditIcon, @NonNull BjnTextView tvCallMe,
      @NonNull BjnTextView tvCallMeNumber) {
    this.rootView = rootView;
    this.clDialCallMeCell = clDialCallMeCell;
    this.ivCallMe = ivCallMe;
    this.ivEditIcon = ivEditIcon;
    this.tvCallMe = tvCallMe;
    this.tvCallMeNumber = tvCallMeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMeCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMeCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_me_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMeCellViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cell container is the root itself, so it is cast instead of searched for. This happens
      // before id is assigned, which is fine because id is read only after a break and every break
      // follows an assignment.
      ConstraintLayout clDialCallMeCell = (ConstraintLayout) rootView;

      id = R.id.ivCallMe;
      BjnImageView ivCallMe = ViewBindings.findChildViewById(rootView, id);
      if (ivCallMe == null) {
        break missingId;
      }

      id = R.id.ivEditIcon;
      BjnImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.tvCallMe;
      BjnTextView tvCallMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMe == null) {
        break missingId;
      }

      id = R.id.tvCallMeNumber;
      BjnTextView tvCallMeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMeNumber == null) {
        break missingId;
      }

      // rootView and clDialCallMeCell receive the same object.
      return new CallMeCellViewBinding((ConstraintLayout) rootView, clDialCallMeCell, ivCallMe,
          ivEditIcon, tvCallMe, tvCallMeNumber);
    }
    // Example: if ivEditIcon is absent, id equals R.id.ivEditIcon, and the message ends with its
    // resource name, of the form package:id/ivEditIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
