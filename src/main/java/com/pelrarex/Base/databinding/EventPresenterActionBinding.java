/*
 * Gives typed access to the event_presenter_action layout, whose root is a MeetingActionLayout:
 * one fragment slot for audio settings, four image buttons and three text labels. inflate builds
 * the views and passes the root to bind. bind resolves each child by ID and throws
 * NullPointerException naming the first one that is missing. bind fills
 * eventPresenterActionRootView from the root itself rather than by lookup, so that field and
 * rootView hold the same object.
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

public final class EventPresenterActionBinding implements ViewBinding {
  @NonNull
  public final MeetingActionLayout rootView;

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

  /**
   * When the binding comes from bind, this is the same object as rootView; the constructor itself
   * does not enforce that.
   */
  @NonNull
  public final MeetingActionLayout eventPresenterActionRootView;

  @NonNull
  public final BjnTextView tvAudio;

  @NonNull
  public final BjnTextView tvHangup;

  @NonNull
  public final BjnTextView tvVideo;

  /**
   * Arguments are stored in the order given; since two parameters share the MeetingActionLayout
   * type, swapping them would compile without error.
   */
  public EventPresenterActionBinding(@NonNull MeetingActionLayout rootView,
      @NonNull FragmentContainerView audioSettingsContainer, @NonNull BjnImageView btnCamera,
      @NonNull BjnImageView btnHangup, @NonNull BjnImageView btnMic,
      @NonNull BjnImageView btnMoreOptions,
      @NonNull MeetingActionLayout eventPresenterActionRootView, @NonNull BjnTextView tvAudio,
      @NonNull BjnTextView tvHangup, @NonNull BjnTextView tvVideo) {
    this.rootView = rootView;
    this.audioSettingsContainer = audioSettingsContainer;
    this.btnCamera = btnCamera;
    this.btnHangup = btnHangup;
    this.btnMic = btnMic;
    this.btnMoreOptions = btnMoreOptions;
    this.eventPresenterActionRootView = eventPresenterActionRootView;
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
  public static EventPresenterActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPresenterActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params for that parent, but the root is
    // not attached yet.
    View root = inflater.inflate(R.layout.event_presenter_action, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterActionBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the first missing child.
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

      // The root is taken directly rather than searched for. The cast runs after the five lookups
      // before it, so a missing fragment slot or button is reported first, but a root of the wrong
      // type throws ClassCastException before the text labels are checked.
      MeetingActionLayout eventPresenterActionRootView = (MeetingActionLayout) rootView;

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

      // The first and seventh arguments are the same root object, cast twice.
      return new EventPresenterActionBinding((MeetingActionLayout) rootView,
          audioSettingsContainer, btnCamera, btnHangup, btnMic, btnMoreOptions,
          eventPresenterActionRootView, tvAudio, tvHangup, tvVideo);
    }
    // Only reached by a break; the message carries the resource name of whichever lookup failed,
    // such as the tvHangup ID when only that label is absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
