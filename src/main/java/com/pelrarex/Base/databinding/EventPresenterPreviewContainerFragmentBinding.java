/*
 * Binds the event_presenter_preview_container_fragment layout. The inflate overloads build the
 * view tree and pass its root to bind. bind requires only childContainer, previewContainer and
 * videoEffectPreferenceHolder, and treats the four guidelines as optional, storing null for any it
 * cannot find. Callers must null-check the guideline fields before use, while bind guarantees the
 * three container views.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class EventPresenterPreviewContainerFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this id. The same holds for leftGuideLine,
   * rightGuideLine and topGuideLine.
   */
  @Nullable
  public final Guideline bottomGuideLine;

  @NonNull
  public final FrameLayout childContainer;

  @Nullable
  public final Guideline leftGuideLine;

  /**
   * A FragmentContainerView. Fragments are placed into it through a FragmentManager using its id.
   */
  @NonNull
  public final FragmentContainerView previewContainer;

  @Nullable
  public final Guideline rightGuideLine;

  @Nullable
  public final Guideline topGuideLine;

  @NonNull
  public final FragmentContainerView videoEffectPreferenceHolder;

  public EventPresenterPreviewContainerFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline bottomGuideLine, @NonNull FrameLayout childContainer,
      @Nullable Guideline leftGuideLine, @NonNull FragmentContainerView previewContainer,
      @Nullable Guideline rightGuideLine, @Nullable Guideline topGuideLine,
      @NonNull FragmentContainerView videoEffectPreferenceHolder) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.childContainer = childContainer;
    this.leftGuideLine = leftGuideLine;
    this.previewContainer = previewContainer;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.videoEffectPreferenceHolder = videoEffectPreferenceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPresenterPreviewContainerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for the addView call.
   */
  @NonNull
  public static EventPresenterPreviewContainerFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root for bind. Attaching, if
    // requested, happens separately.
    View root = inflater.inflate(R.layout.event_presenter_preview_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterPreviewContainerFragmentBinding bind(@NonNull View rootView) {
    // Guidelines are optional and may be null; the first missing required view is reported.
    int id;
    missingId: {
      // Optional lookups pass the id inline and never assign id. A missing guideline therefore
      // neither breaks out of the block nor changes which name the error reports.
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, R.id.bottomGuideLine);

      id = R.id.childContainer;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, R.id.leftGuideLine);

      id = R.id.previewContainer;
      FragmentContainerView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, R.id.rightGuideLine);

      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, R.id.topGuideLine);

      id = R.id.videoEffectPreferenceHolder;
      FragmentContainerView videoEffectPreferenceHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoEffectPreferenceHolder == null) {
        break missingId;
      }

      // For example, a layout that holds only the three containers still binds, with all four
      // guideline fields null.
      return new EventPresenterPreviewContainerFragmentBinding((ConstraintLayout) rootView,
          bottomGuideLine, childContainer, leftGuideLine, previewContainer, rightGuideLine,
          topGuideLine, videoEffectPreferenceHolder);
    }
    // At this point id is one of the three required ids, since only those lookups assign it before
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
