/*
 * Binds the joining_options layout: two fragment containers, two image views, a plain separator
 * view, a constraint Group and two text views, each held in a final field. inflate creates the
 * tree from the layout and passes its root to bind. bind finds the eight children by id in field
 * order and throws on the first that is absent. No field other than rootView refers to the root.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class JoiningOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The two containers are FragmentContainerViews; this binding only returns references to them
   * and adds no fragments.
   */
  @NonNull
  public final FragmentContainerView containerCallMe;

  @NonNull
  public final FragmentContainerView containerDialIn;

  @NonNull
  public final BjnImageView exitButtonForTalkback;

  @NonNull
  public final BjnImageView ivScreenShareOnly;

  /**
   * Typed as plain View, so any view type with the joinSeperator id passes the check in bind.
   */
  @NonNull
  public final View joinSeperator;

  @NonNull
  public final Group screenShareGroup;

  @NonNull
  public final BjnTextView tvJoinOptionsTitle;

  @NonNull
  public final BjnTextView tvScreenShareOnly;

  public JoiningOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerCallMe,
      @NonNull FragmentContainerView containerDialIn,
      @NonNull BjnImageView exitButtonForTalkback, @NonNull BjnImageView ivScreenShareOnly,
      @NonNull View joinSeperator, @NonNull Group screenShareGroup,
      @NonNull BjnTextView tvJoinOptionsTitle, @NonNull BjnTextView tvScreenShareOnly) {
    this.rootView = rootView;
    this.containerCallMe = containerCallMe;
    this.containerDialIn = containerDialIn;
    this.exitButtonForTalkback = exitButtonForTalkback;
    this.ivScreenShareOnly = ivScreenShareOnly;
    this.joinSeperator = joinSeperator;
    this.screenShareGroup = screenShareGroup;
    this.tvJoinOptionsTitle = tvJoinOptionsTitle;
    this.tvScreenShareOnly = tvScreenShareOnly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoiningOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoiningOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only. Attachment happens through addView, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.joining_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoiningOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing carries the id.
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

      id = R.id.exitButtonForTalkback;
      BjnImageView exitButtonForTalkback = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonForTalkback == null) {
        break missingId;
      }

      id = R.id.ivScreenShareOnly;
      BjnImageView ivScreenShareOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShareOnly == null) {
        break missingId;
      }

      id = R.id.joinSeperator;
      View joinSeperator = ViewBindings.findChildViewById(rootView, id);
      if (joinSeperator == null) {
        break missingId;
      }

      id = R.id.screenShareGroup;
      Group screenShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (screenShareGroup == null) {
        break missingId;
      }

      id = R.id.tvJoinOptionsTitle;
      BjnTextView tvJoinOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinOptionsTitle == null) {
        break missingId;
      }

      id = R.id.tvScreenShareOnly;
      BjnTextView tvScreenShareOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShareOnly == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout passes all eight lookups
      // and then fails with ClassCastException, rather than the missing-view error.
      return new JoiningOptionsBinding((ConstraintLayout) rootView, containerCallMe,
          containerDialIn, exitButtonForTalkback, ivScreenShareOnly, joinSeperator,
          screenShareGroup, tvJoinOptionsTitle, tvScreenShareOnly);
    }
    // Example: if only screenShareGroup and tvScreenShareOnly are absent, the break at
    // screenShareGroup stops the search, so the message names screenShareGroup only.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name, so the absent id is readable
    // in a stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
