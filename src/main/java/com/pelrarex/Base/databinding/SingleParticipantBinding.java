/*
 * Binds the single_participant layout, a ConstraintLayout root holding a share button, a
 * guideline, three text views and a ConstraintLayout Group. inflate creates the tree and calls
 * bind, which resolves each child in a fixed order and throws a NullPointerException naming the
 * first missing id. The root is exposed twice, as rootView and singleParticipantRootLayout, which
 * are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class SingleParticipantBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnShareMeeting;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout singleParticipantRootLayout;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvModSingleParticipantText;

  @NonNull
  public final BjnTextView tvSingleParticipantText;

  @NonNull
  public final BjnTextView tvSubTitle;

  /**
   * A ConstraintLayout Group, whose visibility the layout applies to the views it references; bind
   * looks it up like any child and requires it.
   */
  @NonNull
  public final Group wrLonelyModerator;

  public SingleParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnButton btnShareMeeting,
      @NonNull ConstraintLayout singleParticipantRootLayout, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvModSingleParticipantText,
      @NonNull BjnTextView tvSingleParticipantText, @NonNull BjnTextView tvSubTitle,
      @NonNull Group wrLonelyModerator) {
    this.rootView = rootView;
    this.btnShareMeeting = btnShareMeeting;
    this.singleParticipantRootLayout = singleParticipantRootLayout;
    this.topGuideLine = topGuideLine;
    this.tvModSingleParticipantText = tvModSingleParticipantText;
    this.tvSingleParticipantText = tvSingleParticipantText;
    this.tvSubTitle = tvSubTitle;
    this.wrLonelyModerator = wrLonelyModerator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false and adds the root below only when asked, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.single_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleParticipantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnShareMeeting;
      BjnButton btnShareMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMeeting == null) {
        break missingId;
      }

      // A cast between lookups that leaves id untouched, so a root of the wrong class throws
      // ClassCastException here, after btnShareMeeting was found and before the rest are checked.
      ConstraintLayout singleParticipantRootLayout = (ConstraintLayout) rootView;

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvModSingleParticipantText;
      // The assignment casts the found view to BjnTextView, so a view with this id but another
      // class throws ClassCastException rather than the missing-view message.
      BjnTextView tvModSingleParticipantText = ViewBindings.findChildViewById(rootView, id);
      if (tvModSingleParticipantText == null) {
        break missingId;
      }

      id = R.id.tvSingleParticipantText;
      BjnTextView tvSingleParticipantText = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleParticipantText == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      BjnTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.wrLonelyModerator;
      Group wrLonelyModerator = ViewBindings.findChildViewById(rootView, id);
      if (wrLonelyModerator == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the root goes in both as rootView and, through the
      // earlier cast, as singleParticipantRootLayout.
      return new SingleParticipantBinding((ConstraintLayout) rootView, btnShareMeeting,
          singleParticipantRootLayout, topGuideLine, tvModSingleParticipantText,
          tvSingleParticipantText, tvSubTitle, wrLonelyModerator);
    }
    // id still holds the last value assigned before the break, for example R.id.tvSubTitle when
    // tvSubTitle is the first absent view, and getResourceName turns it into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
