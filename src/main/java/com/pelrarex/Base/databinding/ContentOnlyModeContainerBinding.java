/*
 * Binds content_only_mode_container, a ConstraintLayout root with one FragmentContainerView. bind
 * first checks for that child and throws a NullPointerException naming its resource when it is
 * absent. Only then does it cast the root, which is stored as both rootView and parentLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class ContentOnlyModeContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerPresentation;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Parameter order is root, parentLayout, containerPresentation, which differs from the field
   * declaration order.
   */
  public ContentOnlyModeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout,
      @NonNull FragmentContainerView containerPresentation) {
    this.rootView = rootView;
    this.containerPresentation = containerPresentation;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOnlyModeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOnlyModeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding happens below when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_only_mode_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOnlyModeContainerBinding bind(@NonNull View rootView) {
    // The lookup comes before the cast, so a missing container is reported by ID even when the
    // root is not a ConstraintLayout.
    int id = R.id.containerPresentation;
    FragmentContainerView containerPresentation = ViewBindings.findChildViewById(rootView, id);

    if (containerPresentation == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout parentLayout = (ConstraintLayout) rootView;

    return new ContentOnlyModeContainerBinding((ConstraintLayout) rootView,
        parentLayout, containerPresentation);
  }
}
