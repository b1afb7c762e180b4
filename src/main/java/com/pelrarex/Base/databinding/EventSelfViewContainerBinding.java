package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

/**
 * A view binding container which extends
 * {@link androidx.viewbinding.ViewBinding} and provides access to all the
 * view objects for the <b>event_self_view_container</b> layout resource.
 */
public final class EventSelfViewContainerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView containerBlurView;
    @NonNull
    public final FragmentContainerView containerLocalVideo;
    /**
     * The same object as rootView. The layout root carries this ID, so bind() takes it from the
     * bound view itself instead of searching the children.
     */
    @NonNull
    public final ConstraintLayout containerRoot;

    public EventSelfViewContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView containerBlurView,
            @NonNull FragmentContainerView containerLocalVideo,
            @NonNull ConstraintLayout containerRoot) {

        this.rootView = rootView;
        this.containerBlurView = containerBlurView;
        this.containerLocalVideo = containerLocalVideo;
        this.containerRoot = containerRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the event_self_view_container.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static EventSelfViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself and still takes layout
        // params from parent. The manual addView needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.event_self_view_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates an instance of the event_self_view_container.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static EventSelfViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static EventSelfViewContainerBinding bind(@NonNull View view) {

        // Keeps the ID currently being checked, so the thrown message names the first child not
        // found.
        int id;
        missingId: {
            id = R.id.containerBlurView;
            FragmentContainerView containerBlurView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (containerBlurView == null) {
                break missingId;
            }

            id = R.id.containerLocalVideo;
            FragmentContainerView containerLocalVideo = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (containerLocalVideo == null) {
                break missingId;
            }

            // The one root view fills both rootView and containerRoot. A root that is not a
            // ConstraintLayout throws ClassCastException here, after both children were found.
            return new EventSelfViewContainerBinding((ConstraintLayout) view, containerBlurView,
                    containerLocalVideo, (ConstraintLayout) view);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
