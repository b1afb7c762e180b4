/*
 * Holds direct references to the speaker layout's root and its single FrameLayout child,
 * containerSpeaker. inflate inflates the layout and passes its root to bind, which looks up
 * containerSpeaker and builds the instance, or throws naming the missing id. The root has to be a
 * ConstraintLayout and is stored twice, as rootView and speakerRootLayout.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnSpeakerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerSpeaker;

  @NonNull
  public final ConstraintLayout speakerRootLayout;

  public BjnSpeakerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerSpeaker, @NonNull ConstraintLayout speakerRootLayout) {
    this.rootView = rootView;
    this.containerSpeaker = containerSpeaker;
    this.speakerRootLayout = speakerRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjnSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjnSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflated root, not the parent, reaches bind; a true
    // attachToParent with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.bjn_speaker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjnSpeakerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerSpeaker;
      FrameLayout containerSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeaker == null) {
        break missingId;
      }

      // Cast of the root, not a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout speakerRootLayout = (ConstraintLayout) rootView;

      return new BjnSpeakerLayoutBinding((ConstraintLayout) rootView, containerSpeaker,
          speakerRootLayout);
    }
    // Only containerSpeaker can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
