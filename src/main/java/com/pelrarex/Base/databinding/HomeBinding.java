/*
 * Binds the home layout to typed fields. Its root is a BaseDrawer holding two
 * FragmentContainerViews, a ReactiveGuide and a BjnMotionLayout. The inflate overloads inflate
 * R.layout.home and pass the root to bind. bind looks up each of the four children by ID and
 * builds the binding only when all are found. A missing child ends in a NullPointerException
 * naming its ID, so callers get either a complete binding or none.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ReactiveGuide;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.base.BaseDrawer;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnMotionLayout;

public final class HomeBinding implements ViewBinding {
  @NonNull
  public final BaseDrawer rootView;

  @NonNull
  public final BaseDrawer drawer;

  @NonNull
  public final FragmentContainerView drawerContent;

  @NonNull
  public final ReactiveGuide homeActivityFoldedPosition;

  @NonNull
  public final FragmentContainerView mainContainer;

  @NonNull
  public final BjnMotionLayout motionRootLayout;

  public HomeBinding(@NonNull BaseDrawer rootView, @NonNull BaseDrawer drawer,
      @NonNull FragmentContainerView drawerContent,
      @NonNull ReactiveGuide homeActivityFoldedPosition,
      @NonNull FragmentContainerView mainContainer, @NonNull BjnMotionLayout motionRootLayout) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.drawerContent = drawerContent;
    this.homeActivityFoldedPosition = homeActivityFoldedPosition;
    this.mainContainer = mainContainer;
    this.motionRootLayout = motionRootLayout;
  }

  @Override
  @NonNull
  public BaseDrawer getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not parent; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // The root is the drawer itself, so rootView and drawer hold the same object. A root of
    // another type throws ClassCastException here, before any child lookup.
    BaseDrawer drawer = (BaseDrawer) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. The
    // message below therefore names the first missing view in this order: a layout lacking both
    // main_container and motionRootLayout reports main_container.
    missingId: {
      id = R.id.drawerContent;
      FragmentContainerView drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.homeActivityFoldedPosition;
      ReactiveGuide homeActivityFoldedPosition = ViewBindings.findChildViewById(rootView, id);
      if (homeActivityFoldedPosition == null) {
        break missingId;
      }

      id = R.id.main_container;
      FragmentContainerView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.motionRootLayout;
      BjnMotionLayout motionRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionRootLayout == null) {
        break missingId;
      }

      return new HomeBinding((BaseDrawer) rootView, drawer, drawerContent,
          homeActivityFoldedPosition, mainContainer, motionRootLayout);
    }
    // getResourceName turns the int ID into its "package:type/entry" name, so the exception reads
    // like "Missing required view with ID: <package>:id/main_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
