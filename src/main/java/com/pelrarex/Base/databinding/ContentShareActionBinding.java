/*
 * Binds content_share_action, a ConstraintLayout root containing a BjnImageView and a BjnTextView.
 * bind looks up the two children inside a labeled block, then casts the root and stores it as both
 * rootView and contentShareRoot. If either child is missing, the block exits and a
 * NullPointerException reports that child's resource name.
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

public final class ContentShareActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView bivContentShare;

  @NonNull
  public final BjnTextView btvContentShare;

  @NonNull
  public final ConstraintLayout contentShareRoot;

  /**
   * Parameter order is root, contentShareRoot, image, text, which differs from the field
   * declaration order.
   */
  public ContentShareActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentShareRoot, @NonNull BjnImageView bivContentShare,
      @NonNull BjnTextView btvContentShare) {
    this.rootView = rootView;
    this.bivContentShare = bivContentShare;
    this.btvContentShare = btvContentShare;
    this.contentShareRoot = contentShareRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent giving layout params. It is added only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_share_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareActionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so after a break it identifies the absent view. For
    // example, a layout with bivContentShare but no btvContentShare exits with id set to
    // R.id.btvContentShare.
    missingId: {
      id = R.id.bivContentShare;
      BjnImageView bivContentShare = ViewBindings.findChildViewById(rootView, id);
      if (bivContentShare == null) {
        break missingId;
      }

      id = R.id.btvContentShare;
      BjnTextView btvContentShare = ViewBindings.findChildViewById(rootView, id);
      if (btvContentShare == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported by ID before a wrong
      // root type can raise ClassCastException.
      ConstraintLayout contentShareRoot = (ConstraintLayout) rootView;

      return new ContentShareActionBinding((ConstraintLayout) rootView, contentShareRoot,
          bivContentShare, btvContentShare);
    }
    // getResourceName gives the readable package:type/entry form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
