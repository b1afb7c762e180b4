/*
 * Binds the client_banner_view layout, whose root is a single BjnTextView exposed both as rootView
 * and as clientBannerText. inflate creates it and bind wraps it. There are no children to look up,
 * so the only failure bind reports itself is a null root.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ClientBannerViewBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView clientBannerText;

  public ClientBannerViewBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView clientBannerText) {
    this.rootView = rootView;
    this.clientBannerText = clientBannerText;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientBannerViewBinding bind(@NonNull View rootView) {
    // Checked explicitly despite @NonNull, because the annotation does not stop a null at run
    // time; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView clientBannerText = (BjnTextView) rootView;

    return new ClientBannerViewBinding((BjnTextView) rootView, clientBannerText);
  }
}
