/*
 * Binds the home page layout, holding its bottom navigation view, the root ConstraintLayout and
 * eight FragmentContainerView slots that fragments can be placed into. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child in a fixed order
 * and throws a NullPointerException naming the first one not found. On success every field refers
 * to a view in the same hierarchy, and containerRoot is the same object as rootView.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnBottomNavigationView;

public final class UcaasHomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnBottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView callingContainer;

  /**
   * Same object as rootView; bind casts the root rather than searching for this id.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final FragmentContainerView contentShareOverlay;

  @NonNull
  public final FragmentContainerView homeSupportFragment;

  @NonNull
  public final FragmentContainerView hostFragmentContainer;

  @NonNull
  public final FragmentContainerView moreOptionsFragmentContainer;

  @NonNull
  public final FragmentContainerView overlapHomeScreenContainer;

  @NonNull
  public final FragmentContainerView ucaasTopBarContainer;

  @NonNull
  public final FragmentContainerView widgetMeetingViewContainer;

  /**
   * Takes the views as given with no checks; bind is what guarantees that none is missing.
   */
  public UcaasHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnBottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView callingContainer, @NonNull ConstraintLayout containerRoot,
      @NonNull FragmentContainerView contentShareOverlay,
      @NonNull FragmentContainerView homeSupportFragment,
      @NonNull FragmentContainerView hostFragmentContainer,
      @NonNull FragmentContainerView moreOptionsFragmentContainer,
      @NonNull FragmentContainerView overlapHomeScreenContainer,
      @NonNull FragmentContainerView ucaasTopBarContainer,
      @NonNull FragmentContainerView widgetMeetingViewContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.callingContainer = callingContainer;
    this.containerRoot = containerRoot;
    this.contentShareOverlay = contentShareOverlay;
    this.homeSupportFragment = homeSupportFragment;
    this.hostFragmentContainer = hostFragmentContainer;
    this.moreOptionsFragmentContainer = moreOptionsFragmentContainer;
    this.overlapHomeScreenContainer = overlapHomeScreenContainer;
    this.ucaasTopBarContainer = ucaasTopBarContainer;
    this.widgetMeetingViewContainer = widgetMeetingViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcaasHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcaasHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; a non-null parent only supplies layout
    // params, and attaching happens below on request.
    View root = inflater.inflate(R.layout.ucaas_home_page, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcaasHomePageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id whose view was absent.
    int id;
    // Any null lookup breaks out of this block and skips the constructor; lookups after the
    // failing one never run.
    missingId: {
      id = R.id.bottomNavigation;
      BjnBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.callingContainer;
      FragmentContainerView callingContainer = ViewBindings.findChildViewById(rootView, id);
      if (callingContainer == null) {
        break missingId;
      }

      // The root is this view, so it is cast directly; any other root type throws
      // ClassCastException here.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.contentShareOverlay;
      FragmentContainerView contentShareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentShareOverlay == null) {
        break missingId;
      }

      id = R.id.homeSupportFragment;
      FragmentContainerView homeSupportFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeSupportFragment == null) {
        break missingId;
      }

      id = R.id.hostFragmentContainer;
      FragmentContainerView hostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostFragmentContainer == null) {
        break missingId;
      }

      id = R.id.moreOptionsFragmentContainer;
      FragmentContainerView moreOptionsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlapHomeScreenContainer;
      FragmentContainerView overlapHomeScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlapHomeScreenContainer == null) {
        break missingId;
      }

      id = R.id.ucaasTopBarContainer;
      FragmentContainerView ucaasTopBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (ucaasTopBarContainer == null) {
        break missingId;
      }

      id = R.id.widgetMeetingViewContainer;
      FragmentContainerView widgetMeetingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetMeetingViewContainer == null) {
        break missingId;
      }

      // Reached only after all nine child lookups succeed.
      return new UcaasHomePageBinding((ConstraintLayout) rootView, bottomNavigation,
          callingContainer, containerRoot, contentShareOverlay, homeSupportFragment,
          hostFragmentContainer, moreOptionsFragmentContainer, overlapHomeScreenContainer,
          ucaasTopBarContainer, widgetMeetingViewContainer);
    }
    // Reached only through a break. For example, if hostFragmentContainer is absent, the lookups
    // from bottomNavigation through homeSupportFragment have already passed. id then holds
    // R.id.hostFragmentContainer, and the message ends with its package:id/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
