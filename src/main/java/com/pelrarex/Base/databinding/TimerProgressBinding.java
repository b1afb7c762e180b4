/*
 * Binds the timer_progress layout, a container holding a progress bar, two message text views and
 * a leave button. inflate builds the tree and passes its root to bind. bind looks up each child by
 * ID, reuses the root itself as dialogViewContainer and builds the holder. If a child is missing,
 * it throws NullPointerException naming that ID, and the holder's fields are fixed after that
 * single pass.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TimerProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnLeave;

  /**
   * Same object as rootView, since bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout dialogViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BjnTextView tvMessage;

  @NonNull
  public final BjnTextView tvMessageDetail;

  public TimerProgressBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnLeave,
      @NonNull ConstraintLayout dialogViewContainer, @NonNull ProgressBar progressBar,
      @NonNull BjnTextView tvMessage, @NonNull BjnTextView tvMessageDetail) {
    this.rootView = rootView;
    this.btnLeave = btnLeave;
    this.dialogViewContainer = dialogViewContainer;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
    this.tvMessageDetail = tvMessageDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. Attachment follows by hand, so bind gets this layout's root.
    View root = inflater.inflate(R.layout.timer_progress, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID, so a break leaves id pointing at the first absent view.
    missingId: {
      id = R.id.btnLeave;
      BjnButton btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      // The root owns this ID, and findChildViewById searches only below the root, so the root is
      // cast. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout dialogViewContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      BjnTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageDetail;
      BjnTextView tvMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDetail == null) {
        break missingId;
      }

      return new TimerProgressBinding((ConstraintLayout) rootView, btnLeave, dialogViewContainer,
          progressBar, tvMessage, tvMessageDetail);
    }
    // For example, if tvMessageDetail is absent, the message ends with
    // com.pelrarex.Base:id/tvMessageDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
