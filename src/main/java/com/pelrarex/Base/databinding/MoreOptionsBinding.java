/*
 * Binds the more-options sheet: a NestedScrollView root holding fragment containers, a
 * ConstraintLayout Flow helper, three text views and a swipe-bar view. The inflate overloads
 * create the tree and pass its root to bind. bind looks up all sixteen children in their declared
 * order and stops at the first absent one, throwing with its resource name. Otherwise it builds
 * one binding whose public fields expose every child. The containers are only located here;
 * nothing in this code places fragments into them.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MoreOptionsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView collabBoardOptionContainer;

  @NonNull
  public final FragmentContainerView containerClosedCaptionSetting;

  @NonNull
  public final FragmentContainerView containerCommuteModeOption;

  @NonNull
  public final FragmentContainerView containerContentShare;

  @NonNull
  public final FragmentContainerView containerLiveInterpretation;

  @NonNull
  public final FragmentContainerView containerLowDataModeOption;

  @NonNull
  public final FragmentContainerView containerPstn;

  @NonNull
  public final FragmentContainerView containerRecording;

  @NonNull
  public final FragmentContainerView containerTeleVisitTile;

  @NonNull
  public final FragmentContainerView containerWaitingRoomControls;

  /**
   * A Flow helper that arranges referenced sibling views inside the ConstraintLayout. bind treats
   * it as a required child like any other, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Flow moreGridContainer;

  @NonNull
  public final BjnTextView tvInterpreter;

  @NonNull
  public final BjnTextView tvMoreOptionTitle;

  /**
   * Despite its text-view style name, this field holds a FragmentContainerView, matching the type
   * its lookup in bind assigns to.
   */
  @NonNull
  public final FragmentContainerView tvMoreOptionsPolls;

  @NonNull
  public final BjnTextView tvMoreOptionsShare;

  @NonNull
  public final View viewSwipeBar;

  /**
   * The constructor only stores references and checks nothing. Code calling it directly must pass
   * the views in exactly this parameter order, which matches the field list. bind is the path that
   * guarantees every child is present before construction.
   */
  public MoreOptionsBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView collabBoardOptionContainer,
      @NonNull FragmentContainerView containerClosedCaptionSetting,
      @NonNull FragmentContainerView containerCommuteModeOption,
      @NonNull FragmentContainerView containerContentShare,
      @NonNull FragmentContainerView containerLiveInterpretation,
      @NonNull FragmentContainerView containerLowDataModeOption,
      @NonNull FragmentContainerView containerPstn,
      @NonNull FragmentContainerView containerRecording,
      @NonNull FragmentContainerView containerTeleVisitTile,
      @NonNull FragmentContainerView containerWaitingRoomControls,
      @NonNull Flow moreGridContainer, @NonNull BjnTextView tvInterpreter,
      @NonNull BjnTextView tvMoreOptionTitle, @NonNull FragmentContainerView tvMoreOptionsPolls,
      @NonNull BjnTextView tvMoreOptionsShare, @NonNull View viewSwipeBar) {
    this.rootView = rootView;
    this.collabBoardOptionContainer = collabBoardOptionContainer;
    this.containerClosedCaptionSetting = containerClosedCaptionSetting;
    this.containerCommuteModeOption = containerCommuteModeOption;
    this.containerContentShare = containerContentShare;
    this.containerLiveInterpretation = containerLiveInterpretation;
    this.containerLowDataModeOption = containerLowDataModeOption;
    this.containerPstn = containerPstn;
    this.containerRecording = containerRecording;
    this.containerTeleVisitTile = containerTeleVisitTile;
    this.containerWaitingRoomControls = containerWaitingRoomControls;
    this.moreGridContainer = moreGridContainer;
    this.tvInterpreter = tvInterpreter;
    this.tvMoreOptionTitle = tvMoreOptionTitle;
    this.tvMoreOptionsPolls = tvMoreOptionsPolls;
    this.tvMoreOptionsShare = tvMoreOptionsShare;
    this.viewSwipeBar = viewSwipeBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false keeps the parent's layout params without attaching. The
    // explicit addView below then runs only on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Each lookup reassigns id first, so when a check fails and breaks out of this block, id still
    // names the child that was not found.
    missingId: {
      // Lookup order decides which id the error reports. For example, if both
      // collabBoardOptionContainer and viewSwipeBar are absent, the message names
      // collabBoardOptionContainer, because it is checked first.
      id = R.id.collabBoardOptionContainer;
      FragmentContainerView collabBoardOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardOptionContainer == null) {
        break missingId;
      }

      id = R.id.containerClosedCaptionSetting;
      FragmentContainerView containerClosedCaptionSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerClosedCaptionSetting == null) {
        break missingId;
      }

      id = R.id.containerCommuteModeOption;
      FragmentContainerView containerCommuteModeOption = ViewBindings.findChildViewById(rootView, id);
      if (containerCommuteModeOption == null) {
        break missingId;
      }

      id = R.id.containerContentShare;
      FragmentContainerView containerContentShare = ViewBindings.findChildViewById(rootView, id);
      if (containerContentShare == null) {
        break missingId;
      }

      id = R.id.containerLiveInterpretation;
      FragmentContainerView containerLiveInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (containerLiveInterpretation == null) {
        break missingId;
      }

      id = R.id.containerLowDataModeOption;
      FragmentContainerView containerLowDataModeOption = ViewBindings.findChildViewById(rootView, id);
      if (containerLowDataModeOption == null) {
        break missingId;
      }

      id = R.id.containerPstn;
      FragmentContainerView containerPstn = ViewBindings.findChildViewById(rootView, id);
      if (containerPstn == null) {
        break missingId;
      }

      id = R.id.containerRecording;
      FragmentContainerView containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }

      id = R.id.containerTeleVisitTile;
      FragmentContainerView containerTeleVisitTile = ViewBindings.findChildViewById(rootView, id);
      if (containerTeleVisitTile == null) {
        break missingId;
      }

      id = R.id.containerWaitingRoomControls;
      FragmentContainerView containerWaitingRoomControls = ViewBindings.findChildViewById(rootView, id);
      if (containerWaitingRoomControls == null) {
        break missingId;
      }

      id = R.id.moreGridContainer;
      // findChildViewById is generic, so the declared Flow type sets the cast. A view of another
      // type under this id fails with ClassCastException at this assignment, not with the
      // missing-view error.
      Flow moreGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreGridContainer == null) {
        break missingId;
      }

      id = R.id.tvInterpreter;
      BjnTextView tvInterpreter = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpreter == null) {
        break missingId;
      }

      id = R.id.tvMoreOptionTitle;
      BjnTextView tvMoreOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOptionTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreOptionsPolls;
      FragmentContainerView tvMoreOptionsPolls = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOptionsPolls == null) {
        break missingId;
      }

      id = R.id.tvMoreOptionsShare;
      BjnTextView tvMoreOptionsShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOptionsShare == null) {
        break missingId;
      }

      id = R.id.viewSwipeBar;
      View viewSwipeBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSwipeBar == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all sixteen children are found. A layout
      // whose root has another type throws ClassCastException here.
      return new MoreOptionsBinding((NestedScrollView) rootView, collabBoardOptionContainer,
          containerClosedCaptionSetting, containerCommuteModeOption, containerContentShare,
          containerLiveInterpretation, containerLowDataModeOption, containerPstn,
          containerRecording, containerTeleVisitTile, containerWaitingRoomControls, moreGridContainer,
          tvInterpreter, tvMoreOptionTitle, tvMoreOptionsPolls, tvMoreOptionsShare, viewSwipeBar);
    }
    // id holds the failed lookup, so the message carries that view's full resource name before the
    // NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
