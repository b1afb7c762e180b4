/*
 * Gives typed access to the collab_board_container layout, a ConstraintLayout root whose one
 * required child is a FragmentContainerView. Either inflate overload creates the root and passes
 * it to bind, which resolves that child by id and builds the binding, or throws when it is absent.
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

public final class CollabBoardContainerBinding implements ViewBinding {
  /**
   * The root itself, cast in bind; the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout collabBoardContainer;

  @NonNull
  public final FragmentContainerView collaboardFragment;

  @NonNull
  public final ConstraintLayout rootView;

  public CollabBoardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collabBoardContainer,
      @NonNull FragmentContainerView collaboardFragment) {
    this.rootView = rootView;
    this.collabBoardContainer = collabBoardContainer;
    this.collaboardFragment = collaboardFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollabBoardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollabBoardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only lends layout params; attaching is the addView below.
    View root = inflater.inflate(R.layout.collab_board_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollabBoardContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the fragment container is present.
      ConstraintLayout collabBoardContainer = (ConstraintLayout) rootView;

      id = R.id.collaboardFragment;
      FragmentContainerView collaboardFragment = ViewBindings.findChildViewById(rootView, id);
      if (collaboardFragment == null) {
        break missingId;
      }

      return new CollabBoardContainerBinding((ConstraintLayout) rootView, collabBoardContainer,
          collaboardFragment);
    }
    // Only the fragment container can be missing, so id here is always R.id.collaboardFragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
