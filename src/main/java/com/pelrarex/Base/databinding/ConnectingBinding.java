/*
 * Binds the connecting layout: a ConstraintLayout root with two Guidelines, a BjnImageView, three
 * BjnTextViews, a ProgressBar and a TextureView. inflate builds the tree and passes its root to
 * bind. bind casts the root, then fetches the eight children in a fixed order inside a labeled
 * block. The binding is constructed only when all eight are found. The first one missing ends the
 * block and is named in a NullPointerException, so no partly filled binding is ever returned.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ConnectingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout connectingRootLayout;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnImageView ivConnectingIcon;

  @NonNull
  public final BjnTextView meetingTitle;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final TextureView textureSelfPreview;

  @NonNull
  public final BjnTextView tvConnectingText;

  @NonNull
  public final BjnTextView tvDisclaimer;

  public ConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectingRootLayout, @NonNull Guideline endGuideLine,
      @NonNull BjnImageView ivConnectingIcon, @NonNull BjnTextView meetingTitle,
      @NonNull ProgressBar progressConnecting, @NonNull Guideline startGuideLine,
      @NonNull TextureView textureSelfPreview, @NonNull BjnTextView tvConnectingText,
      @NonNull BjnTextView tvDisclaimer) {
    this.rootView = rootView;
    this.connectingRootLayout = connectingRootLayout;
    this.endGuideLine = endGuideLine;
    this.ivConnectingIcon = ivConnectingIcon;
    this.meetingTitle = meetingTitle;
    this.progressConnecting = progressConnecting;
    this.startGuideLine = startGuideLine;
    this.textureSelfPreview = textureSelfPreview;
    this.tvConnectingText = tvConnectingText;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent used for layout params. It is added only when attachToParent
    // is true, so a null parent must come with false.
    View root = inflater.inflate(R.layout.connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than a missing-ID error.
    ConstraintLayout connectingRootLayout = (ConstraintLayout) rootView;

    int id;
    // id is reassigned before every lookup so that a break leaves it on the failing ID. For
    // example, if endGuideLine and ivConnectingIcon are found but meetingTitle is not, id equals
    // R.id.meetingTitle, and the five later lookups never run.
    missingId: {
      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivConnectingIcon;
      BjnImageView ivConnectingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectingIcon == null) {
        break missingId;
      }

      id = R.id.meetingTitle;
      BjnTextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.id.progressConnecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.textureSelfPreview;
      TextureView textureSelfPreview = ViewBindings.findChildViewById(rootView, id);
      if (textureSelfPreview == null) {
        break missingId;
      }

      id = R.id.tvConnectingText;
      BjnTextView tvConnectingText = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingText == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null, which is what makes every @NonNull
      // field hold.
      return new ConnectingBinding((ConstraintLayout) rootView, connectingRootLayout, endGuideLine,
          ivConnectingIcon, meetingTitle, progressConnecting, startGuideLine, textureSelfPreview,
          tvConnectingText, tvDisclaimer);
    }
    // Resolves the failing numeric ID to its resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
