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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Binding for the uploading_logs layout: a ConstraintLayout root holding a progress text and a
 * progress bar, both required.
 */
public final class UploadingLogsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnTextView tvProgress;

  @NonNull
  public final BjnProgressBar uploadProgress;

  /**
   * The constructor stores the views as given and checks nothing. bind guarantees both children
   * are non-null.
   */
  public UploadingLogsBinding(@NonNull ConstraintLayout root, @NonNull BjnTextView tvProgress,
      @NonNull BjnProgressBar uploadProgress) {
    this.root = root;
    this.tvProgress = tvProgress;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate uploading logs binding.
   *
   * @param inflater the inflater
   * @return the uploading logs binding
   */
  @NonNull
  public static UploadingLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate uploading logs binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the uploading logs binding
   */
  @NonNull
  public static UploadingLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned and handed to bind.
    // Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.uploading_logs, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind uploading logs binding.
   *
   * @param rootView the root view
   * @return the uploading logs binding
   */
  @NonNull
  public static UploadingLogsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so it can be reported.
    int id;
    // tvProgress is checked before uploadProgress, so if both are absent only tvProgress is named
    // in the exception.
    missingId: {
      id = R.id.tvProgress;
      BjnTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      BjnProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new UploadingLogsBinding((ConstraintLayout) rootView, tvProgress, uploadProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
