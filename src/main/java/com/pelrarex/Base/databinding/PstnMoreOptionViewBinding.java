/*
 * Binds the pstn_more_option_view layout. Its ConstraintLayout root is exposed twice, as rootView
 * and as clPstnView, beside a Guideline and the tvCallMe and tvDialIn text views. bind casts the
 * root first, then requires the three child ids in order and reports the first one missing.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PstnMoreOptionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is set from the cast because findChildViewById never matches the
   * root's own id.
   */
  @NonNull
  public final ConstraintLayout clPstnView;

  /**
   * A Guideline draws nothing but is still a view with an id, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final BjnTextView tvCallMe;

  @NonNull
  public final BjnTextView tvDialIn;

  /**
   * tvCallMe and tvDialIn share a type, as do rootView and clPstnView. Swapping either pair
   * compiles, so keep bind's call in this order.
   */
  public PstnMoreOptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPstnView, @NonNull Guideline guideline,
      @NonNull BjnTextView tvCallMe, @NonNull BjnTextView tvDialIn) {
    this.rootView = rootView;
    this.clPstnView = clPstnView;
    this.guideline = guideline;
    this.tvCallMe = tvCallMe;
    this.tvDialIn = tvDialIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PstnMoreOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PstnMoreOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, and it needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.pstn_more_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PstnMoreOptionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any
      // lookup, not with the missing-view message.
      ConstraintLayout clPstnView = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvCallMe;
      BjnTextView tvCallMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMe == null) {
        break missingId;
      }

      id = R.id.tvDialIn;
      BjnTextView tvDialIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDialIn == null) {
        break missingId;
      }

      return new PstnMoreOptionViewBinding((ConstraintLayout) rootView, clPstnView, guideline,
          tvCallMe, tvDialIn);
    }
    // With the guideline found and tvCallMe absent, id is R.id.tvCallMe and tvDialIn is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
