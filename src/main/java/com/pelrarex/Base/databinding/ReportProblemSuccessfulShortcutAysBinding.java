/*
 * Binds the report_problem_successful_shortcut_ays layout. It has the same three child IDs and
 * field types as ReportProblemSuccessfulBinding but inflates a different layout resource, so for a
 * given view the two bindings cannot be swapped. inflate creates the view tree and hands it to
 * bind. bind resolves imgUploaded, tvUploadedSubtitle and tvUploadedTitle in that order and stops
 * at the first one that is missing.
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

public final class ReportProblemSuccessfulShortcutAysBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnImageView imgUploaded;

  @NonNull
  public final BjnTextView tvUploadedSubtitle;

  @NonNull
  public final BjnTextView tvUploadedTitle;

  public ReportProblemSuccessfulShortcutAysBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView imgUploaded, @NonNull BjnTextView tvUploadedSubtitle,
      @NonNull BjnTextView tvUploadedTitle) {
    this.root = rootView;
    this.imgUploaded = imgUploaded;
    this.tvUploadedSubtitle = tvUploadedSubtitle;
    this.tvUploadedTitle = tvUploadedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutAysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutAysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true; it is added by hand next,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.report_problem_successful_shortcut_ays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutAysBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the error path can report exactly which view was
    // absent.
    int id;
    missingId: {
      id = R.id.imgUploaded;
      // Each lookup is checked before the next one starts, so a layout missing several views
      // reports only the first in this order; for example, imgUploaded is reported before
      // tvUploadedTitle.
      BjnImageView imgUploaded = ViewBindings.findChildViewById(rootView, id);
      if (imgUploaded == null) {
        break missingId;
      }

      id = R.id.tvUploadedSubtitle;
      BjnTextView tvUploadedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUploadedTitle;
      BjnTextView tvUploadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported ahead of
      // a wrong root type.
      return new ReportProblemSuccessfulShortcutAysBinding((ConstraintLayout) rootView, imgUploaded,
          tvUploadedSubtitle, tvUploadedTitle);
    }
    // The numeric ID becomes a name such as package:id/tvUploadedTitle, which is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
