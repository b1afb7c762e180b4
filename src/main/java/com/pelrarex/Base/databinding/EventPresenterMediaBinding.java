/*
 * Gives typed access to the event_presenter_media layout, a ConstraintLayout root holding a tab
 * indicator and a ViewPager2. inflate builds the views and hands the root to bind. bind exposes
 * the root as parentLayout too, looks up the two children, and throws naming the first missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTabLayout;

public final class EventPresenterMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind, this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final BjnTabLayout tabLayoutIndicator;

  @NonNull
  public final ViewPager2 viewPagerMeeting;

  public EventPresenterMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout, @NonNull BjnTabLayout tabLayoutIndicator,
      @NonNull ViewPager2 viewPagerMeeting) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.tabLayoutIndicator = tabLayoutIndicator;
    this.viewPagerMeeting = viewPagerMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPresenterMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPresenterMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.event_presenter_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup or missing-ID message.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      // id is set before the lookup so a break here reports this ID.
      id = R.id.tabLayoutIndicator;
      BjnTabLayout tabLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.viewPagerMeeting;
      ViewPager2 viewPagerMeeting = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMeeting == null) {
        break missingId;
      }

      // Reached only when both children exist; the root is passed twice.
      return new EventPresenterMediaBinding((ConstraintLayout) rootView, parentLayout,
          tabLayoutIndicator, viewPagerMeeting);
    }
    // Converts the failing ID, tabLayoutIndicator or viewPagerMeeting, into its resource name for
    // the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
