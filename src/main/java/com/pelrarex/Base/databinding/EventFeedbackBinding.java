/*
 * Wraps the event_feedback layout, a NestedScrollView root holding a guideline, a button, an input
 * field and its layout, a group, an image, a Flow and fourteen text views, eleven of them named
 * ratingZero to ratingTen. inflate creates the layout, optionally attaches it, then calls bind.
 * bind resolves every child by id and builds the binding only after all twenty-one lookups
 * succeed. The first lookup that returns null ends binding with a NullPointerException naming that
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventFeedbackBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final BjnButton btnSubmitFeedback;

  @NonNull
  public final BjnInputEditText etFeedbackAdditionalDetail;

  /**
   * Same object as root: bind assigns the root view here rather than searching for a child.
   */
  @NonNull
  public final NestedScrollView eventFeedbackScreen;

  @NonNull
  public final Group grpSubmit;

  @NonNull
  public final BjnImageView ivCloseEventFeedBackScreen;

  @NonNull
  public final BjnInputTextLayout layoutFeedbackAdditionalDetail;

  /**
   * A ConstraintLayout Flow is a virtual helper that positions the views it references rather than
   * containing them, so each rating view is still bound on its own by id.
   */
  @NonNull
  public final Flow ratingBar;

  @NonNull
  public final BjnTextView ratingEight;

  @NonNull
  public final BjnTextView ratingFive;

  @NonNull
  public final BjnTextView ratingFour;

  @NonNull
  public final BjnTextView ratingNine;

  @NonNull
  public final BjnTextView ratingOne;

  @NonNull
  public final BjnTextView ratingSeven;

  @NonNull
  public final BjnTextView ratingSix;

  @NonNull
  public final BjnTextView ratingTen;

  @NonNull
  public final BjnTextView ratingThree;

  @NonNull
  public final BjnTextView ratingTwo;

  @NonNull
  public final BjnTextView ratingZero;

  @NonNull
  public final BjnTextView tvFeedbackDesc;

  @NonNull
  public final BjnTextView tvLikely;

  @NonNull
  public final BjnTextView tvNotLikely;

  /**
   * Form with no parent: the root's own layout parameters are not resolved against any parent, and
   * it is not attached anywhere.
   */
  @NonNull
  public static EventFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must be a NestedScrollView; bind casts it twice and fails with
    // ClassCastException otherwise.
    View root = inflater.inflate(R.layout.event_feedback, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Arguments are positional, and fourteen of them share the BjnTextView type, so swapping two
   * rating views still compiles but binds the wrong labels; keep this order in step with the call
   * at the end of bind.
   */
  public EventFeedbackBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline appBarGuideLine, @NonNull BjnButton btnSubmitFeedback,
      @NonNull BjnInputEditText etFeedbackAdditionalDetail,
      @NonNull NestedScrollView eventFeedbackScreen, @NonNull Group grpSubmit,
      @NonNull BjnImageView ivCloseEventFeedBackScreen,
      @NonNull BjnInputTextLayout layoutFeedbackAdditionalDetail, @NonNull Flow ratingBar,
      @NonNull BjnTextView ratingEight, @NonNull BjnTextView ratingFive,
      @NonNull BjnTextView ratingFour, @NonNull BjnTextView ratingNine,
      @NonNull BjnTextView ratingOne, @NonNull BjnTextView ratingSeven,
      @NonNull BjnTextView ratingSix, @NonNull BjnTextView ratingTen,
      @NonNull BjnTextView ratingThree, @NonNull BjnTextView ratingTwo,
      @NonNull BjnTextView ratingZero, @NonNull BjnTextView tvFeedbackDesc,
      @NonNull BjnTextView tvLikely, @NonNull BjnTextView tvNotLikely) {
    this.root = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.btnSubmitFeedback = btnSubmitFeedback;
    this.etFeedbackAdditionalDetail = etFeedbackAdditionalDetail;
    this.eventFeedbackScreen = eventFeedbackScreen;
    this.grpSubmit = grpSubmit;
    this.ivCloseEventFeedBackScreen = ivCloseEventFeedBackScreen;
    this.layoutFeedbackAdditionalDetail = layoutFeedbackAdditionalDetail;
    this.ratingBar = ratingBar;
    this.ratingEight = ratingEight;
    this.ratingFive = ratingFive;
    this.ratingFour = ratingFour;
    this.ratingNine = ratingNine;
    this.ratingOne = ratingOne;
    this.ratingSeven = ratingSeven;
    this.ratingSix = ratingSix;
    this.ratingTen = ratingTen;
    this.ratingThree = ratingThree;
    this.ratingTwo = ratingTwo;
    this.ratingZero = ratingZero;
    this.tvFeedbackDesc = tvFeedbackDesc;
    this.tvLikely = tvLikely;
    this.tvNotLikely = tvNotLikely;
  }

  @NonNull
  public static EventFeedbackBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the error path can report whichever one failed; no
    // lookup runs after the first failure.
    int id;
    missingId: {
      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.btnSubmitFeedback;
      BjnButton btnSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.etFeedbackAdditionalDetail;
      BjnInputEditText etFeedbackAdditionalDetail = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackAdditionalDetail == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no break, so this step cannot end binding; a root
      // of any type other than NestedScrollView throws ClassCastException here.
      NestedScrollView eventFeedbackScreen = (NestedScrollView) rootView;

      id = R.id.grpSubmit;
      Group grpSubmit = ViewBindings.findChildViewById(rootView, id);
      if (grpSubmit == null) {
        break missingId;
      }

      id = R.id.ivCloseEventFeedBackScreen;
      BjnImageView ivCloseEventFeedBackScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEventFeedBackScreen == null) {
        break missingId;
      }

      id = R.id.layoutFeedbackAdditionalDetail;
      BjnInputTextLayout layoutFeedbackAdditionalDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackAdditionalDetail == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      Flow ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Rating views are looked up in the alphabetical order of their names, not numeric order:
      // Eight, Five, Four, Nine, One, Seven, Six, Ten, Three, Two, Zero. If both ratingTwo and
      // ratingEight were missing, the error would name ratingEight, since it is checked first.
      id = R.id.ratingEight;
      BjnTextView ratingEight = ViewBindings.findChildViewById(rootView, id);
      if (ratingEight == null) {
        break missingId;
      }

      id = R.id.ratingFive;
      BjnTextView ratingFive = ViewBindings.findChildViewById(rootView, id);
      if (ratingFive == null) {
        break missingId;
      }

      id = R.id.ratingFour;
      BjnTextView ratingFour = ViewBindings.findChildViewById(rootView, id);
      if (ratingFour == null) {
        break missingId;
      }

      id = R.id.ratingNine;
      BjnTextView ratingNine = ViewBindings.findChildViewById(rootView, id);
      if (ratingNine == null) {
        break missingId;
      }

      id = R.id.ratingOne;
      BjnTextView ratingOne = ViewBindings.findChildViewById(rootView, id);
      if (ratingOne == null) {
        break missingId;
      }

      id = R.id.ratingSeven;
      BjnTextView ratingSeven = ViewBindings.findChildViewById(rootView, id);
      if (ratingSeven == null) {
        break missingId;
      }

      id = R.id.ratingSix;
      BjnTextView ratingSix = ViewBindings.findChildViewById(rootView, id);
      if (ratingSix == null) {
        break missingId;
      }

      id = R.id.ratingTen;
      BjnTextView ratingTen = ViewBindings.findChildViewById(rootView, id);
      if (ratingTen == null) {
        break missingId;
      }

      id = R.id.ratingThree;
      BjnTextView ratingThree = ViewBindings.findChildViewById(rootView, id);
      if (ratingThree == null) {
        break missingId;
      }

      id = R.id.ratingTwo;
      BjnTextView ratingTwo = ViewBindings.findChildViewById(rootView, id);
      if (ratingTwo == null) {
        break missingId;
      }

      id = R.id.ratingZero;
      BjnTextView ratingZero = ViewBindings.findChildViewById(rootView, id);
      if (ratingZero == null) {
        break missingId;
      }

      // The three remaining text views come last, so a missing one is reported only when every
      // rating view was found.
      id = R.id.tvFeedbackDesc;
      BjnTextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.tvLikely;
      BjnTextView tvLikely = ViewBindings.findChildViewById(rootView, id);
      if (tvLikely == null) {
        break missingId;
      }

      id = R.id.tvNotLikely;
      BjnTextView tvNotLikely = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLikely == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view, so every @NonNull field ends up
      // non-null; the root is passed twice, as root and as eventFeedbackScreen.
      return new EventFeedbackBinding((NestedScrollView) rootView, appBarGuideLine,
          btnSubmitFeedback, etFeedbackAdditionalDetail, eventFeedbackScreen, grpSubmit,
          ivCloseEventFeedBackScreen, layoutFeedbackAdditionalDetail, ratingBar, ratingEight,
          ratingFive, ratingFour, ratingNine, ratingOne, ratingSeven, ratingSix, ratingTen,
          ratingThree, ratingTwo, ratingZero, tvFeedbackDesc, tvLikely, tvNotLikely);
    }
    // The message carries the failing id's full resource name, for example one ending in
    // id/tvLikely when tvLikely is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
