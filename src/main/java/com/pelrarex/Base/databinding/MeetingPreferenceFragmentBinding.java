/*
 * Binds the meeting_preference_fragment layout: a ConstraintLayout root with a back icon, a title,
 * a divider, two guidelines and a fragment container. The inflate overloads inflate the layout
 * detached, attach it only when asked, and pass the root to bind. bind looks up the six child ids
 * in a fixed order and breaks at the first null result. It then throws a NullPointerException
 * naming that resource, so a holder exists only when every view was found. No field other than
 * root refers to the root view.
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

public final class MeetingPreferenceFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnImageView ivBackIcon;

  @NonNull
  public final FragmentContainerView lbmMeetingSettingContainer;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  public MeetingPreferenceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivBackIcon,
      @NonNull FragmentContainerView lbmMeetingSettingContainer,
      @NonNull Guideline leftGuideLine, @NonNull Guideline rightGuideLine,
      @NonNull BjnTextView title, @NonNull View titleDivider) {
    this.root = rootView;
    this.ivBackIcon = ivBackIcon;
    this.lbmMeetingSettingContainer = lbmMeetingSettingContainer;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetingPreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the explicit addView below runs only when attachToParent
    // is true and needs parent to be non-null.
    View root = inflater.inflate(R.layout.meeting_preference_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPreferenceFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a break it names the failing view. For example,
    // with title absent, the four views before it are found and the message carries the resource
    // name of title.
    missingId: {
      id = R.id.ivBackIcon;
      BjnImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.lbmMeetingSettingContainer;
      // findChildViewById returns null both when no child has this id and when the root is not a
      // ViewGroup, so either case ends in the exception below.
      FragmentContainerView lbmMeetingSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (lbmMeetingSettingContainer == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a missing child is reported before a
      // wrong root type.
      return new MeetingPreferenceFragmentBinding((ConstraintLayout) rootView, ivBackIcon,
          lbmMeetingSettingContainer, leftGuideLine, rightGuideLine, title, titleDivider);
    }
    // getResourceName gives the package, type and entry of the id, which makes the error readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
