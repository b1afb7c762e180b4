/*
 * Binds the notes layout: an image, a note text and a label text inside a ConstraintLayout root,
 * which is also exposed as notesRootLayout. inflate creates the tree and passes its root to bind.
 * bind resolves the three children in order and throws with the resource name of the first missing
 * id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class NotesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivNotes;

  /**
   * The same object as rootView, because bind passes the one cast root for both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout notesRootLayout;

  @NonNull
  public final BjnTextView tvNotes;

  @NonNull
  public final BjnTextView tvNotesLabel;

  /**
   * Parameter order differs from field order: notesRootLayout comes second, before ivNotes. Direct
   * callers must follow this signature, not the field list.
   */
  public NotesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout notesRootLayout,
      @NonNull BjnImageView ivNotes, @NonNull BjnTextView tvNotes,
      @NonNull BjnTextView tvNotesLabel) {
    this.rootView = rootView;
    this.ivNotes = ivNotes;
    this.notesRootLayout = notesRootLayout;
    this.tvNotes = tvNotes;
    this.tvNotesLabel = tvNotesLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching while still using the parent for layout params. The
    // addView below does the attaching only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivNotes;
      BjnImageView ivNotes = ViewBindings.findChildViewById(rootView, id);
      if (ivNotes == null) {
        break missingId;
      }

      // The cast runs after ivNotes is found but before tvNotes is looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here, even if later children are missing.
      ConstraintLayout notesRootLayout = (ConstraintLayout) rootView;

      id = R.id.tvNotes;
      BjnTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvNotesLabel;
      BjnTextView tvNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesLabel == null) {
        break missingId;
      }

      return new NotesBinding((ConstraintLayout) rootView, notesRootLayout, ivNotes, tvNotes,
          tvNotesLabel);
    }
    // id holds the last lookup attempted, which is the one that failed, so the message names that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
