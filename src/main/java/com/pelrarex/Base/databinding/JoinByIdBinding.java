/*
 * Gives typed access to the views of the join_by_id layout, whose root is a NestedScrollView. It
 * holds four Guideline helpers, a FragmentContainerView, a nested dropdown button binding, four
 * input fields with their four wrapping layouts, a ProgressBar and five BjnTextView labels. The
 * inflate overloads inflate that layout and pass its root to bind, which resolves each view by id
 * in a fixed order and throws at the first one it cannot find. The dropdown button is handled
 * differently: its view is found like the others, then handed to DropdownButtonBinding.bind, so
 * this holder nests a second binding object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class JoinByIdBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Guideline is a ConstraintLayout helper that is not drawn and serves only as an anchor that
   * other views are constrained to.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  /**
   * A FragmentContainerView, so a fragment is placed into it by its id through a FragmentManager
   * rather than by adding child views directly.
   */
  @NonNull
  public final FragmentContainerView dialOutWaitingForModContainer;

  /**
   * Typed as a binding rather than a view; the dropdown's own root view is reached through
   * dropDownButton.getRoot().
   */
  @NonNull
  public final DropdownButtonBinding dropDownButton;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnInputEditText etJoiningEmail;

  @NonNull
  public final BjnInputEditText etJoiningName;

  @NonNull
  public final BjnInputEditText etMeetingId;

  @NonNull
  public final BjnInputEditText etPassCode;

  @NonNull
  public final BjnInputTextLayout joiningEmailLayout;

  @NonNull
  public final BjnInputTextLayout joiningNameLayout;

  @NonNull
  public final BjnInputTextLayout meetingIdLayout;

  @NonNull
  public final BjnInputTextLayout passCodeLayout;

  @NonNull
  public final ProgressBar progressMeetingId;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvDisclaimer;

  @NonNull
  public final BjnTextView tvJoinIdGovSecure;

  @NonNull
  public final BjnTextView tvLearnMoreGov;

  @NonNull
  public final BjnTextView tvSwitchCluster;

  @NonNull
  public final BjnTextView tvTitle;

  public JoinByIdBinding(@NonNull NestedScrollView rootView, @NonNull Guideline bottomGuideLine,
      @NonNull FragmentContainerView dialOutWaitingForModContainer,
      @NonNull DropdownButtonBinding dropDownButton, @NonNull Guideline endGuideLine,
      @NonNull BjnInputEditText etJoiningEmail, @NonNull BjnInputEditText etJoiningName,
      @NonNull BjnInputEditText etMeetingId, @NonNull BjnInputEditText etPassCode,
      @NonNull BjnInputTextLayout joiningEmailLayout, @NonNull BjnInputTextLayout joiningNameLayout,
      @NonNull BjnInputTextLayout meetingIdLayout, @NonNull BjnInputTextLayout passCodeLayout,
      @NonNull ProgressBar progressMeetingId, @NonNull Guideline startGuideLine,
      @NonNull Guideline topGuideLine, @NonNull BjnTextView tvDisclaimer,
      @NonNull BjnTextView tvJoinIdGovSecure, @NonNull BjnTextView tvLearnMoreGov,
      @NonNull BjnTextView tvSwitchCluster, @NonNull BjnTextView tvTitle) {
    // Stores each argument unchanged. The constructor does no null checks of its own, so a direct
    // caller must supply every view that bind would have found.
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.dialOutWaitingForModContainer = dialOutWaitingForModContainer;
    this.dropDownButton = dropDownButton;
    this.endGuideLine = endGuideLine;
    this.etJoiningEmail = etJoiningEmail;
    this.etJoiningName = etJoiningName;
    this.etMeetingId = etMeetingId;
    this.etPassCode = etPassCode;
    this.joiningEmailLayout = joiningEmailLayout;
    this.joiningNameLayout = joiningNameLayout;
    this.meetingIdLayout = meetingIdLayout;
    this.passCodeLayout = passCodeLayout;
    this.progressMeetingId = progressMeetingId;
    this.startGuideLine = startGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvDisclaimer = tvDisclaimer;
    this.tvJoinIdGovSecure = tvJoinIdGovSecure;
    this.tvLearnMoreGov = tvLearnMoreGov;
    this.tvSwitchCluster = tvSwitchCluster;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinByIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, which leaves the layout root's
    // layout parameters unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinByIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout parameters without
    // attaching. Attachment follows by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.join_by_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinByIdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so whichever lookup breaks out of this block leaves
    // its own id for the error message.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.dialOutWaitingForModContainer;
      FragmentContainerView dialOutWaitingForModContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialOutWaitingForModContainer == null) {
        break missingId;
      }

      id = R.id.dropDownButton;
      // Looked up as a plain View, because the dropdown's subtree is wrapped by its own binding
      // class below instead of being cast to a widget type.
      View dropDownButton = ViewBindings.findChildViewById(rootView, id);
      if (dropDownButton == null) {
        break missingId;
      }
      // The nested binding is built as soon as the dropdown is found. If a later lookup then
      // fails, it is dropped with the other partial results and only the later missing id is
      // reported.
      DropdownButtonBinding binding_dropDownButton = DropdownButtonBinding.bind(dropDownButton);

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.etJoiningEmail;
      BjnInputEditText etJoiningEmail = ViewBindings.findChildViewById(rootView, id);
      if (etJoiningEmail == null) {
        break missingId;
      }

      id = R.id.etJoiningName;
      BjnInputEditText etJoiningName = ViewBindings.findChildViewById(rootView, id);
      if (etJoiningName == null) {
        break missingId;
      }

      id = R.id.etMeetingId;
      BjnInputEditText etMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingId == null) {
        break missingId;
      }

      id = R.id.etPassCode;
      BjnInputEditText etPassCode = ViewBindings.findChildViewById(rootView, id);
      if (etPassCode == null) {
        break missingId;
      }

      id = R.id.joiningEmailLayout;
      BjnInputTextLayout joiningEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (joiningEmailLayout == null) {
        break missingId;
      }

      id = R.id.joiningNameLayout;
      BjnInputTextLayout joiningNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (joiningNameLayout == null) {
        break missingId;
      }

      id = R.id.meetingIdLayout;
      BjnInputTextLayout meetingIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingIdLayout == null) {
        break missingId;
      }

      id = R.id.passCodeLayout;
      BjnInputTextLayout passCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (passCodeLayout == null) {
        break missingId;
      }

      id = R.id.progressMeetingId;
      // findChildViewById is generic, so the type of the variable being assigned decides the cast.
      // A view of another type under this id would surface as a ClassCastException at this
      // assignment.
      ProgressBar progressMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (progressMeetingId == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvJoinIdGovSecure;
      BjnTextView tvJoinIdGovSecure = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinIdGovSecure == null) {
        break missingId;
      }

      id = R.id.tvLearnMoreGov;
      BjnTextView tvLearnMoreGov = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMoreGov == null) {
        break missingId;
      }

      id = R.id.tvSwitchCluster;
      BjnTextView tvSwitchCluster = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCluster == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is rootView first and then
      // alphabetical by field name. A new view must be added at the matching position in both
      // places.
      return new JoinByIdBinding((NestedScrollView) rootView, bottomGuideLine,
          dialOutWaitingForModContainer, binding_dropDownButton, endGuideLine, etJoiningEmail,
          etJoiningName, etMeetingId, etPassCode, joiningEmailLayout, joiningNameLayout,
          meetingIdLayout, passCodeLayout, progressMeetingId, startGuideLine, topGuideLine,
          tvDisclaimer, tvJoinIdGovSecure, tvLearnMoreGov, tvSwitchCluster, tvTitle);
    }
    // Reached only after a break. getResourceName turns the stored integer id into its
    // package:type/entry name, so a missing etPassCode yields a message ending in id/etPassCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
