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
 * view objects for the <b>event_roster_item</b> layout resource.
 */
public final class EventRosterItemBinding implements ViewBinding {

    /**
     * Root of the inflated layout; getRoot() returns this same object, so the layout is attached
     * or detached through it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BjnTextView rosterParticipantName;
    @NonNull
    public final BjnTextView tvNameInitial;

    public EventRosterItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull BjnTextView rosterParticipantName, @NonNull BjnTextView tvNameInitial) {

        this.rootView = rootView;
        this.rosterParticipantName = rosterParticipantName;
        this.tvNameInitial = tvNameInitial;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the event_roster_item.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static EventRosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // while parent still supplies the layout params. The view is then added by hand, so bind()
        // always gets the layout root. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.event_roster_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates an instance of the event_roster_item.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static EventRosterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static EventRosterItemBinding bind(@NonNull View view) {

        // Holds the ID being looked up, so after a break the message names the first missing
        // child; later children are not checked.
        int id;
        missingId: {
            id = R.id.rosterParticipantName;
            BjnTextView rosterParticipantName = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (rosterParticipantName == null) {
                break missingId;
            }

            id = R.id.tvNameInitial;
            BjnTextView tvNameInitial = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (tvNameInitial == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a ConstraintLayout.
            return new EventRosterItemBinding((ConstraintLayout) view, rosterParticipantName, tvNameInitial);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
