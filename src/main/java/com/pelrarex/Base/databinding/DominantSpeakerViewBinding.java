/*
 * Binds the dominant_speaker_view layout, a ConstraintLayout root containing a Group, an icon, a
 * notification text and two pulse-circle images. inflate creates the root and passes it to bind.
 * bind looks up the five children in order and stops at the first absent one with a
 * NullPointerException naming its id. The root has no separate child entry: it is stored twice, as
 * rootView and as dominantSpeakerContainer.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DominantSpeakerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout dominantSpeakerContainer;

  @NonNull
  public final Group group;

  @NonNull
  public final BjnImageView ivIcon;

  @NonNull
  public final BjnTextView notificationText;

  @NonNull
  public final BjnImageView pulseCircleOne;

  @NonNull
  public final BjnImageView pulseCircleTwo;

  public DominantSpeakerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dominantSpeakerContainer, @NonNull Group group,
      @NonNull BjnImageView ivIcon, @NonNull BjnTextView notificationText,
      @NonNull BjnImageView pulseCircleOne, @NonNull BjnImageView pulseCircleTwo) {
    this.rootView = rootView;
    this.dominantSpeakerContainer = dominantSpeakerContainer;
    this.group = group;
    this.ivIcon = ivIcon;
    this.notificationText = notificationText;
    this.pulseCircleOne = pulseCircleOne;
    this.pulseCircleTwo = pulseCircleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DominantSpeakerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DominantSpeakerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dominant_speaker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to ConstraintLayout before any lookup, so a root of another type fails with
   * ClassCastException before any child is searched, not with the missing-view error.
   */
  @NonNull
  public static DominantSpeakerViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    ConstraintLayout dominantSpeakerContainer = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookups run in this order, so the thrown id is the first missing one. If group exists but
      // iv_icon does not, the message names iv_icon even when later views are also missing.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      BjnImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.notification_text;
      BjnTextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.pulse_circle_one;
      BjnImageView pulseCircleOne = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleOne == null) {
        break missingId;
      }

      id = R.id.pulse_circle_two;
      BjnImageView pulseCircleTwo = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleTwo == null) {
        break missingId;
      }

      return new DominantSpeakerViewBinding(dominantSpeakerContainer, dominantSpeakerContainer,
          group, ivIcon, notificationText, pulseCircleOne, pulseCircleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
