/*
 * Binds the admin_portal_fragment layout, whose root is itself a single BjnTextView, so bind makes
 * no child lookups.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AdminPortalFragmentBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * When built by bind, this field and rootView are the same object, because bind passes the root
   * for both.
   */
  @NonNull
  public final BjnTextView adminPortal;

  public AdminPortalFragmentBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView adminPortal) {
    this.rootView = rootView;
    this.adminPortal = adminPortal;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminPortalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminPortalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.admin_portal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminPortalFragmentBinding bind(@NonNull View rootView) {
    // Here a missing view can only mean a null root, which is reported as a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose root is not a BjnTextView fails here with
    // ClassCastException.
    BjnTextView adminPortal = (BjnTextView) rootView;

    return new AdminPortalFragmentBinding((BjnTextView) rootView, adminPortal);
  }
}
