/*
 * Binds tool_tip_ays_redirect, exposing its root layout and a single description text view. bind
 * casts the root, finds the text view by ID, and fills both rootView and aysLayout with that same
 * root object.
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

public final class ToolTipAysRedirectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aysLayout;

  @NonNull
  public final BjnTextView tvDescription;

  public ToolTipAysRedirectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aysLayout, @NonNull BjnTextView tvDescription) {
    this.rootView = rootView;
    this.aysLayout = aysLayout;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipAysRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipAysRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets layout params for that parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tool_tip_ays_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTipAysRedirectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is set, but the only break follows the ID assignment, so id is
      // always assigned on the error path. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout aysLayout = (ConstraintLayout) rootView;

      id = R.id.tv_description;
      BjnTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and aysLayout refer to one object.
      return new ToolTipAysRedirectBinding(aysLayout, aysLayout, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
