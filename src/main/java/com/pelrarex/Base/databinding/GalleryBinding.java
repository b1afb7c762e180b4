/*
 * Binds the gallery layout's views to typed fields so callers can reach them without doing their
 * own lookups. Either inflate overload inflates R.layout.gallery, attaches the result to a parent
 * if asked, and hands the root to bind. bind finds each required child by id and builds the
 * instance, or throws naming the first id it could not find. The fields are final and set once by
 * the constructor, and getRoot returns the same root view bind was given.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class GalleryBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to ConstraintLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView albumTitle;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BjnButton btnUpload;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnImageView ivBack;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  /**
   * Stores the given views as they are, with no null checks of its own. bind is the path that
   * makes sure each one was found before calling this.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView albumTitle,
      @NonNull Guideline appBarGuideLine, @NonNull View bottomDivider,
      @NonNull BjnButton btnUpload, @NonNull Guideline endGuideLine, @NonNull BjnImageView ivBack,
      @NonNull RecyclerView rvImages, @NonNull Guideline startGuideLine, @NonNull BjnTextView title,
      @NonNull View titleDivider) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.appBarGuideLine = appBarGuideLine;
    this.bottomDivider = bottomDivider;
    this.btnUpload = btnUpload;
    this.endGuideLine = endGuideLine;
    this.ivBack = ivBack;
    this.rvImages = rvImages;
    this.startGuideLine = startGuideLine;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. The flag is always false,
    // so the inflater never attaches the root. Attaching happens on the next lines, and
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block past the return. Reaching the code after the
    // block therefore means id holds the first missing view, and the later views were never looked
    // up.
    missingId: {
      id = R.id.albumTitle;
      BjnTextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      BjnButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // Reached only when all ten child lookups found a view. The cast needs the layout's root to
      // be a ConstraintLayout.
      return new GalleryBinding((ConstraintLayout) rootView, albumTitle, appBarGuideLine,
          bottomDivider, btnUpload, endGuideLine, ivBack, rvImages, startGuideLine, title,
          titleDivider);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/rvImages if
    // the list was missing, so the NullPointerException names the element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
