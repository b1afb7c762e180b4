/*
 * Wraps the event_media layout, a ConstraintLayout root holding a BjnTabLayout and a ViewPager2.
 * inflate creates the layout, attaches it to the parent only when asked, and passes the root to
 * bind. bind finds the tab layout and then the pager by id, throwing a NullPointerException with
 * the resource name of the first one absent.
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

public final class EventMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnTabLayout tabLayoutIndicatorEvent;

  @NonNull
  public final ViewPager2 viewPagerEvent;

  @NonNull
  public static EventMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root itself comes back for binding; the parent, if given, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.event_media, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public EventMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTabLayout tabLayoutIndicatorEvent, @NonNull ViewPager2 viewPagerEvent) {
    this.root = rootView;
    this.tabLayoutIndicatorEvent = tabLayoutIndicatorEvent;
    this.viewPagerEvent = viewPagerEvent;
  }

  @NonNull
  public static EventMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked before the pager, so when both are missing the error names
      // tabLayoutIndicatorEvent.
      id = R.id.tabLayoutIndicatorEvent;
      BjnTabLayout tabLayoutIndicatorEvent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIndicatorEvent == null) {
        break missingId;
      }

      id = R.id.viewPagerEvent;
      ViewPager2 viewPagerEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerEvent == null) {
        break missingId;
      }

      // The root is cast rather than found by id, and construction happens only once both children
      // exist.
      return new EventMediaBinding((ConstraintLayout) rootView, tabLayoutIndicatorEvent,
          viewPagerEvent);
    }
    // Turns the failing id into its resource name so the exception states which of the two views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
