/*
 * Gives typed access to the event_poll layout, a ConstraintLayout root holding a close image, a
 * title, a divider and a WebView. inflate builds the views and passes the root to bind, which
 * finds the four children in order and throws on the first one that is missing.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventPollBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnTextView tvPollTitle;

  @NonNull
  public final View viewPollDivider;

  /**
   * bind does not configure the WebView; settings, clients and page loading are left to whatever
   * code uses the binding.
   */
  @NonNull
  public final WebView wvPoll;

  public EventPollBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivClose,
      @NonNull BjnTextView tvPollTitle, @NonNull View viewPollDivider, @NonNull WebView wvPoll) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPollTitle = tvPollTitle;
    this.viewPollDivider = viewPollDivider;
    this.wvPoll = wvPoll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the flag below decides attachment, and true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.event_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPollBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each records its ID first, so a break leaves the ID of the
    // failing view in id.
    missingId: {
      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPollTitle;
      BjnTextView tvPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPollTitle == null) {
        break missingId;
      }

      id = R.id.viewPollDivider;
      View viewPollDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPollDivider == null) {
        break missingId;
      }

      id = R.id.wvPoll;
      WebView wvPoll = ViewBindings.findChildViewById(rootView, id);
      if (wvPoll == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a wrong root type would be.
      return new EventPollBinding((ConstraintLayout) rootView, ivClose, tvPollTitle,
          viewPollDivider, wvPoll);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the ID matches no resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
