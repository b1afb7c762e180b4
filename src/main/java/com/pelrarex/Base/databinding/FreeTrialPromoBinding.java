/*
 * Binds R.layout.free_trial_promo. Either inflate overload builds the tree and passes the root to
 * bind, which looks up five required children in field order and stores them with the root in
 * final fields. The first lookup that returns null ends bind with a NullPointerException naming
 * that id, so a constructed instance never holds a null field. The class only holds references and
 * sets no listeners, text or images.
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

public final class FreeTrialPromoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView bellIcon;

  @NonNull
  public final BjnButton btnBuyNow;

  @NonNull
  public final BjnImageView closeIcon;

  @NonNull
  public final BjnTextView content;

  /**
   * An invisible positioning anchor, yet still required: deleting it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline endGuideLine;

  /**
   * Stores the views unchecked; only bind verifies that they exist.
   */
  public FreeTrialPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView bellIcon, @NonNull BjnButton btnBuyNow,
      @NonNull BjnImageView closeIcon, @NonNull BjnTextView content,
      @NonNull Guideline endGuideLine) {
    this.rootView = rootView;
    this.bellIcon = bellIcon;
    this.btnBuyNow = btnBuyNow;
    this.closeIcon = closeIcon;
    this.content = content;
    this.endGuideLine = endGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned. Attaching, when requested,
    // happens through addView, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.free_trial_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialPromoBinding bind(@NonNull View rootView) {
    int id;
    // If closeIcon and content were both missing, id would be R.id.closeIcon at the break, because
    // lookups stop at the first failure.
    missingId: {
      id = R.id.bellIcon;
      BjnImageView bellIcon = ViewBindings.findChildViewById(rootView, id);
      if (bellIcon == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      BjnButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      BjnImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content;
      BjnTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires a ConstraintLayout root.
      return new FreeTrialPromoBinding((ConstraintLayout) rootView, bellIcon, btnBuyNow, closeIcon,
          content, endGuideLine);
    }
    // The resource name makes the error message readable instead of showing the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
