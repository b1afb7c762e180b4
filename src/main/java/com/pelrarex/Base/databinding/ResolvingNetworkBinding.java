/*
 * Binds the resolving_network layout, a ConstraintLayout root holding a ProgressBar and a
 * BjnTextView title. resolvingNetworkRootLayout is taken from the root view instead of being
 * looked up, so it refers to the same object as root. The usual path is inflate, which builds the
 * tree and calls bind. bind checks progressBarStatus and then tvResolveNetworkTitle and throws for
 * the first one that is missing.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ResolvingNetworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBarStatus;

  @NonNull
  public final ConstraintLayout resolvingNetworkRootLayout;

  @NonNull
  public final BjnTextView tvResolveNetworkTitle;

  /**
   * The progress bar comes before the root view in this parameter list, unlike the other
   * parameters' usual order, so direct callers must pass the arguments in this order.
   */
  public ResolvingNetworkBinding(@NonNull ProgressBar progressBarStatus,
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout resolvingNetworkRootLayout,
      @NonNull BjnTextView tvResolveNetworkTitle) {
    this.root = rootView;
    this.progressBarStatus = progressBarStatus;
    this.resolvingNetworkRootLayout = resolvingNetworkRootLayout;
    this.tvResolveNetworkTitle = tvResolveNetworkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResolvingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolvingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.resolving_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolvingNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs before the root's type is checked, so a missing progress bar is reported
      // even if the root is not a ConstraintLayout.
      id = R.id.progressBarStatus;
      ProgressBar progressBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStatus == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong type throws
      // ClassCastException only after the progress bar has been found.
      ConstraintLayout resolvingNetworkRootLayout = (ConstraintLayout) rootView;

      id = R.id.tvResolveNetworkTitle;
      BjnTextView tvResolveNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResolveNetworkTitle == null) {
        break missingId;
      }

      // The same root view is passed as both the root and resolvingNetworkRootLayout.
      return new ResolvingNetworkBinding(progressBarStatus, (ConstraintLayout) rootView,
          resolvingNetworkRootLayout, tvResolveNetworkTitle);
    }
    // The missing ID left in id is resolved to its resource name and placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
