/*
 * Wraps the inflated event_presenter_sub_action layout in a typed holder for its fragment
 * container and page-change controls. Callers either inflate through this class or call bind on a
 * tree they already inflated. Both routes end in bind, which looks up the two children and casts
 * the root.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

/**
 * The layout's root is the sub-action bar itself, so layoutSubAction and rootView are the same
 * FrameLayout.
 */
public final class EventPresenterSubActionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView containerMeetingModeControls;

    @NonNull
    public final FrameLayout layoutSubAction;

    @NonNull
    public final LinearLayout layoutChangePageControls;

    public EventPresenterSubActionBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView containerMeetingModeControls,
            @NonNull LinearLayout layoutChangePageControls) {
        this.rootView = rootView;
        this.containerMeetingModeControls = containerMeetingModeControls;
        this.layoutSubAction = rootView;
        this.layoutChangePageControls = layoutChangePageControls;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_ attributes on the layout's root are not turned into
     * LayoutParams.
     */
    @NonNull
    public static EventPresenterSubActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPresenterSubActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
        // but still return the inflated root rather than parent, which is what bind needs.
        // Attaching is then done by hand. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.event_presenter_sub_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPresenterSubActionBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly. A root of another type fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both lookups use View.findViewById, which checks rootView itself as well as its
        // descendants.
        FragmentContainerView containerMeetingModeControls =
                rootView.findViewById(R.id.containerMeetingModeControls);
        LinearLayout layoutChangePageControls = rootView.findViewById(R.id.layoutChangePageControls);

        return new EventPresenterSubActionBinding((FrameLayout) rootView,
                containerMeetingModeControls, layoutChangePageControls);
    }
}
