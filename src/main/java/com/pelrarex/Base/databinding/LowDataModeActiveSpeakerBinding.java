/*
 * Wraps the inflated low-data active-speaker layout and holds typed, final references to its
 * views, so callers reach them without repeated lookups. Callers get an instance from inflate,
 * which inflates the layout and passes its root to bind. They can also call bind directly on a
 * root that is already inflated. bind looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing id ends the search with a
 * NullPointerException that names that resource. Two of the fifteen fields, rootView and
 * rootLayout, hold the root itself.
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

import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.InitialsView;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.util.BJNCircleRippleAnimatedView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LowDataModeActiveSpeakerBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the given view to ConstraintLayout, so a layout with any other
   * root class fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dominantSpeakerImageLayout;

  @NonNull
  public final ConstraintLayout dominantSpeakerLayout;

  @NonNull
  public final BjnTextView tvDominantSpeaker;

  @NonNull
  public final BjnTextView name;

  @NonNull
  public final InitialsView init;

  @NonNull
  public final BjnTextView cnhNoImage;

  /**
   * A constraint guideline only positions other views and has no content of its own. It is still
   * required, and bind fails if it is absent.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final BjnImageView ivDominantSpeakerImage;

  @NonNull
  public final BjnImageView ivNetworkStrength;

  @NonNull
  public final BjnImageView ivNoOneTalkingImage;

  @NonNull
  public final BJNCircleRippleAnimatedView rippleView;

  /**
   * Same object as rootView. bind fills both from one cast of the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnTextView tvDominantSpeakerName;

  /**
   * Found under the resource id tv_low_data, so the field name and the id it is looked up by
   * differ.
   */
  @NonNull
  public final BjnTextView tvLowData;

  /**
   * The parameter order differs from the field order above. bind passes arguments by position, so
   * reordering either side would still compile while swapping views of the same type, such as two
   * BjnTextView parameters.
   */
  public LowDataModeActiveSpeakerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView cnhNoImage, @NonNull Guideline guideline3,
      @NonNull BjnImageView ivDominantSpeakerImage, @NonNull BjnImageView ivNetworkStrength,
      @NonNull BjnImageView ivNoOneTalkingImage, @NonNull BJNCircleRippleAnimatedView rippleView,
      @NonNull ConstraintLayout rootLayout, @NonNull BjnTextView tvDominantSpeakerName,
      @NonNull BjnTextView tvLowData,
      @NonNull ConstraintLayout dominantSpeakerImageLayout, @NonNull ConstraintLayout dominantSpeakerLayout, @NonNull BjnTextView tvDominantSpeaker, @NonNull BjnTextView name, @NonNull InitialsView init) {
    this.dominantSpeakerImageLayout = dominantSpeakerImageLayout;
    this.dominantSpeakerLayout = dominantSpeakerLayout;
    this.tvDominantSpeaker = tvDominantSpeaker;
    this.name = name;
    this.init = init;
    this.rootView = rootView;
    this.cnhNoImage = cnhNoImage;
    this.guideline3 = guideline3;
    this.ivDominantSpeakerImage = ivDominantSpeakerImage;
    this.ivNetworkStrength = ivNetworkStrength;
    this.ivNoOneTalkingImage = ivNoOneTalkingImage;
    this.rippleView = rippleView;
    this.rootLayout = rootLayout;
    this.tvDominantSpeakerName = tvDominantSpeakerName;
    this.tvLowData = tvLowData;
  }

  /**
   * ViewBinding contract: returns the root view that contains every referenced child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LowDataModeActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because that path calls parent.addView.
   */
  @NonNull
  public static LowDataModeActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means the inflater still uses parent for layout
    // params. The binding also gets the layout root itself, not the parent that inflate returns
    // when it attaches.
    View root = inflater.inflate(R.layout.low_data_mode_active_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one inflated elsewhere.
   */
  @NonNull
  public static LowDataModeActiveSpeakerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the error message below depends on.
    int id;
    // Labeled block: each failed lookup breaks out to the error path, so reaching the return means
    // every required view was found.
    missingId: {
      id = R.id.cnhNoImage;
      // findChildViewById searches below the root, so the root view itself is never matched here.
      BjnTextView cnhNoImage = ViewBindings.findChildViewById(rootView, id);
      if (cnhNoImage == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivDominantSpeakerImage;
      BjnImageView ivDominantSpeakerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDominantSpeakerImage == null) {
        break missingId;
      }

      id = R.id.ivNetworkStrength;
      BjnImageView ivNetworkStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStrength == null) {
        break missingId;
      }

      id = R.id.ivNoOneTalkingImage;
      BjnImageView ivNoOneTalkingImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoOneTalkingImage == null) {
        break missingId;
      }

      id = R.id.rippleView;
      BJNCircleRippleAnimatedView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      // This is not a lookup, so id is left unchanged. This line can raise only a
      // ClassCastException, never the missing-id error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvDominantSpeakerName;
      BjnTextView tvDominantSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDominantSpeakerName == null) {
        break missingId;
      }

      // Example: if the layout lacks this view, the break leaves id as R.id.tv_low_data, and the
      // exception message ends with that resource's full name.
      id = R.id.tv_low_data;
      BjnTextView tvLowData = ViewBindings.findChildViewById(rootView, id);
      if (tvLowData == null) {
        break missingId;
      }
      id = R.id.dominantSpeakerImageLayout;
      ConstraintLayout dominantSpeakerImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dominantSpeakerImageLayout == null) {
        break missingId;
      }

      id = R.id.dominantSpeakerLayout;
      ConstraintLayout dominantSpeakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dominantSpeakerLayout == null) {
        break missingId;
      }

      id = R.id.tvDominantSpeaker;
      BjnTextView tvDominantSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvDominantSpeaker == null) {
        break missingId;
      }

      id = R.id.name;
      BjnTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.init;
      InitialsView init = ViewBindings.findChildViewById(rootView, id);
      if (init == null) {
        break missingId;
      }


      // Reached only after all thirteen child lookups returned non-null.
      return new LowDataModeActiveSpeakerBinding((ConstraintLayout) rootView, cnhNoImage,
          guideline3, ivDominantSpeakerImage, ivNetworkStrength, ivNoOneTalkingImage, rippleView,
          rootLayout, tvDominantSpeakerName, tvLowData, dominantSpeakerImageLayout, dominantSpeakerLayout, tvDominantSpeaker, name, init);
    }
    // getResourceName turns the numeric id into its package:type/entry name. Only the first
    // missing view in lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
