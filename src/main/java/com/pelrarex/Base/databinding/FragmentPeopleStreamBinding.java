/*
 * Binds R.layout.fragment_people_stream, whose only required child is an ExoPlayer PlayerView.
 * inflate creates the tree, attaches it to the parent when asked, and bind finds that view and
 * stores it with the root. If the PlayerView is absent, bind throws a NullPointerException naming
 * its id.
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
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentPeopleStreamBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A PlayerView shows playback from a player assigned to it. This class assigns none, so the view
   * shows no media until a caller sets a player.
   */
  @NonNull
  public final PlayerView pvPeople;

  public FragmentPeopleStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView pvPeople) {
    this.rootView = rootView;
    this.pvPeople = pvPeople;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleStreamBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup still uses the labeled block, so a failure reaches the same throw path and
    // message format as the bindings with many views.
    missingId: {
      id = R.id.pvPeople;
      PlayerView pvPeople = ViewBindings.findChildViewById(rootView, id);
      if (pvPeople == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentPeopleStreamBinding((ConstraintLayout) rootView, pvPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
