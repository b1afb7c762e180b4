/*
 * Binds R.layout.first_time_user_detail. inflate builds the tree and hands the root to bind, which
 * collects one optional and four required child views and stores them in final fields. The
 * required lookups stop at the first null and throw with the resource name of that id. The
 * optional divider is kept as found, so dividerView1 may be null while every other field is
 * non-null.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class FirstTimeUserDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when bind found no view with this id, so callers must check it before use.
   */
  @Nullable
  public final View dividerView1;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerView2;

  @NonNull
  public final BjnImageView imgFtux;

  @NonNull
  public final BjnTextView txtFtuxDetailMessage;

  @NonNull
  public final BjnTextView txtFtuxTitleMessage;

  public FirstTimeUserDetailBinding(@NonNull ConstraintLayout rootView,
      @Nullable View dividerView1, @NonNull View dividerView2, @NonNull BjnImageView imgFtux,
      @NonNull BjnTextView txtFtuxDetailMessage, @NonNull BjnTextView txtFtuxTitleMessage) {
    this.rootView = rootView;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.imgFtux = imgFtux;
    this.txtFtuxDetailMessage = txtFtuxDetailMessage;
    this.txtFtuxTitleMessage = txtFtuxTitleMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTimeUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTimeUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_time_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTimeUserDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dividerView1 is optional, so a missing one is not an error
      View dividerView1 = ViewBindings.findChildViewById(rootView, R.id.dividerView1);
      // id is first assigned here, not before the optional lookup, because a missing dividerView1
      // never reaches the throw. The first id the error can name is dividerView2.
      id = R.id.dividerView2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.imgFtux;
      BjnImageView imgFtux = ViewBindings.findChildViewById(rootView, id);
      if (imgFtux == null) {
        break missingId;
      }

      id = R.id.txtFtuxDetailMessage;
      BjnTextView txtFtuxDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtFtuxDetailMessage == null) {
        break missingId;
      }

      id = R.id.txtFtuxTitleMessage;
      BjnTextView txtFtuxTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtFtuxTitleMessage == null) {
        break missingId;
      }

      // dividerView1 is passed through even when null, matching its @Nullable field.
      return new FirstTimeUserDetailBinding((ConstraintLayout) rootView, dividerView1, dividerView2,
          imgFtux, txtFtuxDetailMessage, txtFtuxTitleMessage);
    }
    // id holds the required view whose lookup failed, e.g. R.id.imgFtux if that was the first one
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
