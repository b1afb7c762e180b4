/*
 * Binds the profile_fragment layout: four Guidelines framing an app bar, a close image, a title
 * and a FragmentContainerView. inflate builds the tree and passes its root to bind, which checks
 * the seven ids in the order written. It returns a binding only when every id is found, and
 * otherwise throws with the name of the first missing id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline appBarBottomGuideLine;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline appBarLeftGuideLine;

  @NonNull
  public final Guideline appBarRightGuideLine;

  @NonNull
  public final BjnImageView closeProfilePage;

  @NonNull
  public final BjnTextView title;

  /**
   * This binding exposes only the container and adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView ucaasProfileScrollContainer;

  /**
   * Accepts the views without checking them; four arguments share the Guideline type, so callers
   * must keep the parameter order.
   */
  public ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarBottomGuideLine, @NonNull Guideline appBarGuideLine,
      @NonNull Guideline appBarLeftGuideLine, @NonNull Guideline appBarRightGuideLine,
      @NonNull BjnImageView closeProfilePage, @NonNull BjnTextView title,
      @NonNull FragmentContainerView ucaasProfileScrollContainer) {
    this.rootView = rootView;
    this.appBarBottomGuideLine = appBarBottomGuideLine;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.closeProfilePage = closeProfilePage;
    this.title = title;
    this.ucaasProfileScrollContainer = ucaasProfileScrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams until the
    // root is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root; when attachToParent is set, parent
    // must be non-null for the next line.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the error path with id still set. For example, if all
    // four guides are found but title is not, id equals R.id.title and the message names it.
    missingId: {
      id = R.id.appBarBottomGuideLine;
      Guideline appBarBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarLeftGuideLine;
      Guideline appBarLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarRightGuideLine;
      Guideline appBarRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarRightGuideLine == null) {
        break missingId;
      }

      id = R.id.closeProfilePage;
      BjnImageView closeProfilePage = ViewBindings.findChildViewById(rootView, id);
      if (closeProfilePage == null) {
        break missingId;
      }

      id = R.id.title;
      // A view with id title whose class is not BjnTextView throws ClassCastException here instead
      // of taking the break.
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ucaasProfileScrollContainer;
      FragmentContainerView ucaasProfileScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ucaasProfileScrollContainer == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, appBarBottomGuideLine,
          appBarGuideLine, appBarLeftGuideLine, appBarRightGuideLine, closeProfilePage, title,
          ucaasProfileScrollContainer);
    }
    // Turns the recorded integer id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
