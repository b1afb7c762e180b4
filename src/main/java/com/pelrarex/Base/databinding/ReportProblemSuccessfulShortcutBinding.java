/*
 * Binds the report_problem_successful_shortcut layout. Unlike the other success layouts, it binds
 * only an image and a title and has no subtitle field. inflate builds the tree from the layout
 * resource and passes its root to bind. bind requires imgUploaded and then tvUploadedTitle and
 * throws when either is absent.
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

public final class ReportProblemSuccessfulShortcutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnImageView imgUploaded;

  @NonNull
  public final BjnTextView tvUploadedTitle;

  public ReportProblemSuccessfulShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView imgUploaded, @NonNull BjnTextView tvUploadedTitle) {
    this.root = rootView;
    this.imgUploaded = imgUploaded;
    this.tvUploadedTitle = tvUploadedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that parent only sets layout parameters; the addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.report_problem_successful_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemSuccessfulShortcutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.imgUploaded;
      BjnImageView imgUploaded = ViewBindings.findChildViewById(rootView, id);
      if (imgUploaded == null) {
        break missingId;
      }

      // Only two lookups happen here, so any other view in the layout is neither bound nor
      // checked.
      id = R.id.tvUploadedTitle;
      BjnTextView tvUploadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; this happens only
      // after both children have been found.
      return new ReportProblemSuccessfulShortcutBinding((ConstraintLayout) rootView, imgUploaded,
          tvUploadedTitle);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
