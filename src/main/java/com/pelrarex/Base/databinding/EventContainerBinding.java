/*
 * Wraps a FrameLayout root holding three fragment containers: the main event container, one for
 * live interpretation and one for reconnect. inflate builds the event container layout and passes
 * the root to bind. bind finds each container by id in that order and throws naming the first
 * absent one; otherwise it hands all three to the constructor.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class EventContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView eventContainer;

  @NonNull
  public final FragmentContainerView eventLiveInterpretationContainer;

  @NonNull
  public final FragmentContainerView eventReconnectContainer;

  public EventContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView eventContainer,
      @NonNull FragmentContainerView eventLiveInterpretationContainer,
      @NonNull FragmentContainerView eventReconnectContainer) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.eventLiveInterpretationContainer = eventLiveInterpretationContainer;
    this.eventReconnectContainer = eventReconnectContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout parameters; when attachToParent is true the root
    // is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.event_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventContainerBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw. If eventLiveInterpretationContainer is absent,
    // eventReconnectContainer is never searched and the message names the former.
    missingId: {
      id = R.id.eventContainer;
      FragmentContainerView eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.eventLiveInterpretationContainer;
      FragmentContainerView eventLiveInterpretationContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (eventLiveInterpretationContainer == null) {
        break missingId;
      }

      id = R.id.eventReconnectContainer;
      FragmentContainerView eventReconnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventReconnectContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the three
      // lookups succeeded.
      return new EventContainerBinding((FrameLayout) rootView, eventContainer,
          eventLiveInterpretationContainer, eventReconnectContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
