/*
 * Wraps a layout whose root is a single Chip, so the binding's only view is the root itself.
 * inflate builds the layout and attaches it to the parent afterwards if requested, and bind only
 * checks for null and casts.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.google.android.material.chip.Chip;

public final class StandaloneChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public StandaloneChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static StandaloneChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandaloneChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.standalone_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandaloneChipBinding bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only failure reported, and the
    // message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Chip.
    return new StandaloneChipBinding((Chip) rootView);
  }
}
