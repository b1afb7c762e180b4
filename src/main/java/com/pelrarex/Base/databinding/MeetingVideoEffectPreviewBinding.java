/*
 * Binds the meeting_video_effect_preview layout: inflate builds the tree from it, bind collects
 * its children, and the constructor stores them in public fields. The ConstraintLayout root fills
 * both rootView and blurViewFragmentLayout. Five children are required, and the first one missing
 * ends binding with a NullPointerException naming it. Only previewSelfViewGroup may be absent; it
 * then stays null in the binding, so callers must check it before use.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingVideoEffectPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blurViewFragmentLayout;

  @NonNull
  public final FragmentContainerView containerSwitchCamera;

  @NonNull
  public final FragmentContainerView containerViewEffect;

  @NonNull
  public final BjnImageView preferenceClose;

  @NonNull
  public final BjnTextView preferenceHeading;

  @Nullable
  public final Group previewSelfViewGroup;

  @NonNull
  public final TextureView textureBlurView;

  /**
   * Takes textureBlurView first, unlike the field order, so a direct call must follow this
   * parameter list rather than the field declarations.
   */
  public MeetingVideoEffectPreviewBinding(@NonNull TextureView textureBlurView,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout blurViewFragmentLayout,
      @Nullable Group previewSelfViewGroup, @NonNull FragmentContainerView containerSwitchCamera,
      @NonNull FragmentContainerView containerViewEffect, @NonNull BjnImageView preferenceClose,
      @NonNull BjnTextView preferenceHeading) {
    this.rootView = rootView;
    this.blurViewFragmentLayout = blurViewFragmentLayout;
    this.containerSwitchCamera = containerSwitchCamera;
    this.containerViewEffect = containerViewEffect;
    this.preferenceClose = preferenceClose;
    this.preferenceHeading = preferenceHeading;
    this.previewSelfViewGroup = previewSelfViewGroup;
    this.textureBlurView = textureBlurView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingVideoEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingVideoEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params even though attaching is left to addView
    // below, which needs that parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_video_effect_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingVideoEffectPreviewBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id names it in the thrown error.
    int id;
    missingId: {
      // The root cast comes first here, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout blurViewFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.containerSwitchCamera;
      FragmentContainerView containerSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (containerSwitchCamera == null) {
        break missingId;
      }

      id = R.id.containerViewEffect;
      FragmentContainerView containerViewEffect = ViewBindings.findChildViewById(rootView, id);
      if (containerViewEffect == null) {
        break missingId;
      }

      id = R.id.preferenceClose;
      BjnImageView preferenceClose = ViewBindings.findChildViewById(rootView, id);
      if (preferenceClose == null) {
        break missingId;
      }

      id = R.id.preferenceHeading;
      BjnTextView preferenceHeading = ViewBindings.findChildViewById(rootView, id);
      if (preferenceHeading == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Group previewSelfViewGroup =
          ViewBindings.findChildViewById(rootView, R.id.previewSelfViewGroup);

      // textureBlurView is checked last, so a layout missing both it and preferenceHeading reports
      // preferenceHeading; the optional lookup above never breaks and does not set id.
      id = R.id.textureBlurView;
      TextureView textureBlurView = ViewBindings.findChildViewById(rootView, id);
      if (textureBlurView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as blurViewFragmentLayout, and
      // previewSelfViewGroup may be null at this point.
      return new MeetingVideoEffectPreviewBinding(textureBlurView, (ConstraintLayout) rootView,
          blurViewFragmentLayout, previewSelfViewGroup, containerSwitchCamera, containerViewEffect,
          preferenceClose, preferenceHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
