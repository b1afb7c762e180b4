/*
 * Wraps the live_interpretation_option layout so callers can reach its root and its one text view
 * without repeated lookups. Both inflate overloads build the view tree and hand it to bind, which
 * can also be called on a view that is already inflated.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LiveInterpretationOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvLiveInterpretationOption;

  /**
   * Refers to the same object as rootView, because bind casts the root itself into this field
   * instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout tvLiveInterpretationRoot;

  public LiveInterpretationOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tvLiveInterpretationRoot,
      @NonNull BjnTextView tvLiveInterpretationOption) {
    this.rootView = rootView;
    this.tvLiveInterpretationOption = tvLiveInterpretationOption;
    this.tvLiveInterpretationRoot = tvLiveInterpretationRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveInterpretationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveInterpretationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters, and attaching is done by
    // hand afterwards; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.live_interpretation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveInterpretationOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLiveInterpretationOption;
      BjnTextView tvLiveInterpretationOption =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveInterpretationOption == null) {
        // Leaves the block with id still holding the id that was not found, which the code below
        // turns into a resource name for the exception message.
        break missingId;
      }

      ConstraintLayout tvLiveInterpretationRoot = (ConstraintLayout) rootView;

      return new LiveInterpretationOptionBinding((ConstraintLayout) rootView,
          tvLiveInterpretationRoot, tvLiveInterpretationOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
