/*
 * Wraps the preview_container_error layout, whose root is the only view it exposes; inflate builds
 * the tree and bind casts the root to ConstraintLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

public final class PreviewContainerErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PreviewContainerErrorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewContainerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewContainerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_container_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewContainerErrorBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this explicit check is the only thing that
    // stops a binding from being built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new PreviewContainerErrorBinding((ConstraintLayout) rootView);
  }
}
