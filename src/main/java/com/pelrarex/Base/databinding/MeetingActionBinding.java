/*
 * Binds the meeting action layout, whose root is a MeetingActionLayout. It exposes camera,
 * microphone, hangup and more-options buttons, three text labels and three fragment containers.
 * inflate creates the layout and passes its root to bind. bind looks up each child by id in a
 * fixed order and throws NullPointerException naming the first one not found. The root is exposed
 * twice, as rootView and as meetingActionRootView.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingActionBinding implements ViewBinding {
  /**
   * The root, typed as MeetingActionLayout. bind casts to this type, so a layout with any other
   * root class fails with ClassCastException.
   */
  @NonNull
  public final MeetingActionLayout rootView;

  /**
   * One of three fragment containers. bind requires all three, the same as the buttons and labels.
   */
  @NonNull
  public final FragmentContainerView audioSettingsContainer;

  @NonNull
  public final BjnImageView btnCamera;

  @NonNull
  public final BjnImageView btnHangup;

  @NonNull
  public final BjnImageView btnMic;

  @NonNull
  public final BjnImageView btnMoreOptions;

  @NonNull
  public final FragmentContainerView collabboardOptionContainer;

  @NonNull
  public final FragmentContainerView containerContentShareOption;

  /**
   * Same object as rootView. Both come from casts of the view passed to bind.
   */
  @NonNull
  public final MeetingActionLayout meetingActionRootView;

  @NonNull
  public final BjnTextView tvAudio;

  @NonNull
  public final BjnTextView tvHangup;

  @NonNull
  public final BjnTextView tvVideo;

  /**
   * Arguments are positional. With four BjnImageView, three FragmentContainerView and three
   * BjnTextView parameters, a reordering would compile and swap views.
   */
  public MeetingActionBinding(@NonNull MeetingActionLayout rootView,
      @NonNull FragmentContainerView audioSettingsContainer, @NonNull BjnImageView btnCamera,
      @NonNull BjnImageView btnHangup, @NonNull BjnImageView btnMic,
      @NonNull BjnImageView btnMoreOptions,
      @NonNull FragmentContainerView collabboardOptionContainer,
      @NonNull FragmentContainerView containerContentShareOption,
      @NonNull MeetingActionLayout meetingActionRootView, @NonNull BjnTextView tvAudio,
      @NonNull BjnTextView tvHangup, @NonNull BjnTextView tvVideo) {
    this.rootView = rootView;
    this.audioSettingsContainer = audioSettingsContainer;
    this.btnCamera = btnCamera;
    this.btnHangup = btnHangup;
    this.btnMic = btnMic;
    this.btnMoreOptions = btnMoreOptions;
    this.collabboardOptionContainer = collabboardOptionContainer;
    this.containerContentShareOption = containerContentShareOption;
    this.meetingActionRootView = meetingActionRootView;
    this.tvAudio = tvAudio;
    this.tvHangup = tvHangup;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public MeetingActionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching happens through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingActionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it names the missing view for the error
    // message.
    int id;
    missingId: {
      id = R.id.audioSettingsContainer;
      FragmentContainerView audioSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSettingsContainer == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      BjnImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnHangup;
      BjnImageView btnHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.btnMic;
      BjnImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      BjnImageView btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.collabboardOptionContainer;
      FragmentContainerView collabboardOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (collabboardOptionContainer == null) {
        break missingId;
      }

      id = R.id.containerContentShareOption;
      FragmentContainerView containerContentShareOption = ViewBindings.findChildViewById(rootView, id);
      if (containerContentShareOption == null) {
        break missingId;
      }

      // This cast sits between lookups but sets no id. A wrong root class therefore surfaces as
      // ClassCastException, and only if every earlier lookup passed.
      MeetingActionLayout meetingActionRootView = (MeetingActionLayout) rootView;

      id = R.id.tvAudio;
      BjnTextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tvHangup;
      BjnTextView tvHangup = ViewBindings.findChildViewById(rootView, id);
      if (tvHangup == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      BjnTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned non-null.
      return new MeetingActionBinding((MeetingActionLayout) rootView, audioSettingsContainer,
          btnCamera, btnHangup, btnMic, btnMoreOptions, collabboardOptionContainer,
          containerContentShareOption, meetingActionRootView, tvAudio, tvHangup, tvVideo);
    }
    // Example: if only tvHangup is absent, id is R.id.tvHangup at the break, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
