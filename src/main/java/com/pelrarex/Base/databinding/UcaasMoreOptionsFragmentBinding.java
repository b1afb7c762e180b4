/*
 * Binds the more-options layout: a plain top view and a RecyclerView inside a root
 * ConstraintLayout, which is also exposed as ucaasMoreOptionsParent. inflate passes the inflated
 * root to bind. bind looks up the two children in order and throws a NullPointerException naming
 * the first one missing.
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

public final class UcaasMoreOptionsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final RecyclerView ucaasMoreOptions;

  @NonNull
  public final ConstraintLayout ucaasMoreOptionsParent;

  public UcaasMoreOptionsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
      @NonNull RecyclerView ucaasMoreOptions,
      @NonNull ConstraintLayout ucaasMoreOptionsParent) {
    this.rootView = rootView;
    this.topView = topView;
    this.ucaasMoreOptions = ucaasMoreOptions;
    this.ucaasMoreOptionsParent = ucaasMoreOptionsParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcaasMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcaasMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting a non-null parent supply layout params; attachToParent
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.ucaas_more_options_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcaasMoreOptionsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = R.id.topView;
      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.ucaasMoreOptions;
      RecyclerView ucaasMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ucaasMoreOptions == null) {
        break missingId;
      }

      // The same root object as rootView, obtained by casting instead of a lookup; a root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout ucaasMoreOptionsParent = (ConstraintLayout) rootView;

      return new UcaasMoreOptionsFragmentBinding((ConstraintLayout) rootView, topView,
          ucaasMoreOptions, ucaasMoreOptionsParent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
