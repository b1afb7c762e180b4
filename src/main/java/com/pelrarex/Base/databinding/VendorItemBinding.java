/*
 * Binds the vendor_item layout: a ConstraintLayout root holding two image views, a plain View and
 * a text view for the vendor name. inflate creates the layout and hands its root to bind. bind
 * finds the four children by ID in order and stops at the first absent one with an exception
 * naming its resource. Each inflation produces a new tree and its own binding, whose final fields
 * keep pointing at that tree's views.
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

/**
 * A view binding for the layout vendor_item.xml.
 */
public final class VendorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnImageView ivNextArrow;

  @NonNull
  public final BjnImageView ivVendorLogo;

  /**
   * Typed only as View, so the lookup accepts any view class that carries this ID.
   */
  @NonNull
  public final View toolbarBottomView;

  @NonNull
  public final BjnTextView tvVendorName;

  public VendorItemBinding(@NonNull ConstraintLayout root, @NonNull BjnImageView ivNextArrow,
      @NonNull BjnImageView ivVendorLogo, @NonNull View toolbarBottomView,
      @NonNull BjnTextView tvVendorName) {
    this.root = root;
    this.ivNextArrow = ivNextArrow;
    this.ivVendorLogo = ivVendorLogo;
    this.toolbarBottomView = toolbarBottomView;
    this.tvVendorName = tvVendorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VendorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a given parent only supplies layout params; the addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.vendor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block early carries the failed ID in id to the error message below.
    missingId: {
      id = R.id.ivNextArrow;
      BjnImageView ivNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextArrow == null) {
        break missingId;
      }

      id = R.id.ivVendorLogo;
      BjnImageView ivVendorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVendorLogo == null) {
        break missingId;
      }

      id = R.id.toolbarBottomView;
      View toolbarBottomView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomView == null) {
        break missingId;
      }

      id = R.id.tvVendorName;
      BjnTextView tvVendorName = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new VendorItemBinding((ConstraintLayout) rootView, ivNextArrow, ivVendorLogo,
          toolbarBottomView, tvVendorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
