/*
 * Binds the intro and outro layout, whose ConstraintLayout root is also exposed as
 * introOutroRootLayout, together with a title and a text view. bind casts the root first, then
 * requires both text views, and throws a NullPointerException naming the first one missing.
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

public final class IntroOutroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both fields from the one root.
   */
  @NonNull
  public final ConstraintLayout introOutroRootLayout;

  @NonNull
  public final BjnTextView tvIntroOutroText;

  @NonNull
  public final BjnTextView tvIntroOutroTitle;

  public IntroOutroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout introOutroRootLayout, @NonNull BjnTextView tvIntroOutroText,
      @NonNull BjnTextView tvIntroOutroTitle) {
    this.rootView = rootView;
    this.introOutroRootLayout = introOutroRootLayout;
    this.tvIntroOutroText = tvIntroOutroText;
    this.tvIntroOutroTitle = tvIntroOutroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroOutroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroOutroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_outro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroOutroBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException before a missing child could be reported.
    ConstraintLayout introOutroRootLayout = (ConstraintLayout) rootView;

    // Each lookup leaves its id in 'id' so the first missing view can be reported below.
    int id;
    missingId: {
      // The text view is looked up before the title, so if both are missing the message names
      // tvIntroOutroText.
      id = R.id.tvIntroOutroText;
      BjnTextView tvIntroOutroText = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroOutroText == null) {
        break missingId;
      }

      id = R.id.tvIntroOutroTitle;
      BjnTextView tvIntroOutroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroOutroTitle == null) {
        break missingId;
      }

      return new IntroOutroBinding((ConstraintLayout) rootView, introOutroRootLayout,
          tvIntroOutroText, tvIntroOutroTitle);
    }
    // Reached only through a break; the message carries the full resource name of the id left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
