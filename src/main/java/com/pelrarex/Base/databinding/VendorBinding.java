/*
 * Wraps the vendor layout, whose only view is a RecyclerView that is itself the root, so no child
 * lookup by ID is needed. inflate passes the inflated view to bind, which casts it and stores that
 * one object in both fields.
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

/**
 * A view binding for the layout vendor.xml.
 */
public final class VendorBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  /**
   * Same object as root; the layout's RecyclerView is its top element.
   */
  @NonNull
  public final RecyclerView rvVendor;

  public VendorBinding(@NonNull RecyclerView root, @NonNull RecyclerView rvVendor) {
    this.root = root;
    this.rvVendor = rvVendor;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static VendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorBinding bind(@NonNull View rootView) {
    // Null is refused here with the message rootView instead of being stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    RecyclerView rvVendor = (RecyclerView) rootView;

    return new VendorBinding((RecyclerView) rootView, rvVendor);
  }
}
