/*
 * Binds the write-back download layout: a notification card and its text, a close image, a tab
 * layout, a toolbar view, a name text view and a ViewPager2, all on a ConstraintLayout root.
 * inflate creates the views and delegates to bind. bind checks all seven children in order and
 * throws on the first absent one, so every field of a built binding is non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnCardView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTabLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Helper class to access the properties for the write_back_download.xml
 */
public final class WriteBackDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnCardView cvNotification;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnTabLayout tabLayout;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final BjnTextView tvName;

  @NonNull
  public final BjnTextView tvNotification;

  @NonNull
  public final ViewPager2 writeBackViewPager;

  @NonNull
  public static WriteBackDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteBackDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.write_back_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public WriteBackDownloadBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BjnCardView cvNotification, @NonNull BjnImageView ivClose,
      @NonNull BjnTabLayout tabLayout, @NonNull View toolbarView, @NonNull BjnTextView tvName,
      @NonNull BjnTextView tvNotification, @NonNull ViewPager2 writeBackViewPager) {
    this.rootLayout = rootLayout;
    this.cvNotification = cvNotification;
    this.ivClose = ivClose;
    this.tabLayout = tabLayout;
    this.toolbarView = toolbarView;
    this.tvName = tvName;
    this.tvNotification = tvNotification;
    this.writeBackViewPager = writeBackViewPager;
  }

  @NonNull
  public static WriteBackDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its id and jump past the constructor call.
    // With cvNotification present but ivClose missing, id becomes R.id.ivClose and no later child
    // is searched.
    missingId: {
      BjnCardView cvNotification = ViewBindings.findChildViewById(rootView, R.id.cvNotification);
      if (cvNotification == null) {
        id = R.id.cvNotification;
        break missingId;
      }

      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        id = R.id.ivClose;
        break missingId;
      }

      BjnTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        id = R.id.tabLayout;
        break missingId;
      }

      View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbarView);
      if (toolbarView == null) {
        id = R.id.toolbarView;
        break missingId;
      }

      BjnTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      BjnTextView tvNotification = ViewBindings.findChildViewById(rootView, R.id.tvNotification);
      if (tvNotification == null) {
        id = R.id.tvNotification;
        break missingId;
      }

      ViewPager2 writeBackViewPager = ViewBindings.findChildViewById(rootView, R.id.writeBackViewPager);
      if (writeBackViewPager == null) {
        id = R.id.writeBackViewPager;
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind throws ClassCastException if given a root of
      // another type.
      return new WriteBackDownloadBinding((ConstraintLayout) rootView, cvNotification, ivClose,
          tabLayout, toolbarView, tvName, tvNotification, writeBackViewPager);
    }
    // The id is turned into its resource name, so the NullPointerException message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
