/*
 * Binds a layout with a ConstraintLayout root to typed references for nineteen descendant views of
 * many kinds: guidelines, a Group, a RecyclerView, a SwipeRefreshLayout, a FragmentContainerView,
 * and buttons, images and texts. The inflate overloads chain to the three-argument form, which
 * inflates detached, adds to the parent if asked, then calls bind. bind looks up the descendants
 * by id in a fixed order and stops at the first missing one to throw a NullPointerException with
 * its resource name. Otherwise it passes all of them, plus the root, to the constructor, whose
 * fields are final and set once.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * The type Upcoming schedules binding.
 */
public final class UpcomingSchedulesBinding implements ViewBinding {
  /**
   * The root ConstraintLayout; containerUpcomingMeetings holds this same object, because bind
   * fills both from rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline bottomControlGuide;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnButton btnAddCalendar;

  /**
   * Not a looked-up child: bind casts the root view into this field, so it is identical to root,
   * and a change made through either is seen through both.
   */
  @NonNull
  public final ConstraintLayout containerUpcomingMeetings;

  @NonNull
  public final FragmentContainerView fragmentFooterControl;

  /**
   * Group and the Guideline fields are ConstraintLayout helpers, yet bind requires them like any
   * other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Group grpAppBar;

  @NonNull
  public final BjnImageView imgBrandLogo;

  @NonNull
  public final BjnImageView ivProfilePic;

  @NonNull
  public final BjnImageView ivRefresh;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline noMeetingsTopGuide;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final RecyclerView rvUpComingMeetings;

  @NonNull
  public final View scrollIndicator;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final BjnTextView txtNoMeetingDescription;

  @NonNull
  public final BjnTextView upcomingMeetingTitle;

  @NonNull
  public final Guideline upcomingMeetingsShrinkGuideLine;

  /**
   * Parameter order must match the argument order in bind. Seven parameters are Guideline, three
   * BjnImageView, two BjnTextView, two View and two ConstraintLayout, so swapping two of the same
   * type still compiles but binds the wrong views.
   */
  public UpcomingSchedulesBinding(@NonNull ConstraintLayout root,
      @NonNull View appBarDivider, @NonNull Guideline appBarGuideLine,
      @NonNull Guideline bottomControlGuide, @NonNull Guideline bottomGuideLine,
      @NonNull BjnButton btnAddCalendar, @NonNull ConstraintLayout containerUpcomingMeetings,
      @NonNull FragmentContainerView fragmentFooterControl, @NonNull Group grpAppBar,
      @NonNull BjnImageView imgBrandLogo, @NonNull BjnImageView ivProfilePic,
      @NonNull BjnImageView ivRefresh, @NonNull Guideline leftGuideLine,
      @NonNull Guideline noMeetingsTopGuide, @NonNull Guideline rightGuideLine,
      @NonNull RecyclerView rvUpComingMeetings, @NonNull View scrollIndicator,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull BjnTextView txtNoMeetingDescription,
      @NonNull BjnTextView upcomingMeetingTitle,
      @NonNull Guideline upcomingMeetingsShrinkGuideLine) {
    this.root = root;
    this.appBarDivider = appBarDivider;
    this.appBarGuideLine = appBarGuideLine;
    this.bottomControlGuide = bottomControlGuide;
    this.bottomGuideLine = bottomGuideLine;
    this.btnAddCalendar = btnAddCalendar;
    this.containerUpcomingMeetings = containerUpcomingMeetings;
    this.fragmentFooterControl = fragmentFooterControl;
    this.grpAppBar = grpAppBar;
    this.imgBrandLogo = imgBrandLogo;
    this.ivProfilePic = ivProfilePic;
    this.ivRefresh = ivRefresh;
    this.leftGuideLine = leftGuideLine;
    this.noMeetingsTopGuide = noMeetingsTopGuide;
    this.rightGuideLine = rightGuideLine;
    this.rvUpComingMeetings = rvUpComingMeetings;
    this.scrollIndicator = scrollIndicator;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoMeetingDescription = txtNoMeetingDescription;
    this.upcomingMeetingTitle = upcomingMeetingTitle;
    this.upcomingMeetingsShrinkGuideLine = upcomingMeetingsShrinkGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate upcoming schedules binding.
   *
   * @param inflater the inflater
   * @return the upcoming schedules binding
   */
  @NonNull
  public static UpcomingSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without parent-derived LayoutParams;
    // the caller must add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate upcoming schedules binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the upcoming schedules binding
   */
  @NonNull
  public static UpcomingSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout root is returned; the parent only supplies LayoutParams
    // for it.
    View root = inflater.inflate(R.layout.upcoming_schedules, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind upcoming schedules binding.
   *
   * @param rootView the root view
   * @return the upcoming schedules binding
   */
  @NonNull
  public static UpcomingSchedulesBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so it can be reported.
    int id;
    // Labelled block: any lookup that returns null breaks to the code after it and skips the
    // return, with id left at the id that failed.
    missingId: {
      // The order of these steps sets which id is reported: if both ivRefresh and leftGuideLine
      // were missing, the message would name ivRefresh, since lookups stop at the first null.
      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.bottomControlGuide;
      Guideline bottomControlGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlGuide == null) {
        break missingId;
      }

      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnAddCalendar;
      BjnButton btnAddCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCalendar == null) {
        break missingId;
      }

      // id is not reassigned here, so this step never appears in a missing-view message. Because
      // the cast happens before the remaining lookups, a root that is not a ConstraintLayout
      // throws ClassCastException here, ahead of any later missing-id error.
      ConstraintLayout containerUpcomingMeetings = (ConstraintLayout) rootView;

      id = R.id.fragmentFooterControl;
      FragmentContainerView fragmentFooterControl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFooterControl == null) {
        break missingId;
      }

      id = R.id.grpAppBar;
      Group grpAppBar = ViewBindings.findChildViewById(rootView, id);
      if (grpAppBar == null) {
        break missingId;
      }

      id = R.id.imgBrandLogo;
      BjnImageView imgBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgBrandLogo == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      BjnImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      BjnImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.noMeetingsTopGuide;
      Guideline noMeetingsTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (noMeetingsTopGuide == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.rvUpComingMeetings;
      RecyclerView rvUpComingMeetings = ViewBindings.findChildViewById(rootView, id);
      if (rvUpComingMeetings == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so a failure here reports
      // scroll_indicator, not scrollIndicator; the same holds for
      // upcoming_meetings_shrink_guideLine below.
      id = R.id.scroll_indicator;
      View scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtNoMeetingDescription;
      BjnTextView txtNoMeetingDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeetingDescription == null) {
        break missingId;
      }

      id = R.id.upcomingMeetingTitle;
      BjnTextView upcomingMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingTitle == null) {
        break missingId;
      }

      id = R.id.upcoming_meetings_shrink_guideLine;
      Guideline upcomingMeetingsShrinkGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingsShrinkGuideLine == null) {
        break missingId;
      }

      // By this point the root has already passed the cast at the containerUpcomingMeetings step,
      // so this cast cannot fail.
      return new UpcomingSchedulesBinding((ConstraintLayout) rootView, appBarDivider,
          appBarGuideLine, bottomControlGuide, bottomGuideLine, btnAddCalendar,
          containerUpcomingMeetings, fragmentFooterControl, grpAppBar, imgBrandLogo, ivProfilePic,
          ivRefresh, leftGuideLine, noMeetingsTopGuide, rightGuideLine, rvUpComingMeetings,
          scrollIndicator, swipeRefreshLayout, txtNoMeetingDescription, upcomingMeetingTitle,
          upcomingMeetingsShrinkGuideLine);
    }
    // Reached only by break; getResourceName turns the failed numeric id into a readable
    // package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
