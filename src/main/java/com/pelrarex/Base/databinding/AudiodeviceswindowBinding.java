/*
 * Binds the audiodeviceswindow layout, which exposes one RecyclerView under a ConstraintLayout
 * root. inflate builds the tree from R.layout.audiodeviceswindow and hands it to bind, which finds
 * rvAudioDevices by id. Setting up the list's adapter is left to the caller.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class AudiodeviceswindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAudioDevices;

  public AudiodeviceswindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAudioDevices) {
    this.rootView = rootView;
    this.rvAudioDevices = rvAudioDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiodeviceswindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiodeviceswindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps the parent's layout params while letting
    // the caller choose whether to attach. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.audiodeviceswindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiodeviceswindowBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // The sole lookup either returns the binding or breaks out with id on rvAudioDevices.
    missingId: {
      id = R.id.rvAudioDevices;
      RecyclerView rvAudioDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioDevices == null) {
        break missingId;
      }

      return new AudiodeviceswindowBinding((ConstraintLayout) rootView, rvAudioDevices);
    }
    // The message names rvAudioDevices in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
