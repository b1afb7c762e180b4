/*
 * Holds typed references to the views of the video effect preference layout: a blur switch, a blur
 * seek bar with less and more labels, headings, two dividers, two groups and a close icon. Callers
 * get an instance from inflate, which builds R.layout.video_effect_preference and hands the result
 * to bind, or from bind directly on a view that is already inflated. bind looks up each required
 * child by ID in a fixed order and throws on the first one not found, so a returned instance has
 * every field set. The root must be a ConstraintLayout, and it is stored twice, as rootView and as
 * videoEffectPreferenceRootContainer.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class VideoEffectPreferenceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View blurOptionDivider;

  @NonNull
  public final SeekBar blurSeekbar;

  @NonNull
  public final BjnSwitch blurSwitch;

  @NonNull
  public final Group grpPreviewSelfView;

  @NonNull
  public final Group grpSeekbar;

  @NonNull
  public final BjnImageView ivVideoEffectPreferenceClose;

  @NonNull
  public final BjnImageView ivVideoPreferenceBlurIcon;

  @NonNull
  public final View preferenceHeaderItemDivider;

  @NonNull
  public final BjnTextView tvLessBlurText;

  @NonNull
  public final BjnTextView tvMoreBlurText;

  @NonNull
  public final BjnTextView tvVideoEffectBackgroundBlurText;

  @NonNull
  public final BjnTextView tvVideoEffectPreferenceHeading;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an ID lookup, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout videoEffectPreferenceRootContainer;

  /**
   * Stores the given views without checking them; bind is the path that first verifies that each
   * one exists.
   */
  public VideoEffectPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blurOptionDivider, @NonNull SeekBar blurSeekbar,
      @NonNull BjnSwitch blurSwitch, @NonNull Group grpPreviewSelfView,
      @NonNull Group grpSeekbar, @NonNull BjnImageView ivVideoEffectPreferenceClose,
      @NonNull BjnImageView ivVideoPreferenceBlurIcon, @NonNull View preferenceHeaderItemDivider,
      @NonNull BjnTextView tvLessBlurText, @NonNull BjnTextView tvMoreBlurText,
      @NonNull BjnTextView tvVideoEffectBackgroundBlurText,
      @NonNull BjnTextView tvVideoEffectPreferenceHeading,
      @NonNull ConstraintLayout videoEffectPreferenceRootContainer) {
    this.rootView = rootView;
    this.blurOptionDivider = blurOptionDivider;
    this.blurSeekbar = blurSeekbar;
    this.blurSwitch = blurSwitch;
    this.grpPreviewSelfView = grpPreviewSelfView;
    this.grpSeekbar = grpSeekbar;
    this.ivVideoEffectPreferenceClose = ivVideoEffectPreferenceClose;
    this.ivVideoPreferenceBlurIcon = ivVideoPreferenceBlurIcon;
    this.preferenceHeaderItemDivider = preferenceHeaderItemDivider;
    this.tvLessBlurText = tvLessBlurText;
    this.tvMoreBlurText = tvMoreBlurText;
    this.tvVideoEffectBackgroundBlurText = tvVideoEffectBackgroundBlurText;
    this.tvVideoEffectPreferenceHeading = tvVideoEffectPreferenceHeading;
    this.videoEffectPreferenceRootContainer = videoEffectPreferenceRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEffectPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params for the root,
    // and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEffectPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build the root's layout
    // params; attaching is done by hand below, which keeps the returned view the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.video_effect_preference, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEffectPreferenceBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the first view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below.
    missingId: {
      id = R.id.blurOptionDivider;
      // The result is assigned to a typed local, so a view with this ID but of an unrelated class
      // fails with ClassCastException rather than returning null.
      View blurOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (blurOptionDivider == null) {
        break missingId;
      }

      id = R.id.blurSeekbar;
      SeekBar blurSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (blurSeekbar == null) {
        break missingId;
      }

      id = R.id.blurSwitch;
      BjnSwitch blurSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blurSwitch == null) {
        break missingId;
      }

      id = R.id.grpPreviewSelfView;
      Group grpPreviewSelfView = ViewBindings.findChildViewById(rootView, id);
      if (grpPreviewSelfView == null) {
        break missingId;
      }

      id = R.id.grpSeekbar;
      Group grpSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (grpSeekbar == null) {
        break missingId;
      }

      id = R.id.ivVideoEffectPreferenceClose;
      BjnImageView ivVideoEffectPreferenceClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEffectPreferenceClose == null) {
        break missingId;
      }

      id = R.id.ivVideoPreferenceBlurIcon;
      BjnImageView ivVideoPreferenceBlurIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreferenceBlurIcon == null) {
        break missingId;
      }

      id = R.id.preferenceHeaderItemDivider;
      View preferenceHeaderItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (preferenceHeaderItemDivider == null) {
        break missingId;
      }

      id = R.id.tvLessBlurText;
      BjnTextView tvLessBlurText = ViewBindings.findChildViewById(rootView, id);
      if (tvLessBlurText == null) {
        break missingId;
      }

      id = R.id.tvMoreBlurText;
      BjnTextView tvMoreBlurText = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBlurText == null) {
        break missingId;
      }

      id = R.id.tvVideoEffectBackgroundBlurText;
      BjnTextView tvVideoEffectBackgroundBlurText = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEffectBackgroundBlurText == null) {
        break missingId;
      }

      id = R.id.tvVideoEffectPreferenceHeading;
      BjnTextView tvVideoEffectPreferenceHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEffectPreferenceHeading == null) {
        break missingId;
      }

      // Taken from the root itself, not from a search; a root that is not a ConstraintLayout
      // throws ClassCastException here, before construction.
      ConstraintLayout videoEffectPreferenceRootContainer = (ConstraintLayout) rootView;

      return new VideoEffectPreferenceBinding((ConstraintLayout) rootView, blurOptionDivider,
          blurSeekbar, blurSwitch, grpPreviewSelfView, grpSeekbar, ivVideoEffectPreferenceClose,
          ivVideoPreferenceBlurIcon, preferenceHeaderItemDivider, tvLessBlurText, tvMoreBlurText,
          tvVideoEffectBackgroundBlurText, tvVideoEffectPreferenceHeading,
          videoEffectPreferenceRootContainer);
    }
    // Turns the numeric ID into its full resource name so the message identifies the view by name,
    // for example ending in id/blurSwitch when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view; for example, if tvMoreBlurText were removed
    // from the layout, bind would pass the ten earlier lookups, stop at that one, and the message
    // would end in id/tvMoreBlurText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
