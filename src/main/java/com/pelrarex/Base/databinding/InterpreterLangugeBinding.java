/*
 * Wraps a layout whose root is itself a RecyclerView, exposing it both as the root and as
 * rvRadioGroup; both inflate methods lead into bind, which only checks and casts that root.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

public final class InterpreterLangugeBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvRadioGroup;

  public InterpreterLangugeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvRadioGroup) {
    this.rootView = rootView;
    this.rvRadioGroup = rvRadioGroup;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterpreterLangugeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterpreterLangugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interpreter_languge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterpreterLangugeBinding bind(@NonNull View rootView) {
    // Explicit check because the NonNull annotation is not enforced at run time; a null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so no child lookup is done and both fields hold the same
    // object; a root of any other type fails this cast with a ClassCastException.
    RecyclerView rvRadioGroup = (RecyclerView) rootView;

    return new InterpreterLangugeBinding((RecyclerView) rootView, rvRadioGroup);
  }
}
