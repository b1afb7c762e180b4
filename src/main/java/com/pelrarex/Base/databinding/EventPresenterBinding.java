/*
 * Gives typed access to the event_presenter layout: a ConstraintLayout root holding eleven
 * FragmentContainerView slots in which other code places fragments. inflate builds the views and
 * hands the root to bind. bind resolves ten slots, assigns the root to eventContainerRootLayout,
 * and then resolves the last slot. A lookup that finds nothing ends bind with a
 * NullPointerException naming that ID, and the binding is built only when all lookups succeed.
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

public final class EventPresenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like the other FragmentContainerView fields, this only locates a slot; whatever fragment it
   * hosts is attached elsewhere.
   */
  @NonNull
  public final FragmentContainerView audioFocus;

  @NonNull
  public final FragmentContainerView containerBanner;

  @NonNull
  public final FragmentContainerView containerEventAction;

  @NonNull
  public final FragmentContainerView containerEventSettings;

  @NonNull
  public final FragmentContainerView containerEventViewPager;

  @NonNull
  public final FragmentContainerView containerIntroOutro;

  @NonNull
  public final FragmentContainerView containerSelfView;

  @NonNull
  public final FragmentContainerView containerSubAction;

  @NonNull
  public final FragmentContainerView containerWelcome;

  @NonNull
  public final FragmentContainerView contentShareOverlay;

  /**
   * When built by bind, this is the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout eventContainerRootLayout;

  /**
   * Filled from R.id.event_notifications, so renaming the view's ID in the layout means changing
   * the lookup in bind as well.
   */
  @NonNull
  public final FragmentContainerView eventNotifications;

  /**
   * Thirteen arguments of mostly the same type; their order must match the field list, since
   * swapping two FragmentContainerView arguments still compiles.
   */
  public EventPresenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView audioFocus, @NonNull FragmentContainerView containerBanner,
      @NonNull FragmentContainerView containerEventAction,
      @NonNull FragmentContainerView containerEventSettings,
      @NonNull FragmentContainerView containerEventViewPager,
      @NonNull FragmentContainerView containerIntroOutro,
      @NonNull FragmentContainerView containerSelfView,
      @NonNull FragmentContainerView containerSubAction,
      @NonNull FragmentContainerView containerWelcome,
      @NonNull FragmentContainerView contentShareOverlay,
      @NonNull ConstraintLayout eventContainerRootLayout,
      @NonNull FragmentContainerView eventNotifications) {
    this.rootView = rootView;
    this.audioFocus = audioFocus;
    this.containerBanner = containerBanner;
    this.containerEventAction = containerEventAction;
    this.containerEventSettings = containerEventSettings;
    this.containerEventViewPager = containerEventViewPager;
    this.containerIntroOutro = containerIntroOutro;
    this.containerSelfView = containerSelfView;
    this.containerSubAction = containerSubAction;
    this.containerWelcome = containerWelcome;
    this.contentShareOverlay = contentShareOverlay;
    this.eventContainerRootLayout = eventContainerRootLayout;
    this.eventNotifications = eventNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; the inflater returns the layout root
    // unattached.
    View root = inflater.inflate(R.layout.event_presenter, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, which the failure path after the block
    // relies on.
    int id;
    // A break anywhere inside jumps past the return to the exception after the block.
    missingId: {
      id = R.id.audioFocus;
      // Returns null when no view beneath rootView has the ID, which sends control to the failure
      // path.
      FragmentContainerView audioFocus = ViewBindings.findChildViewById(rootView, id);
      if (audioFocus == null) {
        break missingId;
      }

      id = R.id.containerBanner;
      FragmentContainerView containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      id = R.id.containerEventAction;
      FragmentContainerView containerEventAction = ViewBindings.findChildViewById(rootView, id);
      if (containerEventAction == null) {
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

      id = R.id.containerSelfView;
      FragmentContainerView containerSelfView = ViewBindings.findChildViewById(rootView, id);
      if (containerSelfView == null) {
        break missingId;
      }

      id = R.id.containerSubAction;
      FragmentContainerView containerSubAction = ViewBindings.findChildViewById(rootView, id);
      if (containerSubAction == null) {
        break missingId;
      }

      id = R.id.containerWelcome;
      FragmentContainerView containerWelcome = ViewBindings.findChildViewById(rootView, id);
      if (containerWelcome == null) {
        break missingId;
      }

      id = R.id.contentShareOverlay;
      FragmentContainerView contentShareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentShareOverlay == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first ten slots were checked and before
      // event_notifications is.
      ConstraintLayout eventContainerRootLayout = (ConstraintLayout) rootView;

      // The ID uses the name event_notifications while the field is eventNotifications; the error
      // message would show the resource name.
      id = R.id.event_notifications;
      FragmentContainerView eventNotifications = ViewBindings.findChildViewById(rootView, id);
      if (eventNotifications == null) {
        break missingId;
      }

      // Reached only when all eleven slot lookups succeed; the root is passed both as rootView and
      // as eventContainerRootLayout.
      return new EventPresenterBinding((ConstraintLayout) rootView, audioFocus, containerBanner,
          containerEventAction, containerEventSettings, containerEventViewPager,
          containerIntroOutro, containerSelfView, containerSubAction, containerWelcome,
          contentShareOverlay, eventContainerRootLayout, eventNotifications);
    }
    // Example: if only containerWelcome is missing, id is R.id.containerWelcome here and the
    // message names it, while contentShareOverlay and event_notifications were never looked up.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
