/*
 * Binds the page_indicator layout: a ConstraintLayout root holding one BjnImageView. inflate
 * creates the tree from R.layout.page_indicator and calls bind, which looks up the image and wraps
 * it with the root. If the image is absent, bind throws a NullPointerException carrying the
 * image's resource name.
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

public final class PageIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivPageIndicator;

  public PageIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivPageIndicator) {
    this.rootView = rootView;
    this.ivPageIndicator = ivPageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block early always means ivPageIndicator was not found.
    missingId: {
      id = R.id.ivPageIndicator;
      BjnImageView ivPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPageIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException at this
      // cast.
      return new PageIndicatorBinding((ConstraintLayout) rootView, ivPageIndicator);
    }
    // The message names the missing view as "<package>:id/ivPageIndicator", taken from the ID
    // still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
