/*
 * Holds typed references to the meeting_media views: a ViewPager2, a RecyclerView and two image
 * views inside a ConstraintLayout root that is also exposed as parentLayout. inflate builds the
 * tree from that layout resource and hands it to bind. bind resolves four children by ID and
 * aborts with an exception at the first absent one.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class MeetingMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView leftGalleryScroll;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerPageIndicator;

  @NonNull
  public final BjnImageView rightGalleryScroll;

  @NonNull
  public final ViewPager2 viewPagerMeeting;

  public MeetingMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView leftGalleryScroll, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerPageIndicator, @NonNull BjnImageView rightGalleryScroll,
      @NonNull ViewPager2 viewPagerMeeting) {
    this.rootView = rootView;
    this.leftGalleryScroll = leftGalleryScroll;
    this.parentLayout = parentLayout;
    this.recyclerPageIndicator = recyclerPageIndicator;
    this.rightGalleryScroll = rightGalleryScroll;
    this.viewPagerMeeting = viewPagerMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.meeting_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.leftGalleryScroll;
      BjnImageView leftGalleryScroll = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftGalleryScroll == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById looks only below rootView. It
      // sits between lookups, so if leftGalleryScroll exists but the root is not a
      // ConstraintLayout, a ClassCastException is thrown before recyclerPageIndicator is checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerPageIndicator;
      RecyclerView recyclerPageIndicator =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerPageIndicator == null) {
        break missingId;
      }

      id = R.id.rightGalleryScroll;
      BjnImageView rightGalleryScroll = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightGalleryScroll == null) {
        break missingId;
      }

      id = R.id.viewPagerMeeting;
      // The cast assumes the found view is a ViewPager2; any other type throws ClassCastException.
      ViewPager2 viewPagerMeeting = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMeeting == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as parentLayout.
      return new MeetingMediaBinding((ConstraintLayout) rootView, leftGalleryScroll, parentLayout,
          recyclerPageIndicator, rightGalleryScroll, viewPagerMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
