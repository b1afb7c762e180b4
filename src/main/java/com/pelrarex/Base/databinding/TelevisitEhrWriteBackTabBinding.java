/*
 * Binds the televisit_ehr_write_back_tab layout. inflate creates the tree, and bind looks up the
 * image view and the text view by ID, failing on the first that is absent, then wraps them with
 * the root. Callers read the views through the final public fields and the root through getRoot.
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

public final class TelevisitEhrWriteBackTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivTabErrorState;

  @NonNull
  public final BjnTextView tvEhrWriteBackTab;

  public TelevisitEhrWriteBackTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivTabErrorState, @NonNull BjnTextView tvEhrWriteBackTab) {
    this.rootView = rootView;
    this.ivTabErrorState = ivTabErrorState;
    this.tvEhrWriteBackTab = tvEhrWriteBackTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelevisitEhrWriteBackTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelevisitEhrWriteBackTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. Attachment happens below, so bind receives this layout's root.
    View root = inflater.inflate(R.layout.televisit_ehr_write_back_tab, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelevisitEhrWriteBackTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path below reports the first missing view.
    missingId: {
      id = R.id.ivTabErrorState;
      BjnImageView ivTabErrorState = ViewBindings.findChildViewById(rootView, id);
      if (ivTabErrorState == null) {
        break missingId;
      }

      id = R.id.tvEhrWriteBackTab;
      BjnTextView tvEhrWriteBackTab = ViewBindings.findChildViewById(rootView, id);
      if (tvEhrWriteBackTab == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TelevisitEhrWriteBackTabBinding((ConstraintLayout) rootView, ivTabErrorState,
          tvEhrWriteBackTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
