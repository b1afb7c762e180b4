/*
 * Binds the out_of_meeting_video_effect_preview layout. Its ConstraintLayout root fills both
 * rootView and blurViewFragmentLayout, and six children are looked up beneath it: two fragment
 * hosts, a heading Group, a close image, a heading text and a TextureView. inflate creates the
 * tree and calls bind. bind casts the root first, then resolves the children in order, and throws
 * a NullPointerException naming the first ID that is not found.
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

public final class OutOfMeetingVideoEffectPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Always the same instance as rootView when the binding comes from bind, because bind passes the
   * root for both.
   */
  @NonNull
  public final ConstraintLayout blurViewFragmentLayout;

  @NonNull
  public final FragmentContainerView containerSwitchCamera;

  @NonNull
  public final FragmentContainerView containerViewEffect;

  /**
   * A ConstraintLayout Group helper. It carries an ID like any other child and is found the same
   * way.
   */
  @NonNull
  public final Group grpHeading;

  @NonNull
  public final BjnImageView preferenceClose;

  @NonNull
  public final BjnTextView preferenceHeading;

  /**
   * Looked up last in bind, so it is reported only if every other child was found.
   */
  @NonNull
  public final TextureView textureBlurView;

  /**
   * The parameter order differs from the field order: textureBlurView comes first, then the root,
   * then blurViewFragmentLayout. Several parameters share a type (two ConstraintLayout, two
   * FragmentContainerView), so swapping those arguments still compiles.
   */
  public OutOfMeetingVideoEffectPreviewBinding(@NonNull TextureView textureBlurView,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout blurViewFragmentLayout,
      @NonNull Group grpHeading, @NonNull FragmentContainerView containerSwitchCamera,
      @NonNull FragmentContainerView containerViewEffect,
      @NonNull BjnImageView preferenceClose, @NonNull BjnTextView preferenceHeading) {
    this.rootView = rootView;
    this.blurViewFragmentLayout = blurViewFragmentLayout;
    this.containerSwitchCamera = containerSwitchCamera;
    this.containerViewEffect = containerViewEffect;
    this.grpHeading = grpHeading;
    this.preferenceClose = preferenceClose;
    this.preferenceHeading = preferenceHeading;
    this.textureBlurView = textureBlurView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutOfMeetingVideoEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutOfMeetingVideoEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true, addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.out_of_meeting_video_effect_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutOfMeetingVideoEffectPreviewBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the blur view fragment layout.
    ConstraintLayout blurViewFragmentLayout = (ConstraintLayout) rootView;
    // The root cast above runs before any lookup, so a root of another type fails with
    // ClassCastException even when every child is present.
    int id;
    // Each null check breaks out to the error path, leaving id set to the ID that failed.
    missingId: {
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

      id = R.id.grpHeading;
      Group grpHeading = ViewBindings.findChildViewById(rootView, id);
      if (grpHeading == null) {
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

      // For example, if only textureBlurView is absent, id holds R.id.textureBlurView and the
      // message ends in ":id/textureBlurView".
      id = R.id.textureBlurView;
      TextureView textureBlurView = ViewBindings.findChildViewById(rootView, id);
      if (textureBlurView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as blurViewFragmentLayout. textureBlurView goes
      // first to match the constructor's parameter order.
      return new OutOfMeetingVideoEffectPreviewBinding(textureBlurView, blurViewFragmentLayout,
          blurViewFragmentLayout, grpHeading, containerSwitchCamera, containerViewEffect,
          preferenceClose, preferenceHeading);
    }
    // getResourceName converts the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
