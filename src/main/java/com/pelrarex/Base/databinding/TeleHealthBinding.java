/*
 * Holds typed references to the tele_health layout: three FragmentContainerViews, a ViewPager2, a
 * Group, a label and a plain View, all under a ConstraintLayout root. Instances come from inflate,
 * which builds the layout without attaching it inside LayoutInflater and then calls bind, or from
 * bind on an existing tree. bind checks seven child ids in a fixed order and throws on the first
 * missing one, so every field of a returned instance is set. The root is stored twice, as rootView
 * and teleHealthRootLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TeleHealthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView articlesContainer;

  /**
   * A ConstraintLayout Group: its visibility is applied to each view it references, so those views
   * are toggled together.
   */
  @NonNull
  public final Group articlesGroup;

  /**
   * Typed only as View, so callers must cast to use any subtype-specific methods.
   */
  @NonNull
  public final View articlesView;

  @NonNull
  public final FragmentContainerView containerWrSelfView;

  @NonNull
  public final FragmentContainerView meetingWrAction;

  /**
   * Same object as rootView; bind gets it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout teleHealthRootLayout;

  @NonNull
  public final BjnTextView tvArticlesLabel;

  @NonNull
  public final ViewPager2 viewPager;

  public TeleHealthBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView articlesContainer, @NonNull Group articlesGroup,
      @NonNull View articlesView, @NonNull FragmentContainerView containerWrSelfView,
      @NonNull FragmentContainerView meetingWrAction,
      @NonNull ConstraintLayout teleHealthRootLayout, @NonNull BjnTextView tvArticlesLabel,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.articlesContainer = articlesContainer;
    this.articlesGroup = articlesGroup;
    this.articlesView = articlesView;
    this.containerWrSelfView = containerWrSelfView;
    this.meetingWrAction = meetingWrAction;
    this.teleHealthRootLayout = teleHealthRootLayout;
    this.tvArticlesLabel = tvArticlesLabel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeleHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeleHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as this layout's own root for bind. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tele_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeleHealthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported.
    int id;
    missingId: {
      // Lookups run in this order. The first null stores its id and breaks to the throw, so only
      // that one view is named even if several are missing.
      FragmentContainerView articlesContainer = ViewBindings.findChildViewById(rootView, R.id.articles_container);
      if (articlesContainer == null) {
        id = R.id.articles_container;
        break missingId;
      }

      Group articlesGroup = ViewBindings.findChildViewById(rootView, R.id.articlesGroup);
      if (articlesGroup == null) {
        id = R.id.articlesGroup;
        break missingId;
      }

      View articlesView = ViewBindings.findChildViewById(rootView, R.id.articlesView);
      if (articlesView == null) {
        id = R.id.articlesView;
        break missingId;
      }

      FragmentContainerView containerWrSelfView = ViewBindings.findChildViewById(rootView, R.id.containerWrSelfView);
      if (containerWrSelfView == null) {
        id = R.id.containerWrSelfView;
        break missingId;
      }

      FragmentContainerView meetingWrAction = ViewBindings.findChildViewById(rootView, R.id.meetingWrAction);
      if (meetingWrAction == null) {
        id = R.id.meetingWrAction;
        break missingId;
      }

      // No null check follows because a cast cannot yield null. It does throw ClassCastException
      // if the root is not a ConstraintLayout, after the five lookups above have already passed.
      ConstraintLayout teleHealthRootLayout = (ConstraintLayout) rootView;

      BjnTextView tvArticlesLabel = ViewBindings.findChildViewById(rootView, R.id.tvArticlesLabel);
      if (tvArticlesLabel == null) {
        id = R.id.tvArticlesLabel;
        break missingId;
      }

      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        id = R.id.viewPager;
        break missingId;
      }

      return new TeleHealthBinding((ConstraintLayout) rootView, articlesContainer, articlesGroup,
          articlesView, containerWrSelfView, meetingWrAction, teleHealthRootLayout, tvArticlesLabel,
          viewPager);
    }
    // getResourceName gives the id's full resource name for the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
