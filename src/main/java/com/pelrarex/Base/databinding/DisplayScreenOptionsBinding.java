/*
 * Binds the display_screen_options layout: a title, a separator view and a RecyclerView of display
 * screens under a root ConstraintLayout. inflate builds the tree and hands it to bind. bind finds
 * each child in field order and then constructs the binding. A missing child is reported by
 * resource name through a NullPointerException. The fields are final, so one binding stays tied to
 * the views it was built from.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DisplayScreenOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id is accepted, and only its presence is
   * checked.
   */
  @NonNull
  public final View displaySeperator;

  @NonNull
  public final RecyclerView rvDisplayScreens;

  @NonNull
  public final BjnTextView tvDisplayScreenOptionsTitle;

  /**
   * Stores the three children and the root as given, without checking them.
   */
  public DisplayScreenOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View displaySeperator, @NonNull RecyclerView rvDisplayScreens,
      @NonNull BjnTextView tvDisplayScreenOptionsTitle) {
    this.rootView = rootView;
    this.displaySeperator = displaySeperator;
    this.rvDisplayScreens = rvDisplayScreens;
    this.tvDisplayScreenOptionsTitle = tvDisplayScreenOptionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayScreenOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayScreenOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new view comes back instead of the parent. The parent only
    // lends layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.display_screen_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayScreenOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The first failed lookup leaves id set and jumps past the return. If displaySeperator and the
    // RecyclerView are both absent, displaySeperator is reported.
    missingId: {
      id = R.id.displaySeperator;
      View displaySeperator = ViewBindings.findChildViewById(rootView, id);
      if (displaySeperator == null) {
        break missingId;
      }

      id = R.id.rvDisplayScreens;
      RecyclerView rvDisplayScreens = ViewBindings.findChildViewById(rootView, id);
      if (rvDisplayScreens == null) {
        break missingId;
      }

      id = R.id.tvDisplayScreenOptionsTitle;
      BjnTextView tvDisplayScreenOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayScreenOptionsTitle == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups pass, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new DisplayScreenOptionsBinding((ConstraintLayout) rootView, displaySeperator,
          rvDisplayScreens, tvDisplayScreenOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
