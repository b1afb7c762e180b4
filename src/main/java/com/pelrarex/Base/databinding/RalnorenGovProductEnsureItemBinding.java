/*
 * Binds one item view of ralnoren_gov_product_ensure_item, an icon and a text under a
 * ConstraintLayout root. The inflate methods create the tree and forward it to bind. bind requires
 * both children and otherwise throws a NullPointerException naming the missing id. Each bind call
 * does fresh id lookups on the root it is given.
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
 * Holds the two views of ralnoren_gov_product_ensure_item. Both are required.
 */
public final class RalnorenGovProductEnsureItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivIcon;

  @NonNull
  public final BjnTextView tvProductEnsureText;

  public RalnorenGovProductEnsureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivIcon, @NonNull BjnTextView tvProductEnsureText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvProductEnsureText = tvProductEnsureText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalnorenGovProductEnsureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RalnorenGovProductEnsureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout parameters
    // without adding it. Adding happens only when attachToParent is true, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ralnoren_gov_product_ensure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalnorenGovProductEnsureItemBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the exception below.
    int id;
    // ivIcon is checked before tvProductEnsureText, so if both are absent, the error names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      BjnImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvProductEnsureText;
      BjnTextView tvProductEnsureText = ViewBindings.findChildViewById(rootView, id);
      if (tvProductEnsureText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new RalnorenGovProductEnsureItemBinding((ConstraintLayout) rootView, ivIcon,
          tvProductEnsureText);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
