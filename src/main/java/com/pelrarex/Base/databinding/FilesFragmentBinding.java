/*
 * Wraps the root of R.layout.files_fragment, which needs no child lookups, so bind only checks the
 * root for null and casts it to ConstraintLayout.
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

public final class FilesFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FilesFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.files_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesFragmentBinding bind(@NonNull View rootView) {
    // This guard is the only failure check, since there are no child lookups. A null root raises
    // NullPointerException with message rootView instead of reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is some other view type.
    return new FilesFragmentBinding((ConstraintLayout) rootView);
  }
}
