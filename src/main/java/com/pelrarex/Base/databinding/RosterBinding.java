/*
 * Gives typed references to the views of the roster layout so callers need not look each one up by
 * id. Either inflate overload inflates the layout and passes its root to bind. bind finds each
 * required child by id in a fixed order and builds the binding only once all of them are found.
 * bind can also be called directly on a view already inflated from the same layout. When a view is
 * missing, bind throws an exception that names that view's resource id, so every field of a built
 * binding refers to a found view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Instances only hold references: every field is final and set once by the constructor.
 */
public final class RosterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BjnButton btnClearAllRaisedHands;

  @NonNull
  public final BjnImageView ivCloseRoster;

  @NonNull
  public final BjnImageView ivModeratorAudioMuteOptions;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * A ConstraintLayout Group applies visibility and similar settings to the views it references;
   * those views are not its children.
   */
  @NonNull
  public final Group moderatorControlsGroup;

  @NonNull
  public final BjnButton raiseHand;

  @NonNull
  public final Group raiseHandGroup;

  @NonNull
  public final BjnButton requestModeratorToJoin;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final RecyclerView rvRosterParticipants;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvRosterTitle;

  /**
   * Stores each reference as given, with no checks; bind is the path that finds every view before
   * this runs.
   */
  public RosterBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline appBarGuideLine,
      @NonNull View bottomDivider, @NonNull BjnButton btnClearAllRaisedHands,
      @NonNull BjnImageView ivCloseRoster, @NonNull BjnImageView ivModeratorAudioMuteOptions,
      @NonNull Guideline leftGuideLine, @NonNull Group moderatorControlsGroup,
      @NonNull BjnButton raiseHand, @NonNull Group raiseHandGroup,
      @NonNull BjnButton requestModeratorToJoin, @NonNull Guideline rightGuideLine,
      @NonNull RecyclerView rvRosterParticipants, @NonNull View titleDivider,
      @NonNull BjnTextView tvRosterTitle) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.bottomDivider = bottomDivider;
    this.btnClearAllRaisedHands = btnClearAllRaisedHands;
    this.ivCloseRoster = ivCloseRoster;
    this.ivModeratorAudioMuteOptions = ivModeratorAudioMuteOptions;
    this.leftGuideLine = leftGuideLine;
    this.moderatorControlsGroup = moderatorControlsGroup;
    this.raiseHand = raiseHand;
    this.raiseHandGroup = raiseHandGroup;
    this.requestModeratorToJoin = requestModeratorToJoin;
    this.rightGuideLine = rightGuideLine;
    this.rvRosterParticipants = rvRosterParticipants;
    this.titleDivider = titleDivider;
    this.tvRosterTitle = tvRosterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as the rootView field, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static RosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent is used only to build the root's
    // layout params and the add happens below. When attachToParent is true, parent must be
    // non-null or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.roster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static RosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. For
    // example, if appBarGuideLine and bottomDivider are found but btnClearAllRaisedHands is not,
    // id stays R.id.btnClearAllRaisedHands, the eleven later views are never searched, and the
    // message names that id.
    missingId: {
      id = R.id.appBarGuideLine;
      // findChildViewById searches the views below rootView. Because the result is assigned to a
      // typed local, a view of a different class that carries this id fails here with
      // ClassCastException.
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnClearAllRaisedHands;
      BjnButton btnClearAllRaisedHands = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllRaisedHands == null) {
        break missingId;
      }

      id = R.id.ivCloseRoster;
      BjnImageView ivCloseRoster = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRoster == null) {
        break missingId;
      }

      id = R.id.ivModeratorAudioMuteOptions;
      BjnImageView ivModeratorAudioMuteOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivModeratorAudioMuteOptions == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.moderatorControlsGroup;
      Group moderatorControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (moderatorControlsGroup == null) {
        break missingId;
      }

      id = R.id.raiseHand;
      BjnButton raiseHand = ViewBindings.findChildViewById(rootView, id);
      if (raiseHand == null) {
        break missingId;
      }

      id = R.id.raiseHandGroup;
      Group raiseHandGroup = ViewBindings.findChildViewById(rootView, id);
      if (raiseHandGroup == null) {
        break missingId;
      }

      id = R.id.requestModeratorToJoin;
      BjnButton requestModeratorToJoin = ViewBindings.findChildViewById(rootView, id);
      if (requestModeratorToJoin == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.rvRosterParticipants;
      RecyclerView rvRosterParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rvRosterParticipants == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvRosterTitle;
      BjnTextView tvRosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRosterTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed.
      return new RosterBinding((ConstraintLayout) rootView, appBarGuideLine, bottomDivider,
          btnClearAllRaisedHands, ivCloseRoster, ivModeratorAudioMuteOptions, leftGuideLine,
          moderatorControlsGroup, raiseHand, raiseHandGroup, requestModeratorToJoin, rightGuideLine,
          rvRosterParticipants, titleDivider, tvRosterTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case, so callers never receive one with an unfound view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
