/*
 * Holds typed references to the attendees layout: a chip group, an image and two text views under
 * a ConstraintLayout root. Either inflate overload builds the tree from R.layout.attendees and
 * passes its root to bind, which can also wrap a tree the caller already inflated. bind finds each
 * child by id in a fixed order and hands them all to the constructor. If a child is absent, it
 * throws, naming the first one it could not find.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnChipGroup;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AttendeesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnChipGroup attendeeChips;

  @NonNull
  public final BjnImageView ivAttendees;

  @NonNull
  public final BjnTextView tvAddAttendees;

  @NonNull
  public final BjnTextView tvSeeAll;

  public AttendeesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnChipGroup attendeeChips, @NonNull BjnImageView ivAttendees,
      @NonNull BjnTextView tvAddAttendees, @NonNull BjnTextView tvSeeAll) {
    this.rootView = rootView;
    this.attendeeChips = attendeeChips;
    this.ivAttendees = ivAttendees;
    this.tvAddAttendees = tvAddAttendees;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only for its layout params. The view is attached by addView
   * when attachToParent is set, and in that case parent must not be null.
   */
  @NonNull
  public static AttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendeesBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // Order decides the error: if both ivAttendees and tvSeeAll are absent, id stops on
    // ivAttendees and only that name is reported.
    missingId: {
      id = R.id.attendeeChips;
      BjnChipGroup attendeeChips = ViewBindings.findChildViewById(rootView, id);
      if (attendeeChips == null) {
        break missingId;
      }

      id = R.id.ivAttendees;
      BjnImageView ivAttendees = ViewBindings.findChildViewById(rootView, id);
      if (ivAttendees == null) {
        break missingId;
      }

      id = R.id.tvAddAttendees;
      BjnTextView tvAddAttendees = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAttendees == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      BjnTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      return new AttendeesBinding((ConstraintLayout) rootView, attendeeChips, ivAttendees,
          tvAddAttendees, tvSeeAll);
    }
    // getResourceName renders the int id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
