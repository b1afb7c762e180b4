/*
 * Gives typed access to the thirteen child views of the event_more_options layout, whose root is a
 * NestedScrollView, so callers never look them up by ID themselves. Both inflate overloads build
 * the view tree from the layout resource and pass its root to bind. bind looks up each child in a
 * fixed order and calls the constructor only when every lookup succeeds. Each final field then
 * keeps the view object that was found at bind time, so inflating the layout again needs a new
 * binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventMoreOptionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; it is the view to add to a container
   * when the layout was inflated without attaching.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together; this
   * binding only holds the Group and does not set its references.
   */
  @NonNull
  public final Group audioOptionGroup;

  /**
   * The four FragmentContainerView fields are slots that host fragments; a fragment shown in one
   * is handled by a FragmentManager, not by this binding.
   */
  @NonNull
  public final FragmentContainerView containerClosedCaptionsOption;

  @NonNull
  public final FragmentContainerView containerCommuteModeOption;

  @NonNull
  public final FragmentContainerView containerContentShare;

  @NonNull
  public final FragmentContainerView containerLowDataModeOption;

  @NonNull
  public final Guideline guideline;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references and draws nothing of
   * its own.
   */
  @NonNull
  public final Flow moreGridContainer;

  @NonNull
  public final BjnTextView tvCallMe;

  @NonNull
  public final BjnTextView tvDialIn;

  @NonNull
  public final BjnTextView tvMoreOptionTitle;

  @NonNull
  public final BjnTextView tvMoreOptionsShare;

  @NonNull
  public final BjnTextView tvSwitchAudioTitle;

  @NonNull
  public final View viewSwipeBar;

  /**
   * Stores the arguments without checking them; only bind guarantees that every view was found, so
   * a direct caller must pass non-null views itself.
   */
  public EventMoreOptionsBinding(@NonNull NestedScrollView rootView,
      @NonNull Group audioOptionGroup,
      @NonNull FragmentContainerView containerClosedCaptionsOption,
      @NonNull FragmentContainerView containerCommuteModeOption,
      @NonNull FragmentContainerView containerContentShare,
      @NonNull FragmentContainerView containerLowDataModeOption, @NonNull Guideline guideline,
      @NonNull Flow moreGridContainer, @NonNull BjnTextView tvCallMe, @NonNull BjnTextView tvDialIn,
      @NonNull BjnTextView tvMoreOptionTitle, @NonNull BjnTextView tvMoreOptionsShare,
      @NonNull BjnTextView tvSwitchAudioTitle, @NonNull View viewSwipeBar) {
    this.rootView = rootView;
    this.audioOptionGroup = audioOptionGroup;
    this.containerClosedCaptionsOption = containerClosedCaptionsOption;
    this.containerCommuteModeOption = containerCommuteModeOption;
    this.containerContentShare = containerContentShare;
    this.containerLowDataModeOption = containerLowDataModeOption;
    this.guideline = guideline;
    this.moreGridContainer = moreGridContainer;
    this.tvCallMe = tvCallMe;
    this.tvDialIn = tvDialIn;
    this.tvMoreOptionTitle = tvMoreOptionTitle;
    this.tvMoreOptionsShare = tvMoreOptionsShare;
    this.tvSwitchAudioTitle = tvSwitchAudioTitle;
    this.viewSwipeBar = viewSwipeBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching nothing lets the inflater build layout params that suit
    // the parent's type, and it still returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.event_more_options, parent, false);
    // Attaching here rather than in the inflater keeps the returned view the layout root;
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventMoreOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the first view that
    // was not found.
    int id;
    // The labeled block is the single failure exit: any break skips the constructor call and falls
    // through to the exception after the block.
    missingId: {
      id = R.id.audioOptionGroup;
      // findChildViewById searches beneath rootView and returns null when no view there has the
      // given ID.
      Group audioOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioOptionGroup == null) {
        break missingId;
      }

      id = R.id.containerClosedCaptionsOption;
      FragmentContainerView containerClosedCaptionsOption = ViewBindings.findChildViewById(rootView, id);
      if (containerClosedCaptionsOption == null) {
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

      id = R.id.containerLowDataModeOption;
      FragmentContainerView containerLowDataModeOption = ViewBindings.findChildViewById(rootView, id);
      if (containerLowDataModeOption == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.moreGridContainer;
      Flow moreGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreGridContainer == null) {
        break missingId;
      }

      id = R.id.tvCallMe;
      BjnTextView tvCallMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMe == null) {
        break missingId;
      }

      id = R.id.tvDialIn;
      BjnTextView tvDialIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDialIn == null) {
        break missingId;
      }

      id = R.id.tvMoreOptionTitle;
      BjnTextView tvMoreOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOptionTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreOptionsShare;
      BjnTextView tvMoreOptionsShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOptionsShare == null) {
        break missingId;
      }

      id = R.id.tvSwitchAudioTitle;
      BjnTextView tvSwitchAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAudioTitle == null) {
        break missingId;
      }

      id = R.id.viewSwipeBar;
      View viewSwipeBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSwipeBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // view passed to bind is not a NestedScrollView.
      return new EventMoreOptionsBinding((NestedScrollView) rootView, audioOptionGroup,
          containerClosedCaptionsOption, containerCommuteModeOption, containerContentShare,
          containerLowDataModeOption, guideline, moreGridContainer, tvCallMe, tvDialIn,
          tvMoreOptionTitle, tvMoreOptionsShare, tvSwitchAudioTitle, viewSwipeBar);
    }
    // Example: if audioOptionGroup and containerClosedCaptionsOption exist but
    // containerCommuteModeOption does not, id equals R.id.containerCommuteModeOption here, and the
    // later lookups are never tried.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
