/*
 * Holds typed references into lbm_preference_fragment: a ConstraintLayout root containing a
 * switch, a RadioGroup, two radio buttons and a description text view. inflate creates the tree
 * and passes it to bind. bind resolves the five children in a fixed order and returns an instance
 * only when all are present; otherwise it throws a NullPointerException carrying the missing id's
 * resource name. Callers then use the final fields directly, for example to read or set the switch
 * and the checked radio button.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LbmPreferenceFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnSwitch lbmMeetingSwitch;

  @NonNull
  public final BjnRadioButton radioButtonAlways;

  @NonNull
  public final BjnRadioButton radioButtonCellular;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final BjnTextView tvMeetingPrefDescription;

  public LbmPreferenceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnSwitch lbmMeetingSwitch, @NonNull BjnRadioButton radioButtonAlways,
      @NonNull BjnRadioButton radioButtonCellular, @NonNull RadioGroup radioGroup,
      @NonNull BjnTextView tvMeetingPrefDescription) {
    this.rootView = rootView;
    this.lbmMeetingSwitch = lbmMeetingSwitch;
    this.radioButtonAlways = radioButtonAlways;
    this.radioButtonCellular = radioButtonCellular;
    this.radioGroup = radioGroup;
    this.tvMeetingPrefDescription = tvMeetingPrefDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbmPreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbmPreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false ensures the returned View is the layout root. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.lbm_preference_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbmPreferenceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbmMeetingSwitch;
      BjnSwitch lbmMeetingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lbmMeetingSwitch == null) {
        break missingId;
      }

      // The radio buttons are looked up from rootView like every other child, so they resolve
      // whether or not they are nested inside radioGroup in the layout.
      id = R.id.radioButtonAlways;
      BjnRadioButton radioButtonAlways = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAlways == null) {
        break missingId;
      }

      id = R.id.radioButtonCellular;
      BjnRadioButton radioButtonCellular = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCellular == null) {
        break missingId;
      }

      // radioGroup is checked after both buttons, so when the group and a button are both missing,
      // the button's id is the one reported.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvMeetingPrefDescription;
      BjnTextView tvMeetingPrefDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingPrefDescription == null) {
        break missingId;
      }

      return new LbmPreferenceFragmentBinding((ConstraintLayout) rootView, lbmMeetingSwitch,
          radioButtonAlways, radioButtonCellular, radioGroup, tvMeetingPrefDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
