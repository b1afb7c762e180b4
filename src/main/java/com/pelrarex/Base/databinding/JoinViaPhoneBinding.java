/*
 * Exposes the views of the join_via_phone layout as typed final fields: a barrier, two guidelines,
 * text views, input layouts with edit texts, a radio group with three radio buttons, a plain view
 * and a nested ConstraintLayout. inflate builds the tree from the layout and passes its root to
 * bind. bind fetches each required child by id in field order and stops with an exception at the
 * first absent one. The fields are set once in the constructor, and getRoot returns the root
 * ConstraintLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class JoinViaPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BjnInputTextLayout binPhoneNumber;

  @NonNull
  public final BjnInputEditText callMeCountryCode;

  /**
   * A nested ConstraintLayout found by id, distinct from the root. The other children are still
   * looked up from the root, not from this view.
   */
  @NonNull
  public final ConstraintLayout clCallMePhone;

  /**
   * Aliases rootView, because bind fills it with the cast root rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout clJoinViaPhoneRoot;

  @NonNull
  public final BjnInputTextLayout countryCodeLayout;

  @NonNull
  public final BjnInputEditText etPhoneNumber;

  @NonNull
  public final BjnImageView ivBackIcon;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * The group and its three buttons are each fetched separately by id, so the buttons are
   * available as fields without querying the group.
   */
  @NonNull
  public final RadioGroup radioGroupJoinPhone;

  @NonNull
  public final BjnRadioButton rbAlwaysAsk;

  @NonNull
  public final BjnRadioButton rbCallMe;

  @NonNull
  public final BjnRadioButton rbDialIn;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView title;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvDefaultOptionCalling;

  @NonNull
  public final BjnTextView tvSave;

  public JoinViaPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull BjnInputTextLayout binPhoneNumber, @NonNull BjnInputEditText callMeCountryCode,
      @NonNull ConstraintLayout clCallMePhone, @NonNull ConstraintLayout clJoinViaPhoneRoot,
      @NonNull BjnInputTextLayout countryCodeLayout, @NonNull BjnInputEditText etPhoneNumber,
      @NonNull BjnImageView ivBackIcon, @NonNull Guideline leftGuideLine,
      @NonNull RadioGroup radioGroupJoinPhone, @NonNull BjnRadioButton rbAlwaysAsk,
      @NonNull BjnRadioButton rbCallMe, @NonNull BjnRadioButton rbDialIn,
      @NonNull Guideline rightGuideLine, @NonNull BjnTextView title, @NonNull View titleDivider,
      @NonNull BjnTextView tvDefaultOptionCalling, @NonNull BjnTextView tvSave) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.binPhoneNumber = binPhoneNumber;
    this.callMeCountryCode = callMeCountryCode;
    this.clCallMePhone = clCallMePhone;
    this.clJoinViaPhoneRoot = clJoinViaPhoneRoot;
    this.countryCodeLayout = countryCodeLayout;
    this.etPhoneNumber = etPhoneNumber;
    this.ivBackIcon = ivBackIcon;
    this.leftGuideLine = leftGuideLine;
    this.radioGroupJoinPhone = radioGroupJoinPhone;
    this.rbAlwaysAsk = rbAlwaysAsk;
    this.rbCallMe = rbCallMe;
    this.rbDialIn = rbDialIn;
    this.rightGuideLine = rightGuideLine;
    this.title = title;
    this.titleDivider = titleDivider;
    this.tvDefaultOptionCalling = tvDefaultOptionCalling;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinViaPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinViaPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lends layout parameters. The addView
    // below attaches when asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.join_via_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinViaPhoneBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.barrier;
      // Every lookup below follows one pattern: record the id first, then search. A break
      // therefore leaves id naming the view that was not found.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.binPhoneNumber;
      BjnInputTextLayout binPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (binPhoneNumber == null) {
        break missingId;
      }

      id = R.id.callMeCountryCode;
      BjnInputEditText callMeCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (callMeCountryCode == null) {
        break missingId;
      }

      id = R.id.clCallMePhone;
      ConstraintLayout clCallMePhone = ViewBindings.findChildViewById(rootView, id);
      if (clCallMePhone == null) {
        break missingId;
      }

      // The root is cast here, between the clCallMePhone and countryCodeLayout lookups. A root of
      // another type throws ClassCastException once the first four ids are found, not the
      // missing-view error.
      ConstraintLayout clJoinViaPhoneRoot = (ConstraintLayout) rootView;

      id = R.id.countryCodeLayout;
      BjnInputTextLayout countryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeLayout == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      BjnInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      BjnImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.radioGroupJoinPhone;
      RadioGroup radioGroupJoinPhone = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupJoinPhone == null) {
        break missingId;
      }

      id = R.id.rbAlwaysAsk;
      BjnRadioButton rbAlwaysAsk = ViewBindings.findChildViewById(rootView, id);
      if (rbAlwaysAsk == null) {
        break missingId;
      }

      id = R.id.rbCallMe;
      BjnRadioButton rbCallMe = ViewBindings.findChildViewById(rootView, id);
      if (rbCallMe == null) {
        break missingId;
      }

      id = R.id.rbDialIn;
      BjnRadioButton rbDialIn = ViewBindings.findChildViewById(rootView, id);
      if (rbDialIn == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvDefaultOptionCalling;
      BjnTextView tvDefaultOptionCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultOptionCalling == null) {
        break missingId;
      }

      id = R.id.tvSave;
      BjnTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and clJoinViaPhoneRoot end up as the same
      // object.
      return new JoinViaPhoneBinding((ConstraintLayout) rootView, barrier, binPhoneNumber,
          callMeCountryCode, clCallMePhone, clJoinViaPhoneRoot, countryCodeLayout, etPhoneNumber,
          ivBackIcon, leftGuideLine, radioGroupJoinPhone, rbAlwaysAsk, rbCallMe, rbDialIn,
          rightGuideLine, title, titleDivider, tvDefaultOptionCalling, tvSave);
    }
    // Reached only through a break, when id holds the last id assigned. If etPhoneNumber is the
    // first absent view, the five lookups before it succeeded and the message names etPhoneNumber.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view with a NullPointerException whose message ends with the resource
    // name, in the package:id/entry form that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
