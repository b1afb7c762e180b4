/*
 * Binds the layout_rename layout: a ConstraintLayout root holding an input field and three text
 * views. inflate creates the tree and calls bind. bind looks up the four children in order and
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * not found.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LayoutRenameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnInputEditText etRename;

  @NonNull
  public final BjnTextView tvCancel;

  @NonNull
  public final BjnTextView tvRename;

  @NonNull
  public final BjnTextView tvSave;

  public LayoutRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnInputEditText etRename, @NonNull BjnTextView tvCancel,
      @NonNull BjnTextView tvRename, @NonNull BjnTextView tvSave) {
    this.rootView = rootView;
    this.etRename = etRename;
    this.tvCancel = tvCancel;
    this.tvRename = tvRename;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind must receive; the optional
    // addView afterward attaches it to parent.
    View root = inflater.inflate(R.layout.layout_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error path
    // with id still set. For example, a missing tvRename skips the tvSave lookup and reports
    // tvRename.
    missingId: {
      id = R.id.etRename;
      BjnInputEditText etRename = ViewBindings.findChildViewById(rootView, id);
      if (etRename == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BjnTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRename;
      BjnTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvSave;
      BjnTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point, so every field passed in is non-null.
      return new LayoutRenameBinding((ConstraintLayout) rootView, etRename, tvCancel, tvRename,
          tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
