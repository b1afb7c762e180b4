/*
 * Gives typed access to the views of R.layout.first_time_user. inflate builds the view tree,
 * attaches it to a parent when asked, and hands the root to bind. bind finds six required children
 * by id and stores them with the root in final fields. A missing child stops bind with a
 * NullPointerException naming that id, so no instance exists with a null field. Two of the
 * references are ConstraintLayout Guidelines, which are positioning anchors that are never drawn.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTabLayout;

public final class FirstTimeUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnFtuxNext;

  /**
   * Guidelines are invisible and exist only to position other views, but bind still requires this
   * one. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline skipCrossGuideLineTop;

  @NonNull
  public final Guideline skipCrossLeftGuideLine;

  @NonNull
  public final BjnImageView skipFTUX;

  @NonNull
  public final BjnTabLayout tabLayoutIndicatorFtux;

  /**
   * This class sets no adapter on the ViewPager2; it only stores the reference.
   */
  @NonNull
  public final ViewPager2 viewPagerFtux;

  public FirstTimeUserBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnFtuxNext,
      @NonNull Guideline skipCrossGuideLineTop, @NonNull Guideline skipCrossLeftGuideLine,
      @NonNull BjnImageView skipFTUX, @NonNull BjnTabLayout tabLayoutIndicatorFtux,
      @NonNull ViewPager2 viewPagerFtux) {
    this.rootView = rootView;
    this.btnFtuxNext = btnFtuxNext;
    this.skipCrossGuideLineTop = skipCrossGuideLineTop;
    this.skipCrossLeftGuideLine = skipCrossLeftGuideLine;
    this.skipFTUX = skipFTUX;
    this.tabLayoutIndicatorFtux = tabLayoutIndicatorFtux;
    this.viewPagerFtux = viewPagerFtux;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTimeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTimeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the layout's own root
    // comes back rather than the parent. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.first_time_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTimeUserBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the view that was not found. Lookups
    // follow field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.btnFtuxNext;
      BjnButton btnFtuxNext = ViewBindings.findChildViewById(rootView, id);
      if (btnFtuxNext == null) {
        break missingId;
      }

      id = R.id.skipCrossGuideLineTop;
      Guideline skipCrossGuideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (skipCrossGuideLineTop == null) {
        break missingId;
      }

      id = R.id.skipCrossLeftGuideLine;
      Guideline skipCrossLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (skipCrossLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.skipFTUX;
      BjnImageView skipFTUX = ViewBindings.findChildViewById(rootView, id);
      if (skipFTUX == null) {
        break missingId;
      }

      id = R.id.tabLayoutIndicatorFtux;
      BjnTabLayout tabLayoutIndicatorFtux = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIndicatorFtux == null) {
        break missingId;
      }

      id = R.id.viewPagerFtux;
      ViewPager2 viewPagerFtux = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFtux == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new FirstTimeUserBinding((ConstraintLayout) rootView, btnFtuxNext,
          skipCrossGuideLineTop, skipCrossLeftGuideLine, skipFTUX, tabLayoutIndicatorFtux,
          viewPagerFtux);
    }
    // Converts the int id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
