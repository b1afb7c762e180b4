/*
 * Wraps the views of the base_preview_container layout so callers reach them as typed fields
 * instead of repeated lookups. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an already inflated root to bind directly. bind looks up each child by id under
 * the root. Six children must be present. The seven @Nullable fields (six guidelines and
 * fragmentSchedule) are simply kept as null when the bound layout lacks them. Beyond the views it
 * holds, an instance keeps no state.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class BasePreviewContainerBinding implements ViewBinding {
  /**
   * The view bind received; getRoot hands it back unchanged.
   */
  @NonNull
  public final View rootView;

  @Nullable
  public final Guideline bottomControlGuide;

  @NonNull
  public final Guideline bottomGuideLine;

  /**
   * Not a child: bind stores the root view itself here, so this and rootView are the same object.
   */
  @NonNull
  public final View bottomSheetContainer;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final FragmentContainerView dialOutWaitingForModContainer;

  @Nullable
  public final Guideline endControlGuide;

  @Nullable
  public final FragmentContainerView fragmentSchedule;

  @Nullable
  public final Guideline leftGuideLine;

  @NonNull
  public final FragmentContainerView overlapSettingsContainer;

  @NonNull
  public final FragmentContainerView previewContainer;

  @Nullable
  public final Guideline rightGuideLine;

  @Nullable
  public final Guideline topControlGuide;

  @Nullable
  public final Guideline topGuideLine;

  @NonNull
  public final FragmentContainerView videoEffectPreferenceHolder;

  /**
   * Stores the views as given without any checks; bind is the path that decides which of them may
   * be null.
   */
  public BasePreviewContainerBinding(@NonNull View rootView,
      @Nullable Guideline bottomControlGuide, @NonNull Guideline bottomGuideLine,
      @NonNull View bottomSheetContainer, @NonNull FrameLayout childContainer,
      @NonNull FragmentContainerView dialOutWaitingForModContainer,
      @Nullable Guideline endControlGuide, @Nullable FragmentContainerView fragmentSchedule,
      @Nullable Guideline leftGuideLine, @NonNull FragmentContainerView overlapSettingsContainer,
      @NonNull FragmentContainerView previewContainer, @Nullable Guideline rightGuideLine,
      @Nullable Guideline topControlGuide, @Nullable Guideline topGuideLine,
      @NonNull FragmentContainerView videoEffectPreferenceHolder) {
    this.rootView = rootView;
    this.bottomControlGuide = bottomControlGuide;
    this.bottomGuideLine = bottomGuideLine;
    this.bottomSheetContainer = bottomSheetContainer;
    this.childContainer = childContainer;
    this.dialOutWaitingForModContainer = dialOutWaitingForModContainer;
    this.endControlGuide = endControlGuide;
    this.fragmentSchedule = fragmentSchedule;
    this.leftGuideLine = leftGuideLine;
    this.overlapSettingsContainer = overlapSettingsContainer;
    this.previewContainer = previewContainer;
    this.rightGuideLine = rightGuideLine;
    this.topControlGuide = topControlGuide;
    this.topGuideLine = topGuideLine;
    this.videoEffectPreferenceHolder = videoEffectPreferenceHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePreviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePreviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching happens on the next line instead. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.base_preview_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePreviewContainerBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the exception below.
    int id;
    // Checks run in field order, so when several required children are missing, the exception
    // names the first one, for example bottomGuideLine before childContainer.
    missingId: {
      id = R.id.bottomControlGuide;
      // Optional child: there is no null check, and a null result goes straight to the
      // constructor.
      Guideline bottomControlGuide = ViewBindings.findChildViewById(rootView, id);
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      View bottomSheetContainer = rootView;

      id = R.id.childContainer;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.dialOutWaitingForModContainer;
      FragmentContainerView dialOutWaitingForModContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialOutWaitingForModContainer == null) {
        break missingId;
      }

      id = R.id.endControlGuide;
      Guideline endControlGuide = ViewBindings.findChildViewById(rootView, id);
      id = R.id.fragmentSchedule;
      FragmentContainerView fragmentSchedule = ViewBindings.findChildViewById(rootView, id);
      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      id = R.id.overlapSettingsContainer;
      FragmentContainerView overlapSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlapSettingsContainer == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FragmentContainerView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      id = R.id.topControlGuide;
      Guideline topControlGuide = ViewBindings.findChildViewById(rootView, id);
      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      id = R.id.videoEffectPreferenceHolder;
      FragmentContainerView videoEffectPreferenceHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoEffectPreferenceHolder == null) {
        break missingId;
      }

      // Reached only when all six required lookups returned non-null views.
      return new BasePreviewContainerBinding(rootView, bottomControlGuide, bottomGuideLine,
          bottomSheetContainer, childContainer, dialOutWaitingForModContainer, endControlGuide,
          fragmentSchedule, leftGuideLine, overlapSettingsContainer, previewContainer,
          rightGuideLine, topControlGuide, topGuideLine, videoEffectPreferenceHolder);
    }
    // id still holds the last id tried, which is the one that came back null. getResourceName
    // turns it into a readable package:type/name string for the message, so the error shows a name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
