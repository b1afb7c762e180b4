/*
 * Holds typed references to the views of the language_item layout: a ConstraintLayout root and one
 * radio button child. Either inflate builds the layout and passes the new root to bind, or a
 * caller hands an already inflated view straight to bind. bind looks up the child by id and throws
 * if it is absent, so a returned instance always has both fields set.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnRadioButton radioButton;

  public LanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new layout root (true
    // would return parent) while parent still supplies the layout params. Attaching is then done
    // by hand, so a caller passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioButton;
      BjnRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new LanguageItemBinding((ConstraintLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
