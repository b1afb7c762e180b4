/*
 * Binds the resolving_event_network layout and exposes its ConstraintLayout root, a ProgressBar
 * and two BjnTextView children. parentContainer is not looked up; bind takes it from the root view
 * itself, so it and root are the same object. inflate creates the view tree and delegates to bind.
 * bind checks the three child IDs in order and throws an exception naming the first one that is
 * absent.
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

public final class ResolvingEventNetworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final BjnTextView tvEventNetworkMsg;

  @NonNull
  public final BjnTextView tvEventNetworkTitle;

  public ResolvingEventNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentContainer, @NonNull ProgressBar pbStatus,
      @NonNull BjnTextView tvEventNetworkMsg, @NonNull BjnTextView tvEventNetworkTitle) {
    this.root = rootView;
    this.parentContainer = parentContainer;
    this.pbStatus = pbStatus;
    this.tvEventNetworkMsg = tvEventNetworkMsg;
    this.tvEventNetworkTitle = tvEventNetworkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResolvingEventNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolvingEventNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; attaching happens in the next
    // step and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.resolving_event_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolvingEventNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when all children exist.
      ConstraintLayout parentContainer = (ConstraintLayout) rootView;

      // id is updated before each lookup so the error path can name the view that was missing.
      id = R.id.pbStatus;
      ProgressBar pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.tvEventNetworkMsg;
      BjnTextView tvEventNetworkMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNetworkMsg == null) {
        break missingId;
      }

      id = R.id.tvEventNetworkTitle;
      BjnTextView tvEventNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNetworkTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed alongside parentContainer, which is the
      // very same view.
      return new ResolvingEventNetworkBinding((ConstraintLayout) rootView, parentContainer,
          pbStatus, tvEventNetworkMsg, tvEventNetworkTitle);
    }
    // For example, if only tvEventNetworkTitle is absent, the two earlier lookups succeed and this
    // message names the tvEventNetworkTitle ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
