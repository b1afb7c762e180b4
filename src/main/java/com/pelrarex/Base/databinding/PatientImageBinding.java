/*
 * Gives typed access to the patient_image layout: final fields hold the root ConstraintLayout and
 * eleven child views, so callers reach them without repeated lookups. Either inflate overload
 * inflates the layout detached, adds the root to the parent only when asked, and passes it to
 * bind. bind looks each child up by ID in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing ID.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PatientImageBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot hands it out, and it is
   * the view to add to a parent or set as content.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View addImageView;

  /**
   * The two Group fields are ConstraintLayout helpers; changing a Group's visibility applies to
   * the views it references.
   */
  @NonNull
  public final Group draftGroup;

  @NonNull
  public final Group groupImages;

  @NonNull
  public final BjnImageView ivIllustration;

  @NonNull
  public final RecyclerView rvDraftImages;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BjnTextView tvAdd;

  @NonNull
  public final BjnTextView tvDraftImages;

  @NonNull
  public final BjnTextView tvMedia;

  @NonNull
  public final BjnTextView tvTapToAddImage;

  @NonNull
  public final BjnTextView tvTapToAddImageDesc;

  /**
   * Assigns the views as given with no checks of its own; the non-null guarantee comes only from
   * going through bind.
   */
  public PatientImageBinding(@NonNull ConstraintLayout rootView, @NonNull View addImageView,
      @NonNull Group draftGroup, @NonNull Group groupImages, @NonNull BjnImageView ivIllustration,
      @NonNull RecyclerView rvDraftImages, @NonNull RecyclerView rvImages,
      @NonNull BjnTextView tvAdd, @NonNull BjnTextView tvDraftImages, @NonNull BjnTextView tvMedia,
      @NonNull BjnTextView tvTapToAddImage, @NonNull BjnTextView tvTapToAddImageDesc) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.draftGroup = draftGroup;
    this.groupImages = groupImages;
    this.ivIllustration = ivIllustration;
    this.rvDraftImages = rvDraftImages;
    this.rvImages = rvImages;
    this.tvAdd = tvAdd;
    this.tvDraftImages = tvDraftImages;
    this.tvMedia = tvMedia;
    this.tvTapToAddImage = tvTapToAddImage;
    this.tvTapToAddImageDesc = tvTapToAddImageDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the XML root that need a
   * parent are not applied.
   */
  @NonNull
  public static PatientImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.patient_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addImageView;
      // Searches the views beneath rootView and yields null when none has this ID; id was set just
      // before, so a break leaves it naming this view, and the order of checks decides which ID is
      // reported when several are absent.
      View addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.draftGroup;
      Group draftGroup = ViewBindings.findChildViewById(rootView, id);
      if (draftGroup == null) {
        break missingId;
      }

      id = R.id.groupImages;
      Group groupImages = ViewBindings.findChildViewById(rootView, id);
      if (groupImages == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      BjnImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.rvDraftImages;
      RecyclerView rvDraftImages = ViewBindings.findChildViewById(rootView, id);
      if (rvDraftImages == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      BjnTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvDraftImages;
      BjnTextView tvDraftImages = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftImages == null) {
        break missingId;
      }

      id = R.id.tvMedia;
      BjnTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.tvTapToAddImage;
      BjnTextView tvTapToAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAddImage == null) {
        break missingId;
      }

      id = R.id.tvTapToAddImageDesc;
      BjnTextView tvTapToAddImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAddImageDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new PatientImageBinding((ConstraintLayout) rootView, addImageView, draftGroup,
          groupImages, ivIllustration, rvDraftImages, rvImages, tvAdd, tvDraftImages, tvMedia,
          tvTapToAddImage, tvTapToAddImageDesc);
    }
    // Turns the numeric ID into its resource name, so a missing tvMedia is reported by a name
    // ending in id/tvMedia rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
