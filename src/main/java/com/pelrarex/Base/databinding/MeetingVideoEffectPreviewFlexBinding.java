/*
 * Binds the meeting_video_effect_preview_flex layout, whose root is a BjnMotionLayout rather than
 * a ConstraintLayout. inflate builds the tree and passes it to bind, which casts the root into
 * both rootView and blurViewFragmentLayoutFlex. It then looks up eight required children in a
 * fixed order: two fragment containers, preferenceClose and preferenceHeading, three ReactiveGuide
 * guides and a TextureView. Unlike the non-flex preview binding, there is no nullable field. The
 * first missing child ends binding with a NullPointerException naming its id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ReactiveGuide;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnMotionLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingVideoEffectPreviewFlexBinding implements ViewBinding {
  @NonNull
  public final BjnMotionLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final BjnMotionLayout blurViewFragmentLayoutFlex;

  @NonNull
  public final FragmentContainerView containerSwitchCamera;

  @NonNull
  public final FragmentContainerView containerViewEffect;

  @NonNull
  public final BjnImageView preferenceClose;

  @NonNull
  public final BjnTextView preferenceHeading;

  /**
   * The three ReactiveGuide fields are required, so a layout without any one of them cannot be
   * bound.
   */
  @NonNull
  public final ReactiveGuide preferenceLeftGuide;

  @NonNull
  public final ReactiveGuide selfViewBottomPosition;

  @NonNull
  public final ReactiveGuide selfViewTopPosition;

  @NonNull
  public final TextureView textureBlurView;

  public MeetingVideoEffectPreviewFlexBinding(@NonNull BjnMotionLayout rootView,
      @NonNull BjnMotionLayout blurViewFragmentLayoutFlex,
      @NonNull FragmentContainerView containerSwitchCamera,
      @NonNull FragmentContainerView containerViewEffect, @NonNull BjnImageView preferenceClose,
      @NonNull BjnTextView preferenceHeading, @NonNull ReactiveGuide preferenceLeftGuide,
      @NonNull ReactiveGuide selfViewBottomPosition, @NonNull ReactiveGuide selfViewTopPosition,
      @NonNull TextureView textureBlurView) {
    this.rootView = rootView;
    this.blurViewFragmentLayoutFlex = blurViewFragmentLayoutFlex;
    this.containerSwitchCamera = containerSwitchCamera;
    this.containerViewEffect = containerViewEffect;
    this.preferenceClose = preferenceClose;
    this.preferenceHeading = preferenceHeading;
    this.preferenceLeftGuide = preferenceLeftGuide;
    this.selfViewBottomPosition = selfViewBottomPosition;
    this.selfViewTopPosition = selfViewTopPosition;
    this.textureBlurView = textureBlurView;
  }

  /**
   * Returns the BjnMotionLayout type, so callers reach that class's methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public BjnMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingVideoEffectPreviewFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingVideoEffectPreviewFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below through addView, never by the inflater, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_video_effect_preview_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingVideoEffectPreviewFlexBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id names it in the thrown error.
    int id;
    missingId: {
      // The cast is the first step, so a root of another view class fails with ClassCastException
      // before any child lookup can report a missing view.
      BjnMotionLayout blurViewFragmentLayoutFlex = (BjnMotionLayout) rootView;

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

      // The guide lookups follow the heading, so a layout lacking both preferenceHeading and
      // preferenceLeftGuide reports preferenceHeading.
      id = R.id.preferenceLeftGuide;
      ReactiveGuide preferenceLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLeftGuide == null) {
        break missingId;
      }

      id = R.id.selfViewBottomPosition;
      ReactiveGuide selfViewBottomPosition = ViewBindings.findChildViewById(rootView, id);
      if (selfViewBottomPosition == null) {
        break missingId;
      }

      id = R.id.selfViewTopPosition;
      ReactiveGuide selfViewTopPosition = ViewBindings.findChildViewById(rootView, id);
      if (selfViewTopPosition == null) {
        break missingId;
      }

      id = R.id.textureBlurView;
      TextureView textureBlurView = ViewBindings.findChildViewById(rootView, id);
      if (textureBlurView == null) {
        break missingId;
      }

      // Argument order follows the constructor: the root, then the same root as
      // blurViewFragmentLayoutFlex, then the eight children in lookup order.
      return new MeetingVideoEffectPreviewFlexBinding((BjnMotionLayout) rootView,
          blurViewFragmentLayoutFlex, containerSwitchCamera, containerViewEffect, preferenceClose,
          preferenceHeading, preferenceLeftGuide, selfViewBottomPosition, selfViewTopPosition,
          textureBlurView);
    }
    // For a missing selfViewTopPosition the message ends in id/selfViewTopPosition, the
    // package:type/entry name that getResourceName gives.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
