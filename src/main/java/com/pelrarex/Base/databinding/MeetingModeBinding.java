/*
 * Holds a typed reference to the single fragment container in the meeting_mode layout, under a
 * ConstraintLayout root. inflate builds the tree from that resource and passes it to bind, which
 * requires the container by ID and otherwise throws.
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

public final class MeetingModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerMeetingMedia;

  public MeetingModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerMeetingMedia) {
    this.rootView = rootView;
    this.containerMeetingMedia = containerMeetingMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.meeting_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerMeetingMedia;
      // Only descendants of rootView are searched, so a root carrying this ID would not count, and
      // a root that is not a ViewGroup yields null.
      FragmentContainerView containerMeetingMedia =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerMeetingMedia == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new MeetingModeBinding((ConstraintLayout) rootView, containerMeetingMedia);
    }
    // Always names containerMeetingMedia, the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
