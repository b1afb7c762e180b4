/*
 * Binds the provider_image_option layout: a ConstraintLayout root holding tvDelete, tvDownload and
 * tvShare. inflate builds the tree, bind checks the three ids in that order and builds the
 * binding, and the constructor only stores what it receives. Nothing here sets text or click
 * handling; callers do that through the public fields.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ProviderImageOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvDelete;

  @NonNull
  public final BjnTextView tvDownload;

  @NonNull
  public final BjnTextView tvShare;

  /**
   * The three parameters share one type, so their order must match the call in bind or the fields
   * point at the wrong text views.
   */
  public ProviderImageOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvDelete, @NonNull BjnTextView tvDownload,
      @NonNull BjnTextView tvShare) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the next step, which
    // dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.provider_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderImageOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDelete;
      BjnTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      BjnTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvShare;
      BjnTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed. A non-ConstraintLayout root fails
      // here with ClassCastException rather than with the missing-view message.
      return new ProviderImageOptionBinding((ConstraintLayout) rootView, tvDelete, tvDownload,
          tvShare);
    }
    // With tvDelete present and tvDownload missing, id is R.id.tvDownload here and the exception
    // names it. tvShare is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
