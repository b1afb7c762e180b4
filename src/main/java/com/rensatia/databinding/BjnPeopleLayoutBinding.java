/*
 * Holds direct references to the views of the people layout: a main-participant frame, a
 * horizontal strip scroller, a NestedScrollableHost and the LinearLayout that holds the strips.
 * inflate inflates the layout and passes its root to bind, and bind can also be called on an
 * already inflated view. bind resolves each child and throws if one is absent, so a constructed
 * instance has every field non-null. The root must be a ConstraintLayout and is exposed as both
 * rootView and peopleRootLayout.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;
import com.rensatia.ui.customviews.NestedScrollableHost;

public final class BjnPeopleLayoutBinding implements ViewBinding {
  /**
   * Same object as peopleRootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerMainParticipant;

  @NonNull
  public final HorizontalScrollView hsvPeopleStrips;

  @NonNull
  public final NestedScrollableHost nestedScrolllHost;

  @NonNull
  public final ConstraintLayout peopleRootLayout;

  @NonNull
  public final LinearLayout stripContainer;

  public BjnPeopleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerMainParticipant,
      @NonNull HorizontalScrollView hsvPeopleStrips,
      @NonNull NestedScrollableHost nestedScrolllHost, @NonNull ConstraintLayout peopleRootLayout,
      @NonNull LinearLayout stripContainer) {
    this.rootView = rootView;
    this.containerMainParticipant = containerMainParticipant;
    this.hsvPeopleStrips = hsvPeopleStrips;
    this.nestedScrolllHost = nestedScrolllHost;
    this.peopleRootLayout = peopleRootLayout;
    this.stripContainer = stripContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjnPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjnPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root instead of the parent, while
    // still using the parent for layout params; attaching happens on the next line.
    View root = inflater.inflate(R.layout.bjn_people_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjnPeopleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the id of the first child not found, checked in the order
    // containerMainParticipant, hsvPeopleStrips, nestedScrolllHost, stripContainer.
    missingId: {
      id = R.id.containerMainParticipant;
      FrameLayout containerMainParticipant = ViewBindings.findChildViewById(rootView, id);
      if (containerMainParticipant == null) {
        break missingId;
      }

      id = R.id.hsvPeopleStrips;
      HorizontalScrollView hsvPeopleStrips = ViewBindings.findChildViewById(rootView, id);
      if (hsvPeopleStrips == null) {
        break missingId;
      }

      id = R.id.nestedScrolllHost;
      NestedScrollableHost nestedScrolllHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrolllHost == null) {
        break missingId;
      }

      // Cast of the root rather than a lookup; a root of any other type fails here with
      // ClassCastException.
      ConstraintLayout peopleRootLayout = (ConstraintLayout) rootView;

      id = R.id.stripContainer;
      LinearLayout stripContainer = ViewBindings.findChildViewById(rootView, id);
      if (stripContainer == null) {
        break missingId;
      }

      return new BjnPeopleLayoutBinding((ConstraintLayout) rootView, containerMainParticipant,
          hsvPeopleStrips, nestedScrolllHost, peopleRootLayout, stripContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
