/*
 * Binds the report_problem layout to 31 typed fields plus its root ConstraintLayout. inflate
 * creates the tree and passes it to bind, which resolves every field by id in a fixed sequence and
 * stops at the first id it cannot find, throwing a NullPointerException that names it. Among the
 * fields are seven BjnCheckBox, six BjnTextView, two input text fields each with its own input
 * layout, one button and one NestedScrollView, plus ConstraintLayout helpers (four Guideline, two
 * Group, one Barrier) and three plain View fields. A missing helper fails bind just as a missing
 * widget does. Instances only hold references and add nothing beyond getRoot.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnCheckBox;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ReportProblemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnCheckBox audio;

  @NonNull
  public final BjnImageView aysHelpText;

  @NonNull
  public final BjnCheckBox aysOption;

  @NonNull
  public final BjnImageView back;

  /**
   * Guidelines are ConstraintLayout helpers, yet bind requires each one, so removing one from the
   * layout makes binding fail.
   */
  @NonNull
  public final Guideline bottomLeftGuideLine;

  @NonNull
  public final Guideline bottomRightGuideLine;

  /**
   * The BjnInputEditText is bound here under its own id, and commentsLayout holds the
   * BjnInputTextLayout under another; emailAddress and emailAddressLayout pair up the same way.
   */
  @NonNull
  public final BjnInputEditText comments;

  @NonNull
  public final BjnInputTextLayout commentsLayout;

  @NonNull
  public final BjnInputEditText emailAddress;

  @NonNull
  public final BjnInputTextLayout emailAddressLayout;

  /**
   * A Group is a ConstraintLayout helper that refers to other views by id; both grpAysOption and
   * sendOptionGroup are found by the same child lookup as ordinary views.
   */
  @NonNull
  public final Group grpAysOption;

  @NonNull
  public final BjnCheckBox joining;

  @NonNull
  public final BjnTextView logEducateInfoText;

  @NonNull
  public final BjnCheckBox others;

  @NonNull
  public final BjnCheckBox recording;

  @NonNull
  public final Guideline reportProblemLeftGuideLine;

  @NonNull
  public final Guideline reportProblemRightGuideLine;

  @NonNull
  public final BjnCheckBox screenSharing;

  /**
   * The lookup searches through this NestedScrollView like any other descendant, so views nested
   * in it are still found from the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BjnTextView selectedDate;

  @NonNull
  public final BjnTextView selectedTime;

  /**
   * sendLogBackground, shadow and titleDivider are typed only as View, so callers need a cast for
   * anything beyond the base View API.
   */
  @NonNull
  public final View sendLogBackground;

  @NonNull
  public final BjnButton sendLogReport;

  @NonNull
  public final Group sendOptionGroup;

  @NonNull
  public final View shadow;

  @NonNull
  public final BjnTextView subtitle;

  @NonNull
  public final BjnTextView timeOfOccurrence;

  /**
   * Barrier is another ConstraintLayout helper and is required like the rest.
   */
  @NonNull
  public final Barrier timestampBarrier;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnCheckBox video;

  /**
   * Takes all 32 references by position in field order; many share a type (seven BjnCheckBox, six
   * BjnTextView, four Guideline), so two swapped arguments of one type would still compile.
   */
  public ReportProblemBinding(@NonNull ConstraintLayout rootView, @NonNull BjnCheckBox audio,
      @NonNull BjnImageView aysHelpText, @NonNull BjnCheckBox aysOption,
      @NonNull BjnImageView back, @NonNull Guideline bottomLeftGuideLine,
      @NonNull Guideline bottomRightGuideLine, @NonNull BjnInputEditText comments,
      @NonNull BjnInputTextLayout commentsLayout, @NonNull BjnInputEditText emailAddress,
      @NonNull BjnInputTextLayout emailAddressLayout, @NonNull Group grpAysOption,
      @NonNull BjnCheckBox joining, @NonNull BjnTextView logEducateInfoText,
      @NonNull BjnCheckBox others, @NonNull BjnCheckBox recording,
      @NonNull Guideline reportProblemLeftGuideLine,
      @NonNull Guideline reportProblemRightGuideLine, @NonNull BjnCheckBox screenSharing,
      @NonNull NestedScrollView scrollView, @NonNull BjnTextView selectedDate,
      @NonNull BjnTextView selectedTime, @NonNull View sendLogBackground,
      @NonNull BjnButton sendLogReport, @NonNull Group sendOptionGroup, @NonNull View shadow,
      @NonNull BjnTextView subtitle, @NonNull BjnTextView timeOfOccurrence,
      @NonNull Barrier timestampBarrier, @NonNull BjnTextView title, @NonNull View titleDivider,
      @NonNull BjnCheckBox video) {
    this.rootView = rootView;
    this.audio = audio;
    this.aysHelpText = aysHelpText;
    this.aysOption = aysOption;
    this.back = back;
    this.bottomLeftGuideLine = bottomLeftGuideLine;
    this.bottomRightGuideLine = bottomRightGuideLine;
    this.comments = comments;
    this.commentsLayout = commentsLayout;
    this.emailAddress = emailAddress;
    this.emailAddressLayout = emailAddressLayout;
    this.grpAysOption = grpAysOption;
    this.joining = joining;
    this.logEducateInfoText = logEducateInfoText;
    this.others = others;
    this.recording = recording;
    this.reportProblemLeftGuideLine = reportProblemLeftGuideLine;
    this.reportProblemRightGuideLine = reportProblemRightGuideLine;
    this.screenSharing = screenSharing;
    this.scrollView = scrollView;
    this.selectedDate = selectedDate;
    this.selectedTime = selectedTime;
    this.sendLogBackground = sendLogBackground;
    this.sendLogReport = sendLogReport;
    this.sendOptionGroup = sendOptionGroup;
    this.shadow = shadow;
    this.subtitle = subtitle;
    this.timeOfOccurrence = timeOfOccurrence;
    this.timestampBarrier = timestampBarrier;
    this.title = title;
    this.titleDivider = titleDivider;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater; the addView below attaches the root, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view; e.g. if
    // audio and aysHelpText are found but aysOption is not, id stays R.id.aysOption and the
    // message ends in "<package>:id/aysOption". Later views are never looked up, so a layout
    // lacking several ids reports only the first in this sequence, and fixing it may expose the
    // next.
    missingId: {
      id = R.id.audio;
      BjnCheckBox audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.aysHelpText;
      BjnImageView aysHelpText = ViewBindings.findChildViewById(rootView, id);
      if (aysHelpText == null) {
        break missingId;
      }

      id = R.id.aysOption;
      BjnCheckBox aysOption = ViewBindings.findChildViewById(rootView, id);
      if (aysOption == null) {
        break missingId;
      }

      id = R.id.back;
      BjnImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // A Guideline missing from the layout stops binding here even though it is only a helper.
      id = R.id.bottomLeftGuideLine;
      Guideline bottomLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.bottomRightGuideLine;
      Guideline bottomRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightGuideLine == null) {
        break missingId;
      }

      id = R.id.comments;
      BjnInputEditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      BjnInputTextLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      BjnInputEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emailAddressLayout;
      BjnInputTextLayout emailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      // The Group is found like any child, so the views it refers to are not checked here; each of
      // them is required only if it has its own lookup below.
      id = R.id.grpAysOption;
      Group grpAysOption = ViewBindings.findChildViewById(rootView, id);
      if (grpAysOption == null) {
        break missingId;
      }

      id = R.id.joining;
      BjnCheckBox joining = ViewBindings.findChildViewById(rootView, id);
      if (joining == null) {
        break missingId;
      }

      id = R.id.logEducateInfoText;
      BjnTextView logEducateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (logEducateInfoText == null) {
        break missingId;
      }

      id = R.id.others;
      BjnCheckBox others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.recording;
      BjnCheckBox recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.reportProblemLeftGuideLine;
      Guideline reportProblemLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.reportProblemRightGuideLine;
      Guideline reportProblemRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemRightGuideLine == null) {
        break missingId;
      }

      id = R.id.screenSharing;
      BjnCheckBox screenSharing = ViewBindings.findChildViewById(rootView, id);
      if (screenSharing == null) {
        break missingId;
      }

      // Looked up by id like any other child; views inside it are found by their own lookups from
      // the root, not through this field.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      BjnTextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.selectedTime;
      BjnTextView selectedTime = ViewBindings.findChildViewById(rootView, id);
      if (selectedTime == null) {
        break missingId;
      }

      // The first of three views typed only as View; any view class in the layout matches, since
      // the result is not cast to anything narrower.
      id = R.id.sendLogBackground;
      View sendLogBackground = ViewBindings.findChildViewById(rootView, id);
      if (sendLogBackground == null) {
        break missingId;
      }

      id = R.id.sendLogReport;
      BjnButton sendLogReport = ViewBindings.findChildViewById(rootView, id);
      if (sendLogReport == null) {
        break missingId;
      }

      id = R.id.sendOptionGroup;
      Group sendOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendOptionGroup == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BjnTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeOfOccurrence;
      BjnTextView timeOfOccurrence = ViewBindings.findChildViewById(rootView, id);
      if (timeOfOccurrence == null) {
        break missingId;
      }

      // The Barrier lookup follows the same rule: a missing id here ends binding with
      // timestampBarrier named in the message.
      id = R.id.timestampBarrier;
      Barrier timestampBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timestampBarrier == null) {
        break missingId;
      }

      // R.id.title is the one constant any layout in this R class uses for an id named title; the
      // search stays scoped to this root, so same-named views in other layouts do not interfere.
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

      id = R.id.video;
      BjnCheckBox video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast only after all 31 lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view message.
      return new ReportProblemBinding((ConstraintLayout) rootView, audio, aysHelpText, aysOption,
          back, bottomLeftGuideLine, bottomRightGuideLine, comments, commentsLayout, emailAddress,
          emailAddressLayout, grpAysOption, joining, logEducateInfoText, others, recording,
          reportProblemLeftGuideLine, reportProblemRightGuideLine, screenSharing, scrollView,
          selectedDate, selectedTime, sendLogBackground, sendLogReport, sendOptionGroup, shadow,
          subtitle, timeOfOccurrence, timestampBarrier, title, titleDivider, video);
    }
    // getResourceName gives a "<package>:id/<name>" string that concat appends to the fixed
    // prefix; the error is thrown as NullPointerException, so code catching by type sees that
    // class and not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
