/*
 * Wraps the views of the event layout in one object, so callers reach its fragment containers,
 * watermark image, poll indicator and dim overlay through typed fields instead of repeated id
 * lookups. The static inflate methods build the view tree from the event layout and hand its root
 * to bind. bind looks up each required child by id, stops at the first one not found, and
 * otherwise passes all of them to the constructor. Once built, the object holds fixed references
 * and keeps no other state.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * All fields are final and set once in the constructor, so the references stay tied to the one
 * view tree that was bound.
 */
public final class EventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerBanner;

  @NonNull
  public final FragmentContainerView containerClosedCaption;

  @NonNull
  public final FragmentContainerView containerEventAction;

  @NonNull
  public final FragmentContainerView containerEventPoll;

  @NonNull
  public final FragmentContainerView containerEventQnA;

  @NonNull
  public final FragmentContainerView containerEventSettings;

  @NonNull
  public final FragmentContainerView containerEventViewPager;

  @NonNull
  public final FragmentContainerView containerIntroOutro;

  @NonNull
  public final FragmentContainerView containerWelcome;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root itself rather
   * than by searching for a child.
   */
  @NonNull
  public final ConstraintLayout eventContainerRootLayout;

  @NonNull
  public final FragmentContainerView eventNotifications;

  @NonNull
  public final BjnImageView ivWatermark;

  @NonNull
  public final BjnTextView tvPollIndicator;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View viewDimBackGround;

  /**
   * Stores the given references as they are, with no checks; bind is the path that guarantees each
   * one was found in the tree.
   */
  public EventBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerBanner,
      @NonNull FragmentContainerView containerClosedCaption,
      @NonNull FragmentContainerView containerEventAction,
      @NonNull FragmentContainerView containerEventPoll,
      @NonNull FragmentContainerView containerEventQnA,
      @NonNull FragmentContainerView containerEventSettings,
      @NonNull FragmentContainerView containerEventViewPager,
      @NonNull FragmentContainerView containerIntroOutro,
      @NonNull FragmentContainerView containerWelcome,
      @NonNull ConstraintLayout eventContainerRootLayout,
      @NonNull FragmentContainerView eventNotifications, @NonNull BjnImageView ivWatermark,
      @NonNull BjnTextView tvPollIndicator, @NonNull View viewDimBackGround) {
    this.rootView = rootView;
    this.containerBanner = containerBanner;
    this.containerClosedCaption = containerClosedCaption;
    this.containerEventAction = containerEventAction;
    this.containerEventPoll = containerEventPoll;
    this.containerEventQnA = containerEventQnA;
    this.containerEventSettings = containerEventSettings;
    this.containerEventViewPager = containerEventViewPager;
    this.containerIntroOutro = containerIntroOutro;
    this.containerWelcome = containerWelcome;
    this.eventContainerRootLayout = eventContainerRootLayout;
    this.eventNotifications = eventNotifications;
    this.ivWatermark = ivWatermark;
    this.tvPollIndicator = tvPollIndicator;
    this.viewDimBackGround = viewDimBackGround;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, the one passed to the constructor.
    return rootView;
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, while
    // attaching is left false and done by hand below; the value returned is therefore the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.event, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after an early exit from the block below it
    // still names the view that was not found.
    int id;
    // Each break leaves this block and falls through to the throw, skipping the return. The
    // lookups run in a fixed order, so only the first missing id is reported: if both
    // containerEventQnA and viewDimBackGround are absent, the fifth lookup breaks and the message
    // names containerEventQnA alone.
    missingId: {
      id = R.id.containerBanner;
      FragmentContainerView containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      id = R.id.containerClosedCaption;
      FragmentContainerView containerClosedCaption = ViewBindings.findChildViewById(rootView, id);
      if (containerClosedCaption == null) {
        break missingId;
      }

      id = R.id.containerEventAction;
      FragmentContainerView containerEventAction = ViewBindings.findChildViewById(rootView, id);
      if (containerEventAction == null) {
        break missingId;
      }

      id = R.id.containerEventPoll;
      FragmentContainerView containerEventPoll = ViewBindings.findChildViewById(rootView, id);
      if (containerEventPoll == null) {
        break missingId;
      }

      id = R.id.containerEventQnA;
      FragmentContainerView containerEventQnA = ViewBindings.findChildViewById(rootView, id);
      if (containerEventQnA == null) {
        break missingId;
      }

      id = R.id.containerEventSettings;
      FragmentContainerView containerEventSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerEventSettings == null) {
        break missingId;
      }

      id = R.id.containerEventViewPager;
      FragmentContainerView containerEventViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerEventViewPager == null) {
        break missingId;
      }

      id = R.id.containerIntroOutro;
      FragmentContainerView containerIntroOutro = ViewBindings.findChildViewById(rootView, id);
      if (containerIntroOutro == null) {
        break missingId;
      }

      id = R.id.containerWelcome;
      FragmentContainerView containerWelcome = ViewBindings.findChildViewById(rootView, id);
      if (containerWelcome == null) {
        break missingId;
      }

      // No lookup here: the root view itself fills this field, and the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout eventContainerRootLayout = (ConstraintLayout) rootView;

      id = R.id.event_notifications;
      FragmentContainerView eventNotifications = ViewBindings.findChildViewById(rootView, id);
      if (eventNotifications == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      BjnImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.tvPollIndicator;
      BjnTextView tvPollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPollIndicator == null) {
        break missingId;
      }

      id = R.id.viewDimBackGround;
      View viewDimBackGround = ViewBindings.findChildViewById(rootView, id);
      if (viewDimBackGround == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each argument is non-null as the
      // constructor's annotations require.
      return new EventBinding((ConstraintLayout) rootView, containerBanner, containerClosedCaption,
          containerEventAction, containerEventPoll, containerEventQnA, containerEventSettings,
          containerEventViewPager, containerIntroOutro, containerWelcome,
          eventContainerRootLayout, eventNotifications, ivWatermark, tvPollIndicator,
          viewDimBackGround);
    }
    // Turns the numeric id into its full resource name, so the exception message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
