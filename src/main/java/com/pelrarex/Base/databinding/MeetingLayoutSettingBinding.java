/*
 * Holds typed references to the meeting_layout_setting views: an image view, five text views and a
 * vertical Guideline inside a ConstraintLayout root. inflate builds the tree from that layout
 * resource, and bind resolves the seven children by ID in field order, stopping and throwing at
 * the first one not found. No field aliases the root, so all seven references come from the child
 * search.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingLayoutSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivSignOutImageView;

  @NonNull
  public final BjnTextView layoutSubheading;

  @NonNull
  public final BjnTextView tvChangeVideoLayout;

  @NonNull
  public final BjnTextView tvGalleryView;

  @NonNull
  public final BjnTextView tvPeopleView;

  @NonNull
  public final BjnTextView tvSpeakerView;

  /**
   * A Guideline is a View child of the ConstraintLayout, so it is looked up and required like the
   * others.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Arguments are positional and five share the BjnTextView type, so swapping two in a call still
   * compiles while binding the wrong views; bind passes them in field order.
   */
  public MeetingLayoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivSignOutImageView, @NonNull BjnTextView layoutSubheading,
      @NonNull BjnTextView tvChangeVideoLayout, @NonNull BjnTextView tvGalleryView,
      @NonNull BjnTextView tvPeopleView, @NonNull BjnTextView tvSpeakerView,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.ivSignOutImageView = ivSignOutImageView;
    this.layoutSubheading = layoutSubheading;
    this.tvChangeVideoLayout = tvChangeVideoLayout;
    this.tvGalleryView = tvGalleryView;
    this.tvPeopleView = tvPeopleView;
    this.tvSpeakerView = tvSpeakerView;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params until some container
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here because addView below does the attaching
    // only when asked; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.meeting_layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLayoutSettingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw,
    // with id still set to the view that was not found. For example, a layout without
    // tvGalleryView passes the first three lookups and reports tvGalleryView.
    missingId: {
      id = R.id.ivSignOutImageView;
      BjnImageView ivSignOutImageView = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignOutImageView == null) {
        break missingId;
      }

      id = R.id.layoutSubheading;
      BjnTextView layoutSubheading = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubheading == null) {
        break missingId;
      }

      id = R.id.tvChangeVideoLayout;
      BjnTextView tvChangeVideoLayout = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeVideoLayout == null) {
        break missingId;
      }

      id = R.id.tvGalleryView;
      BjnTextView tvGalleryView = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryView == null) {
        break missingId;
      }

      id = R.id.tvPeopleView;
      BjnTextView tvPeopleView = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleView == null) {
        break missingId;
      }

      id = R.id.tvSpeakerView;
      BjnTextView tvSpeakerView = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerView == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new MeetingLayoutSettingBinding((ConstraintLayout) rootView, ivSignOutImageView,
          layoutSubheading, tvChangeVideoLayout, tvGalleryView, tvPeopleView, tvSpeakerView,
          verticalGuideline);
    }
    // The message carries the resource name of the absent ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
