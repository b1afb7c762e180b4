/*
 * Wraps the row chip layout, whose root view is itself the chip, so the binding holds that one
 * reference and bind does no child lookups.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnChip;

public final class RowChipViewBinding implements ViewBinding {
  @NonNull
  public final BjnChip rootView;

  public RowChipViewBinding(@NonNull BjnChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BjnChip getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true it must be
    // non-null.
    View root = inflater.inflate(R.layout.row_chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChipViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null input would yield a binding whose
    // root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BjnChip, for example a view inflated from a
    // different layout.
    return new RowChipViewBinding((BjnChip) rootView);
  }
}
