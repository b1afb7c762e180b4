/*
 * Holds typed references to the changing_language_success layout. It covers an image view, a title
 * text view and the ConstraintLayout root. inflate creates the view and forwards it to bind. bind
 * looks up the image and then the title by id and casts the root. A missing child raises a
 * NullPointerException naming the first id not found, so a bound instance never carries a null
 * child.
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

/**
 * View binding for res/layout/changing_language_success.xml
 */
public final class ChangingLanguageSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView imgLanguageSelectionSuccess;

  @NonNull
  public final BjnTextView tvUploadedTitle;

  @NonNull
  public static ChangingLanguageSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangingLanguageSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The optional addView afterward means bind always receives this
    // layout's root, and attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.changing_language_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public ChangingLanguageSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView imgLanguageSelectionSuccess, @NonNull BjnTextView tvUploadedTitle) {
    this.rootView = rootView;
    this.imgLanguageSelectionSuccess = imgLanguageSelectionSuccess;
    this.tvUploadedTitle = tvUploadedTitle;
  }

  @NonNull
  public static ChangingLanguageSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves the missing view's id for the message
    // below. For example, a missing tvUploadedTitle is reported only after
    // imgLanguageSelectionSuccess was found.
    missingId: {
      id = R.id.imgLanguageSelectionSuccess;
      BjnImageView imgLanguageSelectionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageSelectionSuccess == null) {
        break missingId;
      }

      id = R.id.tvUploadedTitle;
      BjnTextView tvUploadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedTitle == null) {
        break missingId;
      }

      // The root cast happens only once both children exist. A wrong root type gives
      // ClassCastException, not the missing-view exception.
      return new ChangingLanguageSuccessBinding((ConstraintLayout) rootView,
          imgLanguageSelectionSuccess, tvUploadedTitle);
    }
    // Reached only by a break from the block above; the message carries the resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
