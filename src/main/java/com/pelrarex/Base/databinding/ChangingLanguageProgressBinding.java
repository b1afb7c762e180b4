/*
 * Holds typed references to the changing_language_progress layout. It covers a text view, a
 * BjnProgressBar and the ConstraintLayout root. inflate creates the view and passes it to bind.
 * bind looks up the two children by id and casts the root. If either child is absent, it throws a
 * NullPointerException naming that id, so a bound instance always has both children.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * View binding for res/layout/changing_language_progress.xml
 */
public final class ChangingLanguageProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvProgress;

  @NonNull
  public final BjnProgressBar uploadProgress;

  @NonNull
  public static ChangingLanguageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangingLanguageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent separately, so bind gets the layout root itself. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.changing_language_progress, parent, false);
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

  public ChangingLanguageProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvProgress, @NonNull BjnProgressBar uploadProgress) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.uploadProgress = uploadProgress;
  }

  @NonNull
  public static ChangingLanguageProgressBinding bind(@NonNull View rootView) {
    int id;
    // tvProgress is checked before uploadProgress. When both are missing, the message names
    // tvProgress.
    missingId: {
      id = R.id.tvProgress;
      BjnTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      BjnProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new ChangingLanguageProgressBinding((ConstraintLayout) rootView, tvProgress,
          uploadProgress);
    }
    // id still holds the failed lookup's id. getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
