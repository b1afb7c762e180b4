/*
 * Ties the moderator mute-option layout to typed fields, so callers reach its two text views and
 * its spacer view without repeated lookups. Either inflate overload builds the view tree and hands
 * the root to bind. bind finds each required child in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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

public final class ModeratorMuteOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvMuteAllAudio;

  @NonNull
  public final BjnTextView tvUnMuteAllAudio;

  @NonNull
  public final View viewTopSpace;

  public ModeratorMuteOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvMuteAllAudio, @NonNull BjnTextView tvUnMuteAllAudio,
      @NonNull View viewTopSpace) {
    this.rootView = rootView;
    this.tvMuteAllAudio = tvMuteAllAudio;
    this.tvUnMuteAllAudio = tvUnMuteAllAudio;
    this.viewTopSpace = viewTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratorMuteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratorMuteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but false keeps it
    // from attaching. Attachment happens below only when asked, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.moderator_mute_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratorMuteOptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The labelled block turns break into an early exit. Reaching the return means all three
    // lookups succeeded. Any break leaves id holding the lookup that failed, because id is
    // reassigned just before each search.
    missingId: {
      id = R.id.tvMuteAllAudio;
      BjnTextView tvMuteAllAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteAllAudio == null) {
        break missingId;
      }

      id = R.id.tvUnMuteAllAudio;
      BjnTextView tvUnMuteAllAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvUnMuteAllAudio == null) {
        break missingId;
      }

      id = R.id.viewTopSpace;
      View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpace == null) {
        break missingId;
      }

      return new ModeratorMuteOptionBinding((ConstraintLayout) rootView, tvMuteAllAudio,
          tvUnMuteAllAudio, viewTopSpace);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
