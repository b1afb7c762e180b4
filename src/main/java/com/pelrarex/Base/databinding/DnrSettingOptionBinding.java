/*
 * Binds the dnr_setting_option layout, which is an image, a description text and a switch inside a
 * root ConstraintLayout that is also exposed as containerDNR. bind casts the root first, then
 * checks the three children in order. It either builds the binding or throws, naming the first
 * child it could not find. Both inflate overloads end in bind, so they share these checks.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DnrSettingOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView. bind fills it from the root by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout containerDNR;

  @NonNull
  public final BjnImageView ivDNR;

  @NonNull
  public final BjnTextView tvDNRDesc;

  /**
   * Held as a BjnSwitch. A view of another class with the tvDNRTitle id would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final BjnSwitch tvDNRTitle;

  public DnrSettingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDNR, @NonNull BjnImageView ivDNR,
      @NonNull BjnTextView tvDNRDesc, @NonNull BjnSwitch tvDNRTitle) {
    this.rootView = rootView;
    this.containerDNR = containerDNR;
    this.ivDNR = ivDNR;
    this.tvDNRDesc = tvDNRDesc;
    this.tvDNRTitle = tvDNRTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DnrSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DnrSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dnr_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DnrSettingOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout containerDNR = (ConstraintLayout) rootView;

      id = R.id.ivDNR;
      BjnImageView ivDNR = ViewBindings.findChildViewById(rootView, id);
      if (ivDNR == null) {
        break missingId;
      }

      id = R.id.tvDNRDesc;
      BjnTextView tvDNRDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDNRDesc == null) {
        break missingId;
      }

      id = R.id.tvDNRTitle;
      BjnSwitch tvDNRTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDNRTitle == null) {
        break missingId;
      }

      return new DnrSettingOptionBinding((ConstraintLayout) rootView, containerDNR, ivDNR,
          tvDNRDesc, tvDNRTitle);
    }
    // id here is always ivDNR, tvDNRDesc or tvDNRTitle, because the root cast above never breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
