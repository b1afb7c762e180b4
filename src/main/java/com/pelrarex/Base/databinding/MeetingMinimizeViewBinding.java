/*
 * Holds typed references to the meeting_minimize_view layout: a single BjnImageView child inside a
 * ConstraintLayout root, which is also exposed as meetingMinimizeRootView. inflate builds the
 * tree, and bind finds the one child by ID, throwing if it is absent.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class MeetingMinimizeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView collapseMeetingView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout meetingMinimizeRootView;

  public MeetingMinimizeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView collapseMeetingView,
      @NonNull ConstraintLayout meetingMinimizeRootView) {
    this.rootView = rootView;
    this.collapseMeetingView = collapseMeetingView;
    this.meetingMinimizeRootView = meetingMinimizeRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMinimizeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMinimizeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.meeting_minimize_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMinimizeViewBinding bind(@NonNull View rootView) {
    int id;
    // Only collapseMeetingView can break out, so it is the only ID the exception can ever name.
    missingId: {
      id = R.id.collapseMeetingView;
      BjnImageView collapseMeetingView =
          (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (collapseMeetingView == null) {
        break missingId;
      }

      // Cast rather than searched, since findChildViewById covers only descendants; a root of
      // another type throws ClassCastException.
      ConstraintLayout meetingMinimizeRootView = (ConstraintLayout) rootView;

      return new MeetingMinimizeViewBinding((ConstraintLayout) rootView, collapseMeetingView,
          meetingMinimizeRootView);
    }
    // The message uses the ID's resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
