/*
 * Binds the clickable_notification_banner layout, whose ConstraintLayout root doubles as
 * generalClickableNotification and holds two BjnTextView children, tvBannerBtn and tvBannerText.
 * inflate builds the view hierarchy and hands its root to bind. bind looks up each child by id and
 * fails fast if one is absent.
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

public final class ClickableNotificationBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout generalClickableNotification;

  @NonNull
  public final BjnTextView tvBannerBtn;

  @NonNull
  public final BjnTextView tvBannerText;

  public ClickableNotificationBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout generalClickableNotification, @NonNull BjnTextView tvBannerBtn,
      @NonNull BjnTextView tvBannerText) {
    this.rootView = rootView;
    this.generalClickableNotification = generalClickableNotification;
    this.tvBannerBtn = tvBannerBtn;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickableNotificationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickableNotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clickable_notification_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableNotificationBannerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that was not found,
    // so the code after the block can name it in the exception.
    missingId: {
      // The root itself is this field, so no lookup is done and it cannot be missing.
      ConstraintLayout generalClickableNotification = (ConstraintLayout) rootView;

      id = R.id.tvBannerBtn;
      // Lookup order sets which missing id is reported: if both children are absent, the error
      // names tvBannerBtn.
      BjnTextView tvBannerBtn = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerBtn == null) {
        break missingId;
      }

      id = R.id.tvBannerText;
      BjnTextView tvBannerText = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      return new ClickableNotificationBannerBinding((ConstraintLayout) rootView,
          generalClickableNotification, tvBannerBtn, tvBannerText);
    }
    // Turns the numeric id into its resource name for the error text, e.g. the tvBannerText id
    // becomes a name ending in id/tvBannerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
