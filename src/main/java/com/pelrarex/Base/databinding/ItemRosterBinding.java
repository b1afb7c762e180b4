/*
 * Wraps the item_roster layout in a holder with one final field per view: a ConstraintLayout root
 * holding a Group, five BjnImageView children and three BjnTextView children. Creation works as a
 * pipeline: the layout is inflated, optionally added to a parent, and then bind resolves all nine
 * children by id. Resolution stops at the first id it cannot find and throws with that id's name,
 * so a holder exists only when every field is non-null.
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

public final class ItemRosterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, a helper whose visibility setting is applied to every view it
   * references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final BjnImageView ivRosterAudioStatus;

  @NonNull
  public final BjnImageView ivRosterRaiseHand;

  @NonNull
  public final BjnImageView ivRosterVideoStatus;

  @NonNull
  public final BjnImageView pulseCircleOne;

  @NonNull
  public final BjnImageView pulseCircleTwo;

  @NonNull
  public final BjnTextView tvModeratorSubheading;

  @NonNull
  public final BjnTextView tvNameInitial;

  @NonNull
  public final BjnTextView tvRosterParticipantName;

  public ItemRosterBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull BjnImageView ivRosterAudioStatus, @NonNull BjnImageView ivRosterRaiseHand,
      @NonNull BjnImageView ivRosterVideoStatus, @NonNull BjnImageView pulseCircleOne,
      @NonNull BjnImageView pulseCircleTwo, @NonNull BjnTextView tvModeratorSubheading,
      @NonNull BjnTextView tvNameInitial, @NonNull BjnTextView tvRosterParticipantName) {
    this.rootView = rootView;
    this.group = group;
    this.ivRosterAudioStatus = ivRosterAudioStatus;
    this.ivRosterRaiseHand = ivRosterRaiseHand;
    this.ivRosterVideoStatus = ivRosterVideoStatus;
    this.pulseCircleOne = pulseCircleOne;
    this.pulseCircleTwo = pulseCircleTwo;
    this.tvModeratorSubheading = tvModeratorSubheading;
    this.tvNameInitial = tvNameInitial;
    this.tvRosterParticipantName = tvRosterParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_roster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRosterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both the group and ivRosterRaiseHand are absent, only the
    // group's id is reported, because the block exits at the first null.
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivRosterAudioStatus;
      BjnImageView ivRosterAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRosterAudioStatus == null) {
        break missingId;
      }

      id = R.id.ivRosterRaiseHand;
      BjnImageView ivRosterRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRosterRaiseHand == null) {
        break missingId;
      }

      id = R.id.ivRosterVideoStatus;
      BjnImageView ivRosterVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRosterVideoStatus == null) {
        break missingId;
      }

      // This id and the next use snake_case names, pulse_circle_one and pulse_circle_two, unlike
      // the camelCase ids of the other fields. Renaming them means editing these lookups.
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

      id = R.id.tvModeratorSubheading;
      BjnTextView tvModeratorSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tvModeratorSubheading == null) {
        break missingId;
      }

      id = R.id.tvNameInitial;
      BjnTextView tvNameInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInitial == null) {
        break missingId;
      }

      id = R.id.tvRosterParticipantName;
      BjnTextView tvRosterParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvRosterParticipantName == null) {
        break missingId;
      }

      // Each argument has passed its null check by this point, which is what backs the @NonNull
      // constructor parameters. The root cast still requires a ConstraintLayout root.
      return new ItemRosterBinding((ConstraintLayout) rootView, group, ivRosterAudioStatus,
          ivRosterRaiseHand, ivRosterVideoStatus, pulseCircleOne, pulseCircleTwo,
          tvModeratorSubheading, tvNameInitial, tvRosterParticipantName);
    }
    // Reached only through a break, with id set to the last lookup attempted, which is the one
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
