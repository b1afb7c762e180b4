/*
 * Binds the guest layout's views to typed fields: buttons, text views, image views and three
 * guidelines. The inflate overloads build R.layout.guest and pass the root to bind. bind checks
 * each required child in field order and builds the instance, or throws for the first id it cannot
 * find. The root view is held twice, as rootView and as layoutGuest, and both are the same object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class GuestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnImageView btnGsamDropdown;

  @NonNull
  public final BjnButton btnJoinWithId;

  @NonNull
  public final BjnButton btnLogin;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnImageView ivBJLogo;

  @NonNull
  public final ConstraintLayout layoutGuest;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final BjnTextView tvDisclaimer;

  @NonNull
  public final BjnTextView tvSecureGovEmp;

  @NonNull
  public final BjnTextView tvSignUp;

  @NonNull
  public final BjnTextView tvTitleText;

  /**
   * Nothing here checks any argument. bind passes the same view for both rootView and layoutGuest.
   */
  public GuestBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideLine,
      @NonNull BjnImageView btnGsamDropdown, @NonNull BjnButton btnJoinWithId,
      @NonNull BjnButton btnLogin, @NonNull Guideline endGuideLine,
      @NonNull BjnImageView ivBJLogo, @NonNull ConstraintLayout layoutGuest,
      @NonNull Guideline startGuideLine, @NonNull BjnTextView tvDisclaimer,
      @NonNull BjnTextView tvSecureGovEmp, @NonNull BjnTextView tvSignUp,
      @NonNull BjnTextView tvTitleText) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnGsamDropdown = btnGsamDropdown;
    this.btnJoinWithId = btnJoinWithId;
    this.btnLogin = btnLogin;
    this.endGuideLine = endGuideLine;
    this.ivBJLogo = ivBJLogo;
    this.layoutGuest = layoutGuest;
    this.startGuideLine = startGuideLine;
    this.tvDisclaimer = tvDisclaimer;
    this.tvSecureGovEmp = tvSecureGovEmp;
    this.tvSignUp = tvSignUp;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root here. addView below attaches it when asked, and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks past the return to the throw below, carrying the id of that view.
    // Lookups after the first missing one are never tried, so a call reports only one missing
    // view.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnGsamDropdown;
      BjnImageView btnGsamDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnGsamDropdown == null) {
        break missingId;
      }

      id = R.id.btnJoinWithId;
      BjnButton btnJoinWithId = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinWithId == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      BjnButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivBJLogo;
      BjnImageView ivBJLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBJLogo == null) {
        break missingId;
      }

      // The root itself is cast instead of looked up, so id is left unchanged and this step cannot
      // trigger the throw. If the root is not a ConstraintLayout, the cast fails here with
      // ClassCastException before the remaining lookups run.
      ConstraintLayout layoutGuest = (ConstraintLayout) rootView;

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvSecureGovEmp;
      BjnTextView tvSecureGovEmp = ViewBindings.findChildViewById(rootView, id);
      if (tvSecureGovEmp == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      BjnTextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      BjnTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups found a view.
      return new GuestBinding((ConstraintLayout) rootView, bottomGuideLine, btnGsamDropdown,
          btnJoinWithId, btnLogin, endGuideLine, ivBJLogo, layoutGuest, startGuideLine, tvDisclaimer,
          tvSecureGovEmp, tvSignUp, tvTitleText);
    }
    // Resolves the numeric id to its full resource name, such as one ending in id/btnLogin when
    // the login button is missing, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
