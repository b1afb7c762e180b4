/*
 * Binds the logout_setting layout, holding its ConstraintLayout root, a sign-out image and a text
 * view. The inflate overloads create the tree and pass it to bind, which resolves both children by
 * id and throws if either is absent.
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

public final class LogoutSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivSignOutImageView;

  @NonNull
  public final BjnTextView tvLogOut;

  public LogoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivSignOutImageView, @NonNull BjnTextView tvLogOut) {
    this.rootView = rootView;
    this.ivSignOutImageView = ivSignOutImageView;
    this.tvLogOut = tvLogOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.logout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked first, so if both views are missing the error names this id.
      id = R.id.ivSignOutImageView;
      BjnImageView ivSignOutImageView = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignOutImageView == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      BjnTextView tvLogOut = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with a different top element fails here even
      // when both children were found.
      return new LogoutSettingBinding((ConstraintLayout) rootView, ivSignOutImageView, tvLogOut);
    }
    // Reached only via a break, with id holding the absent view's id, which becomes its full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
