/*
 * Holds direct references to the views of one participant tile: a name holder, four images, a
 * video TextureView, a name label and two plain views. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind on a view inflated elsewhere.
 * Every child is resolved in bind, and an instance is only built once all of them were found, so
 * every field is non-null from then on. The root must be a ConstraintLayout and serves as both
 * rootView and participantParentLayout.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;
import com.rensatia.ui.customviews.CircularNameHolder;

public final class BjnParticipantLayoutBinding implements ViewBinding {
  /**
   * Same object as participantParentLayout; both come from the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularNameHolder cnhAudioOnly;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final ImageView ivNetworkStrength;

  @NonNull
  public final ImageView ivPhoneImage;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ConstraintLayout participantParentLayout;

  @NonNull
  public final TextureView remoteTexture;

  @NonNull
  public final TextView tvParticipantName;

  @NonNull
  public final View vBorder;

  @NonNull
  public final View vTranslucentBar;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees they
   * are present.
   */
  public BjnParticipantLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularNameHolder cnhAudioOnly, @NonNull ImageView ivMicStatus,
      @NonNull ImageView ivNetworkStrength, @NonNull ImageView ivPhoneImage,
      @NonNull ImageView ivProfilePic, @NonNull ConstraintLayout participantParentLayout,
      @NonNull TextureView remoteTexture, @NonNull TextView tvParticipantName,
      @NonNull View vBorder, @NonNull View vTranslucentBar) {
    this.rootView = rootView;
    this.cnhAudioOnly = cnhAudioOnly;
    this.ivMicStatus = ivMicStatus;
    this.ivNetworkStrength = ivNetworkStrength;
    this.ivPhoneImage = ivPhoneImage;
    this.ivProfilePic = ivProfilePic;
    this.participantParentLayout = participantParentLayout;
    this.remoteTexture = remoteTexture;
    this.tvParticipantName = tvParticipantName;
    this.vBorder = vBorder;
    this.vTranslucentBar = vTranslucentBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjnParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjnParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the inflated root rather than
    // the parent, which is what bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.bjn_participant_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjnParticipantLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view. Checks
    // run in field order, so if ivMicStatus and vBorder were both absent, the message would name
    // ivMicStatus.
    missingId: {
      id = R.id.cnhAudioOnly;
      CircularNameHolder cnhAudioOnly = ViewBindings.findChildViewById(rootView, id);
      if (cnhAudioOnly == null) {
        break missingId;
      }

      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.ivNetworkStrength;
      ImageView ivNetworkStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStrength == null) {
        break missingId;
      }

      id = R.id.ivPhoneImage;
      ImageView ivPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneImage == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      // Taken from the root itself, not looked up by id; throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout participantParentLayout = (ConstraintLayout) rootView;

      id = R.id.remoteTexture;
      TextureView remoteTexture = ViewBindings.findChildViewById(rootView, id);
      if (remoteTexture == null) {
        break missingId;
      }

      id = R.id.tvParticipantName;
      TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vTranslucentBar;
      View vTranslucentBar = ViewBindings.findChildViewById(rootView, id);
      if (vTranslucentBar == null) {
        break missingId;
      }

      return new BjnParticipantLayoutBinding((ConstraintLayout) rootView, cnhAudioOnly, ivMicStatus,
          ivNetworkStrength, ivPhoneImage, ivProfilePic, participantParentLayout, remoteTexture,
          tvParticipantName, vBorder, vTranslucentBar);
    }
    // Turns the int id into its readable package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
