/*
 * Binds the email_collection layout, whose root is a NestedScrollView rather than a
 * ConstraintLayout. It exposes fourteen child views: buttons, an email input and its layout,
 * guidelines, progress bars, text views and an image. inflate produces the root and passes it to
 * bind, which looks up each child by id in the same order as the constructor parameters. The
 * binding is built only when all fourteen are found; otherwise a NullPointerException names the
 * first missing id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EmailCollectionBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; the fourteen other fields are views found
   * beneath it.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final BjnButton btnEnterEmail;

  @NonNull
  public final BjnButton btnResendOtp;

  /**
   * The email input field. joiningEmailLayout is looked up separately, so both ids must exist in
   * the layout.
   */
  @NonNull
  public final BjnInputEditText etJoiningEmail;

  @NonNull
  public final BjnImageView imgSecureMeetingStatus;

  @NonNull
  public final BjnInputTextLayout joiningEmailLayout;

  /**
   * Guidelines are looked up and required like visible views, so removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideLine;

  /**
   * prgOtpSent and progressEmail are separate progress bars, each with its own id, and both are
   * required.
   */
  @NonNull
  public final ProgressBar prgOtpSent;

  @NonNull
  public final ProgressBar progressEmail;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvEnterEmailDesc;

  @NonNull
  public final BjnTextView tvEnterEmailTitle;

  @NonNull
  public final BjnTextView tvOtpInfo;

  @NonNull
  public final BjnTextView tvResendText;

  /**
   * Arguments follow the order of the lookups in bind. The constructor does not check them, so
   * direct callers must supply non-null views.
   */
  public EmailCollectionBinding(@NonNull NestedScrollView rootView,
      @NonNull BjnButton btnEnterEmail, @NonNull BjnButton btnResendOtp,
      @NonNull BjnInputEditText etJoiningEmail, @NonNull BjnImageView imgSecureMeetingStatus,
      @NonNull BjnInputTextLayout joiningEmailLayout, @NonNull Guideline leftGuideLine,
      @NonNull ProgressBar prgOtpSent, @NonNull ProgressBar progressEmail,
      @NonNull Guideline rightGuideLine, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvEnterEmailDesc, @NonNull BjnTextView tvEnterEmailTitle,
      @NonNull BjnTextView tvOtpInfo, @NonNull BjnTextView tvResendText) {
    this.rootView = rootView;
    this.btnEnterEmail = btnEnterEmail;
    this.btnResendOtp = btnResendOtp;
    this.etJoiningEmail = etJoiningEmail;
    this.imgSecureMeetingStatus = imgSecureMeetingStatus;
    this.joiningEmailLayout = joiningEmailLayout;
    this.leftGuideLine = leftGuideLine;
    this.prgOtpSent = prgOtpSent;
    this.progressEmail = progressEmail;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvEnterEmailDesc = tvEnterEmailDesc;
    this.tvEnterEmailTitle = tvEnterEmailTitle;
    this.tvOtpInfo = tvOtpInfo;
    this.tvResendText = tvResendText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated with no parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent true is handled by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.email_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailCollectionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Fourteen lookups follow, one per child field. Each one sets id before its search, so the
      // exit path reports the view that was not found.
      id = R.id.btnEnterEmail;
      BjnButton btnEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterEmail == null) {
        break missingId;
      }

      id = R.id.btnResendOtp;
      BjnButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.etJoiningEmail;
      BjnInputEditText etJoiningEmail = ViewBindings.findChildViewById(rootView, id);
      if (etJoiningEmail == null) {
        break missingId;
      }

      id = R.id.imgSecureMeetingStatus;
      BjnImageView imgSecureMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgSecureMeetingStatus == null) {
        break missingId;
      }

      id = R.id.joiningEmailLayout;
      BjnInputTextLayout joiningEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (joiningEmailLayout == null) {
        break missingId;
      }

      // Reached only if the five views above exist. For example, with those present and
      // leftGuideLine absent, the message names leftGuideLine even if later views are also absent.
      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.prgOtpSent;
      ProgressBar prgOtpSent = ViewBindings.findChildViewById(rootView, id);
      if (prgOtpSent == null) {
        break missingId;
      }

      id = R.id.progressEmail;
      ProgressBar progressEmail = ViewBindings.findChildViewById(rootView, id);
      if (progressEmail == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvEnterEmailDesc;
      BjnTextView tvEnterEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterEmailDesc == null) {
        break missingId;
      }

      id = R.id.tvEnterEmailTitle;
      BjnTextView tvEnterEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvOtpInfo;
      BjnTextView tvOtpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpInfo == null) {
        break missingId;
      }

      id = R.id.tvResendText;
      BjnTextView tvResendText = ViewBindings.findChildViewById(rootView, id);
      if (tvResendText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView; otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new EmailCollectionBinding((NestedScrollView) rootView, btnEnterEmail, btnResendOtp,
          etJoiningEmail, imgSecureMeetingStatus, joiningEmailLayout, leftGuideLine, prgOtpSent,
          progressEmail, rightGuideLine, topGuideLine, tvEnterEmailDesc, tvEnterEmailTitle,
          tvOtpInfo, tvResendText);
    }
    // getResourceName yields the package:id/name form of the saved id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
