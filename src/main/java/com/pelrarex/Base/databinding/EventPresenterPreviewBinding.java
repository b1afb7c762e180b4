/*
 * Binds the event_presenter_preview layout to typed fields. The inflate overloads create the view
 * tree and pass its root to bind. bind checks twenty-one required children in a fixed order and
 * either throws on the first one missing, naming it, or builds the binding. The root is a
 * ConstraintLayout held twice, as rootView and as previewHolder. The other fields are views found
 * inside it: a TextureView, guidelines, groups, spacers, images and texts.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventPresenterPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnImageView btnCamera;

  @NonNull
  public final BjnImageView btnHangUp;

  /**
   * Typed as a plain View, so bind accepts any view class under this id, and callers get only the
   * base View methods.
   */
  @NonNull
  public final View btnMic;

  @NonNull
  public final Guideline endControlGuide;

  @NonNull
  public final BjnImageView flNoPreview;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view it references in the
   * layout, so it switches a set of views at once rather than drawing anything itself.
   */
  @NonNull
  public final Group grpBlurPreview;

  @NonNull
  public final Group grpHangUp;

  @NonNull
  public final Group grpNoPreview;

  @NonNull
  public final Space hangUpSpaceControl;

  @NonNull
  public final BjnImageView imgNoPreview;

  @NonNull
  public final BjnImageView ivVideoEffectPreference;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * Same object as rootView, taken from the cast in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout previewHolder;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Content reaches a TextureView through its SurfaceTexture, which becomes available only after
   * the view is attached to a window.
   */
  @NonNull
  public final TextureView selfView;

  @NonNull
  public final Space spaceControl;

  @NonNull
  public final Space spaceNoPreview;

  @NonNull
  public final Guideline topControlGuide;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView txtHarwareMuteMessage;

  @NonNull
  public final BjnTextView txtNoPreview;

  /**
   * Stores the references without checking them. bind is the path that guarantees each one is
   * non-null, so a direct caller must ensure that itself.
   */
  public EventPresenterPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull BjnImageView btnCamera,
      @NonNull BjnImageView btnHangUp, @NonNull View btnMic, @NonNull Guideline endControlGuide,
      @NonNull BjnImageView flNoPreview, @NonNull Group grpBlurPreview, @NonNull Group grpHangUp,
      @NonNull Group grpNoPreview, @NonNull Space hangUpSpaceControl,
      @NonNull BjnImageView imgNoPreview, @NonNull BjnImageView ivVideoEffectPreference,
      @NonNull Guideline leftGuideLine, @NonNull ConstraintLayout previewHolder,
      @NonNull Guideline rightGuideLine, @NonNull TextureView selfView,
      @NonNull Space spaceControl, @NonNull Space spaceNoPreview,
      @NonNull Guideline topControlGuide, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView txtHarwareMuteMessage, @NonNull BjnTextView txtNoPreview) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnCamera = btnCamera;
    this.btnHangUp = btnHangUp;
    this.btnMic = btnMic;
    this.endControlGuide = endControlGuide;
    this.flNoPreview = flNoPreview;
    this.grpBlurPreview = grpBlurPreview;
    this.grpHangUp = grpHangUp;
    this.grpNoPreview = grpNoPreview;
    this.hangUpSpaceControl = hangUpSpaceControl;
    this.imgNoPreview = imgNoPreview;
    this.ivVideoEffectPreference = ivVideoEffectPreference;
    this.leftGuideLine = leftGuideLine;
    this.previewHolder = previewHolder;
    this.rightGuideLine = rightGuideLine;
    this.selfView = selfView;
    this.spaceControl = spaceControl;
    this.spaceNoPreview = spaceNoPreview;
    this.topControlGuide = topControlGuide;
    this.topGuideLine = topGuideLine;
    this.txtHarwareMuteMessage = txtHarwareMuteMessage;
    this.txtNoPreview = txtNoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes from the XML are not turned into layout
   * parameters, so whoever adds the view later must supply them.
   */
  @NonNull
  public static EventPresenterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a parent is required whenever
   * attaching is requested.
   */
  @NonNull
  public static EventPresenterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout parameters. Attach stays false so the
    // layout's own root comes back for bind.
    View root = inflater.inflate(R.layout.event_presenter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order below, so when several views are missing, only the earliest is
    // named. For example, if btnCamera and selfView are both absent, the message names btnCamera.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      BjnImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnHangUp;
      BjnImageView btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btnMic;
      View btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.endControlGuide;
      Guideline endControlGuide = ViewBindings.findChildViewById(rootView, id);
      if (endControlGuide == null) {
        break missingId;
      }

      id = R.id.flNoPreview;
      BjnImageView flNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (flNoPreview == null) {
        break missingId;
      }

      id = R.id.grpBlurPreview;
      Group grpBlurPreview = ViewBindings.findChildViewById(rootView, id);
      if (grpBlurPreview == null) {
        break missingId;
      }

      id = R.id.grpHangUp;
      Group grpHangUp = ViewBindings.findChildViewById(rootView, id);
      if (grpHangUp == null) {
        break missingId;
      }

      id = R.id.grpNoPreview;
      Group grpNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (grpNoPreview == null) {
        break missingId;
      }

      id = R.id.hangUpSpaceControl;
      Space hangUpSpaceControl = ViewBindings.findChildViewById(rootView, id);
      if (hangUpSpaceControl == null) {
        break missingId;
      }

      id = R.id.imgNoPreview;
      BjnImageView imgNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgNoPreview == null) {
        break missingId;
      }

      id = R.id.ivVideoEffectPreference;
      BjnImageView ivVideoEffectPreference = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEffectPreference == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // The cast comes after thirteen lookups. A root that is not a ConstraintLayout and also
      // lacks bottomGuideLine therefore fails with the missing-view NullPointerException rather
      // than ClassCastException.
      ConstraintLayout previewHolder = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.selfView;
      TextureView selfView = ViewBindings.findChildViewById(rootView, id);
      if (selfView == null) {
        break missingId;
      }

      id = R.id.spaceControl;
      Space spaceControl = ViewBindings.findChildViewById(rootView, id);
      if (spaceControl == null) {
        break missingId;
      }

      id = R.id.spaceNoPreview;
      Space spaceNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (spaceNoPreview == null) {
        break missingId;
      }

      id = R.id.topControlGuide;
      Guideline topControlGuide = ViewBindings.findChildViewById(rootView, id);
      if (topControlGuide == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.txtHarwareMuteMessage;
      BjnTextView txtHarwareMuteMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtHarwareMuteMessage == null) {
        break missingId;
      }

      id = R.id.txtNoPreview;
      BjnTextView txtNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtNoPreview == null) {
        break missingId;
      }

      // The first argument and previewHolder are the same root object.
      return new EventPresenterPreviewBinding((ConstraintLayout) rootView, bottomGuideLine,
          btnCamera, btnHangUp, btnMic, endControlGuide, flNoPreview, grpBlurPreview, grpHangUp,
          grpNoPreview, hangUpSpaceControl, imgNoPreview, ivVideoEffectPreference, leftGuideLine,
          previewHolder, rightGuideLine, selfView, spaceControl, spaceNoPreview, topControlGuide,
          topGuideLine, txtHarwareMuteMessage, txtNoPreview);
    }
    // getResourceName returns the package:type/entry form. A missing selfView, for example,
    // produces a message ending in ":id/selfView".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it reaches callers of bind and both inflate overloads
    // without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
