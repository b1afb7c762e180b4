/*
 * Binds the closed_caption layout, a ConstraintLayout root containing one BjnTranscriptView with
 * id tvClosedCaption. inflate builds the hierarchy and hands it to bind, which finds that child
 * and wraps both views.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.transcriptview.BjnTranscriptView;

public final class ClosedCaptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTranscriptView tvClosedCaption;

  public ClosedCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTranscriptView tvClosedCaption) {
    this.rootView = rootView;
    this.tvClosedCaption = tvClosedCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.closed_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedCaptionBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labeled block has two outcomes: if the child is found,
    // return the binding; if not, fall through to the error.
    missingId: {
      id = R.id.tvClosedCaption;
      BjnTranscriptView tvClosedCaption =
          (BjnTranscriptView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedCaption == null) {
        break missingId;
      }

      return new ClosedCaptionBinding((ConstraintLayout) rootView, tvClosedCaption);
    }
    // Builds a readable message from the id's resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
