/*
 * Wraps the event_roster_header layout, whose root is a single BjnTextView. bind only checks that
 * view for null and casts it, so rootView and rosterItemHeader hold the same object.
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

public final class EventRosterHeaderBinding implements ViewBinding {
    @NonNull
    public final BjnTextView rootView;

    @NonNull
    public final BjnTextView rosterItemHeader;

    public EventRosterHeaderBinding(@NonNull BjnTextView rootView,
            @NonNull BjnTextView rosterItemHeader) {
        this.rootView = rootView;
        this.rosterItemHeader = rosterItemHeader;
    }

    @Override
    @NonNull
    public BjnTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventRosterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventRosterHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the text view itself, which bind needs. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.event_roster_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventRosterHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookups are made: the root is the header, so any BjnTextView passes and any other
        // view type throws ClassCastException here.
        BjnTextView rosterItemHeader = (BjnTextView) rootView;

        return new EventRosterHeaderBinding((BjnTextView) rootView, rosterItemHeader);
    }
}
