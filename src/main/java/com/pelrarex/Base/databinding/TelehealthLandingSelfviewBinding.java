/*
 * Holds typed references to the views of the telehealth_landing_selfview layout, so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and passes its root
 * to bind. bind can also wrap a view inflated elsewhere. It finds each required child by ID in a
 * fixed order and stops at the first one that is absent. The holder keeps only the references
 * found at bind time and never looks them up again.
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

public final class TelehealthLandingSelfviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnImageView btnCamera;

  @NonNull
  public final BjnImageView btnMic;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutSelfView;

  @NonNull
  public final Group mediaGroup;

  @NonNull
  public final TextureView selfView;

  @NonNull
  public final Space spaceControl;

  @NonNull
  public final BjnTextView txtNoPreview;

  public TelehealthLandingSelfviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull BjnImageView btnCamera,
      @NonNull BjnImageView btnMic, @NonNull ConstraintLayout layoutSelfView,
      @NonNull Group mediaGroup, @NonNull TextureView selfView, @NonNull Space spaceControl,
      @NonNull BjnTextView txtNoPreview) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnCamera = btnCamera;
    this.btnMic = btnMic;
    this.layoutSelfView = layoutSelfView;
    this.mediaGroup = mediaGroup;
    this.selfView = selfView;
    this.spaceControl = spaceControl;
    this.txtNoPreview = txtNoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelehealthLandingSelfviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelehealthLandingSelfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view. Attaching is done by hand below, so bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.telehealth_landing_selfview, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelehealthLandingSelfviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup. A break out of this labeled block therefore
    // leaves id naming the first view that was not found, and no later lookups run.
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

      id = R.id.btnMic;
      BjnImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      // The root carries this ID, and findChildViewById searches only below the root, so the root
      // is cast instead. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutSelfView = (ConstraintLayout) rootView;

      id = R.id.mediaGroup;
      Group mediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroup == null) {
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

      id = R.id.txtNoPreview;
      BjnTextView txtNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtNoPreview == null) {
        break missingId;
      }

      return new TelehealthLandingSelfviewBinding((ConstraintLayout) rootView, bottomGuideLine,
          btnCamera, btnMic, layoutSelfView, mediaGroup, selfView, spaceControl, txtNoPreview);
    }
    // getResourceName turns the numeric ID into its full name for the message. For example, a
    // missing btnMic is reported as com.pelrarex.Base:id/btnMic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
