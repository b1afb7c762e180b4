/*
 * Gives typed access to the collab_board layout: a ConstraintLayout root holding a frame for the
 * web content, a loader background, loader text and image, and two constraint Groups. bind walks
 * the children inside a labeled block, checking each lookup as it goes; the first miss breaks out
 * to the code after the block, which reports that view, while reaching the end of the block
 * returns the finished binding. The root itself is exposed twice, as rootView and as
 * collabboardroot.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CollabBoardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout collabBoardWebView;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout collabboardroot;

  @NonNull
  public final View loaderBackground;

  @NonNull
  public final BjnTextView loaderText;

  @NonNull
  public final Group webViewGroup;

  @NonNull
  public final BjnImageView webViewLoaderImage;
  @NonNull
  public final Group webViewLoadingView;

  @NonNull
  public final ConstraintLayout rootView;

  public CollabBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collabBoardWebView, @NonNull ConstraintLayout collabboardroot,
      @NonNull View loaderBackground, @NonNull BjnTextView loaderText, @NonNull Group webViewGroup,
      @NonNull BjnImageView webViewLoaderImage, @NonNull Group webViewLoadingView) {
    this.rootView = rootView;
    this.collabBoardWebView = collabBoardWebView;
    this.collabboardroot = collabboardroot;
    this.loaderBackground = loaderBackground;
    this.loaderText = loaderText;
    this.webViewGroup = webViewGroup;
    this.webViewLoaderImage = webViewLoaderImage;
    this.webViewLoadingView = webViewLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollabBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollabBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params; the addView below attaches,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.collab_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollabBoardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last tried id after a break.
    int id;
    missingId: {
      id = R.id.collabBoardWebView;
      FrameLayout collabBoardWebView = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardWebView == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a non-ConstraintLayout root that has
      // collabBoardWebView throws ClassCastException here, while one without it gets the
      // missing-view error.
      ConstraintLayout collabboardroot = (ConstraintLayout) rootView;

      id = R.id.loaderBackground;
      // Taken as a plain View, so any view type carrying this id is accepted.
      View loaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (loaderBackground == null) {
        break missingId;
      }

      id = R.id.loaderText;
      BjnTextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.webViewGroup;
      Group webViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (webViewGroup == null) {
        break missingId;
      }

      id = R.id.webViewLoaderImage;
      BjnImageView webViewLoaderImage = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoaderImage == null) {
        break missingId;
      }

      id = R.id.webViewLoadingView;
      Group webViewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoadingView == null) {
        break missingId;
      }

      return new CollabBoardBinding((ConstraintLayout) rootView, collabBoardWebView,
          collabboardroot, loaderBackground, loaderText, webViewGroup, webViewLoaderImage,
          webViewLoadingView);
    }
    // Runs only after a break; for example, if loaderText is absent, id is R.id.loaderText and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
