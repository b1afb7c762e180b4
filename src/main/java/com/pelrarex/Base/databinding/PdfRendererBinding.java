/*
 * Binds the pdf_renderer layout to typed fields: two BjnButton, a ProgressBar, a BjnImageView and
 * a BjnTextView found by ID, plus the root ConstraintLayout held twice, as rootView and as
 * rootLayout. inflate builds the layout detached, attaches it only when asked, and hands it to
 * bind, which throws a NullPointerException naming the first missing ID.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PdfRendererBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton nextButton;

  @NonNull
  public final ProgressBar pdfLoader;

  @NonNull
  public final BjnImageView pdfPageView;

  @NonNull
  public final BjnButton previousButton;

  /**
   * Refers to the very same object as rootView, not to a separate child; bind fills both from
   * casts of the one root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnTextView tvLabel;

  public PdfRendererBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton nextButton,
      @NonNull ProgressBar pdfLoader, @NonNull BjnImageView pdfPageView,
      @NonNull BjnButton previousButton, @NonNull ConstraintLayout rootLayout,
      @NonNull BjnTextView tvLabel) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.pdfLoader = pdfLoader;
    this.pdfPageView = pdfPageView;
    this.previousButton = previousButton;
    this.rootLayout = rootLayout;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfRendererBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params without attaching it; attachment
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.pdf_renderer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfRendererBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves the failing ID here for the message.
    int id;
    missingId: {
      id = R.id.nextButton;
      BjnButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pdfLoader;
      ProgressBar pdfLoader = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoader == null) {
        break missingId;
      }

      id = R.id.pdfPageView;
      BjnImageView pdfPageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      BjnButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // Not a lookup and so never breaks to the error path; because it sits before the tvLabel
      // check, a root of the wrong type throws ClassCastException even if tvLabel is also absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvLabel;
      BjnTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new PdfRendererBinding((ConstraintLayout) rootView, nextButton, pdfLoader, pdfPageView,
          previousButton, rootLayout, tvLabel);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
