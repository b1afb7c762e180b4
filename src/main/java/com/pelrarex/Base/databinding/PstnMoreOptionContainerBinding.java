/*
 * Binds the pstn_more_option_container layout: two Barriers, three FragmentContainerViews, two
 * separator Views and a title text view below a ConstraintLayout root. inflate builds the tree and
 * hands its root to bind. bind finds all eight children by id in field order, throws on the first
 * one missing, and otherwise constructs the binding. This class only looks the views up; which
 * fragments fill the containers is decided by the code that uses the fields.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PstnMoreOptionContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier positions itself from the views it references and draws nothing. It still needs its id
   * found, so a layout that drops either barrier makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierTop;

  /**
   * FragmentContainerView hosts fragments that a FragmentManager places under its id. The field
   * gives the container view, not the fragment inside it.
   */
  @NonNull
  public final FragmentContainerView containerCallMe;

  @NonNull
  public final FragmentContainerView containerDialIn;

  @NonNull
  public final FragmentContainerView containerPstnDialCallMe;

  @NonNull
  public final View joinOptionSeparator;

  @NonNull
  public final View joinOptionSeparatorTop;

  @NonNull
  public final BjnTextView tvSwitchAudioTitle;

  /**
   * Types repeat across parameters: three FragmentContainerView, two Barrier and two View.
   * Arguments passed out of order compile and silently mix up containers or separators, so bind
   * must keep this sequence.
   */
  public PstnMoreOptionContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrierTop,
      @NonNull FragmentContainerView containerCallMe,
      @NonNull FragmentContainerView containerDialIn,
      @NonNull FragmentContainerView containerPstnDialCallMe, @NonNull View joinOptionSeparator,
      @NonNull View joinOptionSeparatorTop, @NonNull BjnTextView tvSwitchAudioTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierTop = barrierTop;
    this.containerCallMe = containerCallMe;
    this.containerDialIn = containerDialIn;
    this.containerPstnDialCallMe = containerPstnDialCallMe;
    this.joinOptionSeparator = joinOptionSeparator;
    this.joinOptionSeparatorTop = joinOptionSeparatorTop;
    this.tvSwitchAudioTitle = tvSwitchAudioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PstnMoreOptionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PstnMoreOptionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps both paths the same.
    // attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.pstn_more_option_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PstnMoreOptionContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.containerCallMe;
      FragmentContainerView containerCallMe = ViewBindings.findChildViewById(rootView, id);
      if (containerCallMe == null) {
        break missingId;
      }

      id = R.id.containerDialIn;
      FragmentContainerView containerDialIn = ViewBindings.findChildViewById(rootView, id);
      if (containerDialIn == null) {
        break missingId;
      }

      id = R.id.containerPstnDialCallMe;
      FragmentContainerView containerPstnDialCallMe = ViewBindings.findChildViewById(rootView, id);
      if (containerPstnDialCallMe == null) {
        break missingId;
      }

      id = R.id.joinOptionSeparator;
      View joinOptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (joinOptionSeparator == null) {
        break missingId;
      }

      id = R.id.joinOptionSeparatorTop;
      View joinOptionSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (joinOptionSeparatorTop == null) {
        break missingId;
      }

      id = R.id.tvSwitchAudioTitle;
      BjnTextView tvSwitchAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAudioTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root of another type gives
      // ClassCastException here instead of the missing-view message.
      return new PstnMoreOptionContainerBinding((ConstraintLayout) rootView, barrier, barrierTop,
          containerCallMe, containerDialIn, containerPstnDialCallMe, joinOptionSeparator,
          joinOptionSeparatorTop, tvSwitchAudioTitle);
    }
    // For example, if barrier, barrierTop and containerCallMe are found but containerDialIn is
    // not, id is R.id.containerDialIn. The message names it, and the remaining four lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
