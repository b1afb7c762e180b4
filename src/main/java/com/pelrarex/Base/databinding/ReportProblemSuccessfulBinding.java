/*
 * Binds the report_problem_successful layout, a ConstraintLayout root holding one BjnImageView and
 * two BjnTextView children, which are exposed as final fields. Both inflate overloads end in bind.
 * bind looks up each child by ID in a fixed order, then either builds the binding or throws an
 * exception naming the first ID it could not find. The object only holds references and does not
 * change the views.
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

public final class ReportProblemSuccessfulBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnImageView imgUploaded;

  @NonNull
  public final BjnTextView tvUploadedSubtitle;

  @NonNull
  public final BjnTextView tvUploadedTitle;

  public ReportProblemSuccessfulBinding(@NonNull ConstraintLayout rootView,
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
  public static ReportProblemSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so parent here only provides layout parameters;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.report_problem_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemSuccessfulBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; the block cannot
    // complete normally because it ends in a return.
    missingId: {
      id = R.id.imgUploaded;
      // ViewBindings.findChildViewById searches among the children of rootView and returns null
      // when nothing with the ID is there.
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

      // All children are found before the root type is checked, so this cast throws
      // ClassCastException only when every child exists but the root is not a ConstraintLayout.
      return new ReportProblemSuccessfulBinding((ConstraintLayout) rootView, imgUploaded,
          tvUploadedSubtitle, tvUploadedTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
