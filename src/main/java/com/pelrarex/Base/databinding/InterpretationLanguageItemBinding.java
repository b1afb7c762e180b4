/*
 * Binds the interpretation_language_item layout, whose root view is itself the BjnRadioButton, so
 * both fields hold the same object and bind does no child lookups.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton;

public final class InterpretationLanguageItemBinding implements ViewBinding {
  @NonNull
  public final BjnRadioButton rootView;

  @NonNull
  public final BjnRadioButton radioInterpretationLanguage;

  public InterpretationLanguageItemBinding(@NonNull BjnRadioButton rootView,
      @NonNull BjnRadioButton radioInterpretationLanguage) {
    this.rootView = rootView;
    this.radioInterpretationLanguage = radioInterpretationLanguage;
  }

  @Override
  @NonNull
  public BjnRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static InterpretationLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterpretationLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root by hand, so passing true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.interpretation_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterpretationLanguageItemBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException naming rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, since the radio button is the root
    // itself and not a child found by id.
    BjnRadioButton radioInterpretationLanguage = (BjnRadioButton) rootView;

    return new InterpretationLanguageItemBinding((BjnRadioButton) rootView,
        radioInterpretationLanguage);
  }
}
