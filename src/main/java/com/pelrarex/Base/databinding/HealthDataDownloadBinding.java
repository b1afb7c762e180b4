/*
 * Binds the health_data_download layout's views to typed fields: a fragment container, an image
 * list, text and image views, two plain views and two guidelines. inflate builds the layout and
 * passes its root to bind. bind requires every child except the two guidelines and throws naming
 * the first required id it cannot find. The guideline fields may hold null, so callers must check
 * them before use.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class HealthDataDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView chiefComplaintContainer;

  /**
   * Null when the inflated layout has no view with this id. bind does not treat its absence as an
   * error.
   */
  @Nullable
  public final Guideline guidelineEnd;

  /**
   * May be null for the same reason as guidelineEnd, so check it before use.
   */
  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final View healthView;

  @NonNull
  public final View mediaView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BjnTextView tvChoose;

  @NonNull
  public final BjnTextView tvConcern;

  @NonNull
  public final BjnImageView tvDownload;

  @NonNull
  public final BjnTextView tvMediaGallery;

  @NonNull
  public final BjnTextView tvNoMedia;

  /**
   * Stores the views as given. The two guideline parameters accept null; the others are checked
   * for null only by bind.
   */
  public HealthDataDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView chiefComplaintContainer, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull View healthView, @NonNull View mediaView,
      @NonNull RecyclerView rvImages, @NonNull BjnTextView tvChoose, @NonNull BjnTextView tvConcern,
      @NonNull BjnImageView tvDownload, @NonNull BjnTextView tvMediaGallery,
      @NonNull BjnTextView tvNoMedia) {
    this.rootView = rootView;
    this.chiefComplaintContainer = chiefComplaintContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.healthView = healthView;
    this.mediaView = mediaView;
    this.rvImages = rvImages;
    this.tvChoose = tvChoose;
    this.tvConcern = tvConcern;
    this.tvDownload = tvDownload;
    this.tvMediaGallery = tvMediaGallery;
    this.tvNoMedia = tvNoMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthDataDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthDataDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root. addView below does it when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.health_data_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthDataDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name;
    // the guidelines are optional and may be null.
    int id;
    // A null required lookup breaks out of this block past the return, leaving id on the missing
    // view. The views after it are not looked up.
    missingId: {
      id = R.id.chiefComplaintContainer;
      FragmentContainerView chiefComplaintContainer = ViewBindings.findChildViewById(rootView, id);
      if (chiefComplaintContainer == null) {
        break missingId;
      }

      // No null check here, so a missing guideline stays null and is passed on. id is still
      // overwritten, but these two lookups never break out, so a later failure reports its own id.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.healthView;
      View healthView = ViewBindings.findChildViewById(rootView, id);
      if (healthView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      View mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      BjnTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      BjnTextView tvConcern = ViewBindings.findChildViewById(rootView, id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      BjnImageView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvMediaGallery;
      BjnTextView tvMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaGallery == null) {
        break missingId;
      }

      id = R.id.tvNoMedia;
      BjnTextView tvNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMedia == null) {
        break missingId;
      }

      // Reached only when all nine required views were found, whatever the guideline lookups
      // returned.
      return new HealthDataDownloadBinding((ConstraintLayout) rootView, chiefComplaintContainer,
          guidelineEnd, guidelineStart, healthView, mediaView, rvImages, tvChoose, tvConcern,
          tvDownload, tvMediaGallery, tvNoMedia);
    }
    // Turns the id into its full resource name, for example one ending in id/tvNoMedia, so the
    // NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
