/*
 * Binds the live_interpretation_settings layout, a ConstraintLayout whose children include
 * guidelines, a language RecyclerView, an original-audio switch with its group, and several text,
 * image and button views. The inflate overloads create the view tree and pass it to bind. Bind
 * resolves each child by id, stops at the first one that is absent, and stores the results in
 * final fields. Views are therefore looked up once per inflation rather than at each use.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LiveInterpretationSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guidelines are ordinary child views with ids, so bind requires them exactly like the visible
   * views and fails if any one of them is missing.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnButton btnLanguageSelectionDone;

  /**
   * A ConstraintLayout Group also has its own id in the tree, so bind looks it up like any other
   * child and treats its absence as fatal.
   */
  @NonNull
  public final Group grpLowAudioOption;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final RecyclerView languageListRcv;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final BjnSwitch lowVolOriginalAudioSwitch;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Typed as plain View, so bind applies no cast here and accepts any view class that carries this
   * id.
   */
  @NonNull
  public final View titleSeperator;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvListenToOriginalAudio;

  @NonNull
  public final BjnTextView tvSelectLanguageTitle;

  public LiveInterpretationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull BjnButton btnLanguageSelectionDone,
      @NonNull Group grpLowAudioOption, @NonNull BjnImageView ivClose,
      @NonNull RecyclerView languageListRcv, @NonNull Guideline leftGuideLine,
      @NonNull BjnSwitch lowVolOriginalAudioSwitch, @NonNull Guideline rightGuideLine,
      @NonNull View titleSeperator, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvListenToOriginalAudio, @NonNull BjnTextView tvSelectLanguageTitle) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnLanguageSelectionDone = btnLanguageSelectionDone;
    this.grpLowAudioOption = grpLowAudioOption;
    this.ivClose = ivClose;
    this.languageListRcv = languageListRcv;
    this.leftGuideLine = leftGuideLine;
    this.lowVolOriginalAudioSwitch = lowVolOriginalAudioSwitch;
    this.rightGuideLine = rightGuideLine;
    this.titleSeperator = titleSeperator;
    this.topGuideLine = topGuideLine;
    this.tvListenToOriginalAudio = tvListenToOriginalAudio;
    this.tvSelectLanguageTitle = tvSelectLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveInterpretationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveInterpretationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.live_interpretation_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveInterpretationSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id last assigned is still readable after a break
    // leaves it.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the first in this sequence is named in the error.
      id = R.id.bottomGuideLine;
      // A view with this id but a different class fails this cast with ClassCastException, not
      // with the missing-view error below.
      Guideline bottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnLanguageSelectionDone;
      BjnButton btnLanguageSelectionDone = (BjnButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageSelectionDone == null) {
        break missingId;
      }

      id = R.id.grpLowAudioOption;
      Group grpLowAudioOption = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpLowAudioOption == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.languageListRcv;
      RecyclerView languageListRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageListRcv == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.lowVolOriginalAudioSwitch;
      BjnSwitch lowVolOriginalAudioSwitch = (BjnSwitch) ViewBindings.findChildViewById(rootView, id);
      if (lowVolOriginalAudioSwitch == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.titleSeperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvListenToOriginalAudio;
      BjnTextView tvListenToOriginalAudio = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvListenToOriginalAudio == null) {
        break missingId;
      }

      id = R.id.tvSelectLanguageTitle;
      BjnTextView tvSelectLanguageTitle = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguageTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // fails here even after every child lookup has succeeded.
      return new LiveInterpretationSettingsBinding((ConstraintLayout) rootView, bottomGuideLine,
          btnLanguageSelectionDone, grpLowAudioOption, ivClose, languageListRcv, leftGuideLine,
          lowVolOriginalAudioSwitch, rightGuideLine, titleSeperator, topGuideLine,
          tvListenToOriginalAudio, tvSelectLanguageTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
