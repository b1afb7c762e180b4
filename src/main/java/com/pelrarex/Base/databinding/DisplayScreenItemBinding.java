/*
 * Binds one display_screen_item view, which is an icon and an option label under a root
 * ConstraintLayout. The inflate overloads create the tree, and bind looks up both children,
 * checking the icon first. It then returns a binding that does not change. A missing child or a
 * root of another type makes bind throw instead.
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

public final class DisplayScreenItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivDisplay;

  @NonNull
  public final BjnTextView tvDisplayOption;

  public DisplayScreenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivDisplay, @NonNull BjnTextView tvDisplayOption) {
    this.rootView = rootView;
    this.ivDisplay = ivDisplay;
    this.tvDisplayOption = tvDisplayOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the new view is returned even when a parent is given. The parent still
    // provides layout params, and addView below attaches the view only on request, needing a
    // non-null parent.
    View root = inflater.inflate(R.layout.display_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayScreenItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The first failed lookup leaves its id in id and jumps past the return to the error path.
    missingId: {
      id = R.id.ivDisplay;
      BjnImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.tvDisplayOption;
      BjnTextView tvDisplayOption = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayOption == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. If both views are absent, the earlier error names
      // ivDisplay, because it is checked first.
      return new DisplayScreenItemBinding((ConstraintLayout) rootView, ivDisplay, tvDisplayOption);
    }
    // Builds the error message from the resource name, so it names the missing view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
