/*
 * Binds the resource_center_fragment layout, a ConstraintLayout holding four BjnTextView children:
 * a title and the about, help and whatsNew entries. inflate builds the view tree and passes its
 * root to bind. bind resolves the four IDs in a fixed order and returns the binding only when all
 * of them exist. The resulting object just holds references for callers to use.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ResourceCenterFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BjnTextView about;

  @NonNull
  public final BjnTextView help;

  @NonNull
  public final BjnTextView resourceCenterTitle;

  @NonNull
  public final BjnTextView whatsNew;

  public ResourceCenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView about, @NonNull BjnTextView help,
      @NonNull BjnTextView resourceCenterTitle, @NonNull BjnTextView whatsNew) {
    this.root = rootView;
    this.about = about;
    this.help = help;
    this.resourceCenterTitle = resourceCenterTitle;
    this.whatsNew = whatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResourceCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.resource_center_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceCenterFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path knows which view was missing.
    int id;
    missingId: {
      id = R.id.about;
      BjnTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.help;
      BjnTextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // This lookup uses resource_center_title, the only snake_case ID in this layout, while the
      // field is camelCase, so renaming the ID in the layout means changing this line too.
      id = R.id.resource_center_title;
      BjnTextView resourceCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceCenterTitle == null) {
        break missingId;
      }

      id = R.id.whatsNew;
      BjnTextView whatsNew = ViewBindings.findChildViewById(rootView, id);
      if (whatsNew == null) {
        break missingId;
      }

      // Reached only when all four children were found; throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ResourceCenterFragmentBinding((ConstraintLayout) rootView, about, help,
          resourceCenterTitle, whatsNew);
    }
    // For example, if help is absent, the about lookup succeeds, the help lookup breaks out, and
    // the message names the help ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
