/*
 * Binds the moderator_action layout, a ConstraintLayout holding five BjnTextView entries and a
 * separator view. inflate builds the tree from that layout and passes it to bind. bind finds each
 * of the six children beneath the root in a fixed order and hands them, with the root, to the
 * constructor. Every child is required: the first one missing ends binding with a
 * NullPointerException naming its id. A root that is not a ConstraintLayout fails the cast in the
 * return.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ModeratorActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvParticipantAudioMute;

  @NonNull
  public final BjnTextView tvParticipantDrop;

  @NonNull
  public final BjnTextView tvParticipantLowerHand;

  @NonNull
  public final BjnTextView tvParticipantVideoMute;

  @NonNull
  public final BjnTextView tvSelectedParticipantName;

  /**
   * Typed as plain View, so any view class under the viewSeparator id satisfies the binding.
   */
  @NonNull
  public final View viewSeparator;

  public ModeratorActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvParticipantAudioMute, @NonNull BjnTextView tvParticipantDrop,
      @NonNull BjnTextView tvParticipantLowerHand, @NonNull BjnTextView tvParticipantVideoMute,
      @NonNull BjnTextView tvSelectedParticipantName, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.tvParticipantAudioMute = tvParticipantAudioMute;
    this.tvParticipantDrop = tvParticipantDrop;
    this.tvParticipantLowerHand = tvParticipantLowerHand;
    this.tvParticipantVideoMute = tvParticipantVideoMute;
    this.tvSelectedParticipantName = tvSelectedParticipantName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratorActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratorActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens through addView below, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.moderator_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing child the root stays added to parent when the
    // error is thrown.
    return bind(root);
  }

  @NonNull
  public static ModeratorActionBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id names it in the thrown error.
    int id;
    // Each lookup sets id before its check, so breaking out leaves id on the child that failed;
    // with both tvParticipantDrop and viewSeparator missing, the error names tvParticipantDrop.
    missingId: {
      id = R.id.tvParticipantAudioMute;
      BjnTextView tvParticipantAudioMute = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantAudioMute == null) {
        break missingId;
      }

      id = R.id.tvParticipantDrop;
      BjnTextView tvParticipantDrop = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantDrop == null) {
        break missingId;
      }

      id = R.id.tvParticipantLowerHand;
      BjnTextView tvParticipantLowerHand = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantLowerHand == null) {
        break missingId;
      }

      id = R.id.tvParticipantVideoMute;
      BjnTextView tvParticipantVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantVideoMute == null) {
        break missingId;
      }

      id = R.id.tvSelectedParticipantName;
      BjnTextView tvSelectedParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedParticipantName == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // No separate field holds a second reference to the root, and the cast here runs only after
      // all six children are found, so a wrong root type surfaces last.
      return new ModeratorActionBinding((ConstraintLayout) rootView, tvParticipantAudioMute,
          tvParticipantDrop, tvParticipantLowerHand, tvParticipantVideoMute,
          tvSelectedParticipantName, viewSeparator);
    }
    // getResourceName gives the package:type/entry name, so the message ends in id/ followed by
    // the missing child's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
