/*
 * Binds the chief_complaint_provider layout: a ConstraintLayout root plus four required children,
 * namely a scroll view, two text views and a nested ConstraintLayout. inflate creates the layout
 * and passes its root to bind. bind looks the children up by id and throws for the first one
 * absent. Otherwise bind hands them to the constructor, whose parameter order differs from the
 * order of the field declarations.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ChiefComplaintProviderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout chiefComplaintProviderRootView;

  @NonNull
  public final BjnTextView tvAddedDate;

  @NonNull
  public final ConstraintLayout clProgressDownloadPdf;

  @NonNull
  public final NestedScrollView scrollChiefComplaint;

  @NonNull
  public final BjnTextView tvChiefComplaint;

  /**
   * Parameter order is root, scroll view, tvChiefComplaint, tvAddedDate, clProgressDownloadPdf;
   * the two text views are adjacent with one type, and clProgressDownloadPdf shares the root's
   * type, so swapped arguments compile but bind the wrong views.
   */
  public ChiefComplaintProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollChiefComplaint, @NonNull BjnTextView tvChiefComplaint,
      @NonNull BjnTextView tvAddedDate, @NonNull ConstraintLayout clProgressDownloadPdf) {
    this.tvAddedDate = tvAddedDate;
    this.clProgressDownloadPdf = clProgressDownloadPdf;
    this.chiefComplaintProviderRootView = rootView;
    this.scrollChiefComplaint = scrollChiefComplaint;
    this.tvChiefComplaint = tvChiefComplaint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return chiefComplaintProviderRootView;
  }

  @NonNull
  public static ChiefComplaintProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChiefComplaintProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and keeps attach false, so the inflated root is
    // returned instead of parent.
    View root = inflater.inflate(R.layout.chief_complaint_provider, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChiefComplaintProviderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each break, id holds the id that was not found; lookup order is the constructor's
    // parameter order.
    missingId: {
      id = R.id.scrollChiefComplaint;
      NestedScrollView scrollChiefComplaint = ViewBindings.findChildViewById(rootView, id);
      if (scrollChiefComplaint == null) {
        break missingId;
      }

      id = R.id.tvChiefComplaint;
      BjnTextView tvChiefComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvChiefComplaint == null) {
        break missingId;
      }
      id = R.id.tvAddedDate;
      BjnTextView tvAddedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedDate == null) {
        break missingId;
      }

      // This nested ConstraintLayout is required like the text views; a layout without it makes
      // bind throw rather than leave the field null.
      id = R.id.clProgressDownloadPdf;
      ConstraintLayout clProgressDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (clProgressDownloadPdf == null) {
        break missingId;
      }


      // Reached only when all four lookups succeeded; the root cast throws ClassCastException for
      // a non-ConstraintLayout root.
      return new ChiefComplaintProviderBinding((ConstraintLayout) rootView, scrollChiefComplaint,
          tvChiefComplaint, tvAddedDate, clProgressDownloadPdf);
    }
    // Builds the message from the resource name of the first missing id, e.g. one ending in
    // id/tvAddedDate when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
