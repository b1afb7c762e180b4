/*
 * Binds the qr_code layout to typed references. inflate builds the view tree and passes it to
 * bind, which looks up six child views by resource id and throws on the first id it cannot find.
 * The result holds the root ConstraintLayout, two BjnImageView and four BjnTextView fields, all
 * set once in the constructor and never reassigned.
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

public final class QrCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView back;

  @NonNull
  public final BjnTextView btvMeetingId;

  @NonNull
  public final BjnTextView btvMeetingPasscode;

  @NonNull
  public final BjnTextView qrCodeHelpText;

  @NonNull
  public final BjnImageView qrCodeImage;

  @NonNull
  public final BjnTextView title;

  public QrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView back,
      @NonNull BjnTextView btvMeetingId, @NonNull BjnTextView btvMeetingPasscode,
      @NonNull BjnTextView qrCodeHelpText, @NonNull BjnImageView qrCodeImage,
      @NonNull BjnTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btvMeetingId = btvMeetingId;
    this.btvMeetingPasscode = btvMeetingPasscode;
    this.qrCodeHelpText = qrCodeHelpText;
    this.qrCodeImage = qrCodeImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root; the
    // addView below does any attaching, so with attachToParent false the tree stays detached.
    View root = inflater.inflate(R.layout.qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found; e.g. if back is found but btvMeetingId is not, the message ends in
    // "<package>:id/btvMeetingId".
    missingId: {
      id = R.id.back;
      BjnImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btvMeetingId;
      BjnTextView btvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (btvMeetingId == null) {
        break missingId;
      }

      id = R.id.btvMeetingPasscode;
      BjnTextView btvMeetingPasscode = ViewBindings.findChildViewById(rootView, id);
      if (btvMeetingPasscode == null) {
        break missingId;
      }

      id = R.id.qrCodeHelpText;
      BjnTextView qrCodeHelpText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeHelpText == null) {
        break missingId;
      }

      // The field is qrCodeImage but the id is qr_code_image, and a failure message shows the id
      // form.
      id = R.id.qr_code_image;
      BjnImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view message.
      return new QrCodeBinding((ConstraintLayout) rootView, back, btvMeetingId, btvMeetingPasscode,
          qrCodeHelpText, qrCodeImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
