package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

/**
 * The layout's root is also its only bound view, so containerMeetingModeControls and rootView are
 * the same FragmentContainerView.
 */
public final class EventPresenterSubActionBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView containerMeetingModeControls;

    public EventPresenterSubActionBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView containerMeetingModeControls) {
        this.rootView = rootView;
        this.containerMeetingModeControls = containerMeetingModeControls;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventPresenterSubActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPresenterSubActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root instead of the parent, which
        // is what bind needs. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.event_presenter_sub_action, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPresenterSubActionBinding bind(@NonNull View rootView) {
        // No child lookup runs here, so null is rejected explicitly. A root of another type fails
        // the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FragmentContainerView containerMeetingModeControls = (FragmentContainerView) rootView;

        return new EventPresenterSubActionBinding((FragmentContainerView) rootView,
                containerMeetingModeControls);
    }
}
