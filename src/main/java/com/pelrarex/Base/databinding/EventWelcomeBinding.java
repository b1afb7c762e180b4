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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A view binding container which extends
 * {@link androidx.viewbinding.ViewBinding} and provides access to all the
 * view objects for the <b>event_welcome</b> layout resource.
 */
public final class EventWelcomeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The same object as rootView. The root carries this ID, so it comes from the bound view and
     * needs no null check.
     */
    @NonNull
    public final ConstraintLayout eventWelcomeRootLayout;
    @NonNull
    public final BjnTextView tvWelcomeText;
    @NonNull
    public final BjnTextView tvWelcomeTitle;

    /**
     * The root is meant to be passed for both rootView and eventWelcomeRootLayout. The two
     * BjnTextView parameters share a type, so swapping them still compiles.
     */
    public EventWelcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout eventWelcomeRootLayout, @NonNull BjnTextView tvWelcomeText,
            @NonNull BjnTextView tvWelcomeTitle) {

        this.rootView = rootView;
        this.eventWelcomeRootLayout = eventWelcomeRootLayout;
        this.tvWelcomeText = tvWelcomeText;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the event_welcome.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static EventWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, then adds it by
        // hand. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.event_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates an instance of the event_welcome.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static EventWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static EventWelcomeBinding bind(@NonNull View view) {

        // Keeps the ID under check, so the message names the first missing child even when both
        // are absent.
        int id;
        missingId: {
            // The cast runs before any child lookup. A root of the wrong type throws
            // ClassCastException before a missing text view could be reported.
            ConstraintLayout eventWelcomeRootLayout = (ConstraintLayout) view;

            id = R.id.tvWelcomeText;
            BjnTextView tvWelcomeText = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (tvWelcomeText == null) {
                break missingId;
            }

            id = R.id.tvWelcomeTitle;
            BjnTextView tvWelcomeTitle = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            return new EventWelcomeBinding((ConstraintLayout) view, eventWelcomeRootLayout,
                    tvWelcomeText, tvWelcomeTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
