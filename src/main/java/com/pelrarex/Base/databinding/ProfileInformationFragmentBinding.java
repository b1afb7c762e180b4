/*
 * Holds typed references to the views of the profile_information_fragment layout. The inflate
 * methods build that layout and pass its root to bind, which finds each child by id and hands the
 * children, with the root, to the constructor. Only bind checks that the views exist. A binding
 * made through inflate or bind therefore has every field set, while a direct constructor call
 * stores whatever it is given.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ProfileInformationFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView emailAddress;

  @NonNull
  public final BjnTextView phoneNumber;

  @NonNull
  public final BjnImageView profileImage;

  @NonNull
  public final BjnTextView profileName;

  /**
   * The parameters come in a different order from the fields, with profileImage second, and bind
   * passes them in this order. Any reordering here must be matched there. Swapping two BjnTextView
   * arguments would still compile and would bind the wrong views.
   */
  public ProfileInformationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView profileImage, @NonNull BjnTextView emailAddress,
      @NonNull BjnTextView phoneNumber, @NonNull BjnTextView profileName) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.phoneNumber = phoneNumber;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is not attached to anything until a
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static ProfileInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_information_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInformationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emailAddress;
      BjnTextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      BjnTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.profileImage;
      BjnImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      BjnTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. That happens
      // only after all four lookups have passed.
      return new ProfileInformationFragmentBinding((ConstraintLayout) rootView, profileImage,
          emailAddress, phoneNumber, profileName);
    }
    // This line is reached only by a break, with id still holding the lookup that failed. The
    // first missing view in lookup order is the one named: if both emailAddress and phoneNumber
    // are absent, the message names emailAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
