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
 * The type Ucaas moreoptions row item layout binding.
 */
public final class UcaasMoreoptionsRowItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnTextView label;

  @NonNull
  public final BjnImageView menuItemView;

  /**
   * The parameters take menuItemView before label, unlike the field order. bind passes them in
   * this same order.
   */
  public UcaasMoreoptionsRowItemLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull BjnImageView menuItemView, @NonNull BjnTextView label) {
    this.root = root;
    this.label = label;
    this.menuItemView = menuItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate ucaas moreoptions row item layout binding.
   *
   * @param inflater the inflater
   * @return the ucaas moreoptions row item layout binding
   */
  @NonNull
  public static UcaasMoreoptionsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate ucaas moreoptions row item layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the ucaas moreoptions row item layout binding
   */
  @NonNull
  public static UcaasMoreoptionsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent but returns the
    // inflated view itself. With true, the inflater would return parent, and bind would search the
    // wrong root.
    View root = inflater.inflate(R.layout.ucaas_moreoptions_row_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind ucaas moreoptions row item layout binding.
   *
   * @param rootView the root view
   * @return the ucaas moreoptions row item layout binding
   */
  @NonNull
  public static UcaasMoreoptionsRowItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so it can be reported.
    int id;
    // Children are checked in this order, so the exception names the first missing id: label
    // before menuItemView.
    missingId: {
      id = R.id.label;
      BjnTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.menuItemView;
      BjnImageView menuItemView = ViewBindings.findChildViewById(rootView, id);
      if (menuItemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new UcaasMoreoptionsRowItemLayoutBinding((ConstraintLayout) rootView, menuItemView,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
