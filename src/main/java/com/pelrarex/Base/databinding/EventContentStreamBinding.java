/*
 * Wraps the event_content_stream layout, giving typed access to its pause group, pause text and
 * image, player view and share-message view, plus a nullable availability pair that decides
 * whether the player shows. inflate builds the layout without attaching it, adds it to the parent
 * only when asked, then hands the root to bind. bind looks up each child by id in a fixed order
 * and stops at the first one not found, throwing a NullPointerException that names it.
 * setContentAvailable and getContentAvailable share the one stored pair.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Map;
import kotlin.Pair;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.event.media.EventMediaFragmentTag;
import com.pelrarex.Base.presentationlogic.event.media.VideoShareMessageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class EventContentStreamBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout eventContentHolder;

  @NonNull
  public final Group grpPause;

  @NonNull
  public final BjnTextView imgPause;

  @NonNull
  public final BjnImageView pauseView;

  @NonNull
  public final PlayerView pvContent;

  @NonNull
  public final VideoShareMessageView videoShareMessage;

  /**
   * Last value given to setContentAvailable, returned unchanged by the getter; only its second
   * element is read here, and the map is just carried along. It starts null, and the player's
   * visibility stays as the layout set it until the setter is first called.
   */
  @Nullable
  private Pair<? extends Map<EventMediaFragmentTag, Boolean>, Boolean> contentAvailable;

  /** The content pages available and whether any is; the player shows only while one is. */
  public void setContentAvailable(
      @Nullable Pair<? extends Map<EventMediaFragmentTag, Boolean>, Boolean> contentAvailable) {
    this.contentAvailable = contentAvailable;
    // Counts as available only when the pair exists and its second element is exactly TRUE;
    // comparing through Boolean.TRUE.equals makes a null second element read as false instead of
    // throwing on unboxing. For example, a pair of (map, null) and a null pair both hide the
    // player.
    boolean available = contentAvailable != null && Boolean.TRUE.equals(contentAvailable.getSecond());
    // INVISIBLE rather than GONE keeps the player's space in the layout, so hiding it does not
    // change how the surrounding views are measured.
    pvContent.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
  }

  @Nullable
  public Pair<? extends Map<EventMediaFragmentTag, Boolean>, Boolean> getContentAvailable() {
    return contentAvailable;
  }

  @NonNull
  public static EventContentStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventContentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters but returns
    // the new root itself, which bind needs; attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.event_content_stream, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public EventContentStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout eventContentHolder, @NonNull Group grpPause,
      @NonNull BjnTextView imgPause, @NonNull BjnImageView pauseView, @NonNull PlayerView pvContent,
      @NonNull VideoShareMessageView videoShareMessage) {
    this.root = rootView;
    this.eventContentHolder = eventContentHolder;
    this.grpPause = grpPause;
    this.imgPause = imgPause;
    this.pauseView = pauseView;
    this.pvContent = pvContent;
    this.videoShareMessage = videoShareMessage;
  }

  @NonNull
  public static EventContentStreamBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Not looked up: the holder is the root view itself, so both root fields point at one
      // object. A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout eventContentHolder = (ConstraintLayout) rootView;

      id = R.id.grpPause;
      Group grpPause = ViewBindings.findChildViewById(rootView, id);
      if (grpPause == null) {
        break missingId;
      }

      id = R.id.imgPause;
      BjnTextView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.pauseView;
      BjnImageView pauseView = ViewBindings.findChildViewById(rootView, id);
      if (pauseView == null) {
        break missingId;
      }

      id = R.id.pvContent;
      PlayerView pvContent = ViewBindings.findChildViewById(rootView, id);
      if (pvContent == null) {
        break missingId;
      }

      id = R.id.videoShareMessage;
      VideoShareMessageView videoShareMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoShareMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so every @NonNull field is filled; the
      // root is passed twice, as root and as eventContentHolder.
      return new EventContentStreamBinding((ConstraintLayout) rootView, eventContentHolder, grpPause,
          imgPause, pauseView, pvContent, videoShareMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
