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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnFloatingActionButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A view binding container which extends
 * {@link androidx.viewbinding.ViewBinding} and provides access to all the
 * view objects for the <b>fabs_layout</b> layout resource.
 */
public final class FabsLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BjnFloatingActionButton closeMeetingFAB;
    /**
     * The same object as rootView. The root carries this ID, so it comes from the bound view
     * rather than a child lookup.
     */
    @NonNull
    public final ConstraintLayout fabOptionsParent;
    @NonNull
    public final BjnFloatingActionButton joinWithId;
    @NonNull
    public final BjnTextView joinWithIdLabel;
    @NonNull
    public final BjnFloatingActionButton meetNow;
    @NonNull
    public final BjnTextView meetNowLabel;
    @NonNull
    public final BjnFloatingActionButton schedule;
    @NonNull
    public final BjnTextView scheduleLabel;

    /**
     * Four BjnFloatingActionButton and three BjnTextView parameters share types, so swapping a
     * button with its label's neighbour still compiles. The argument order must match the field
     * meanings.
     */
    public FabsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull BjnFloatingActionButton closeMeetingFAB,
            @NonNull ConstraintLayout fabOptionsParent,
            @NonNull BjnFloatingActionButton joinWithId, @NonNull BjnTextView joinWithIdLabel,
            @NonNull BjnFloatingActionButton meetNow, @NonNull BjnTextView meetNowLabel,
            @NonNull BjnFloatingActionButton schedule, @NonNull BjnTextView scheduleLabel) {

        this.rootView = rootView;
        this.closeMeetingFAB = closeMeetingFAB;
        this.fabOptionsParent = fabOptionsParent;
        this.joinWithId = joinWithId;
        this.joinWithIdLabel = joinWithIdLabel;
        this.meetNow = meetNow;
        this.meetNowLabel = meetNowLabel;
        this.schedule = schedule;
        this.scheduleLabel = scheduleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the fabs_layout.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static FabsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, with parent still supplying
        // layout params. The manual addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fabs_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates an instance of the fabs_layout.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static FabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static FabsLayoutBinding bind(@NonNull View view) {

        // Keeps the ID being checked, so the message names the first missing child; later ones go
        // unreported.
        int id;
        missingId: {
            id = R.id.closeMeetingFAB;
            BjnFloatingActionButton closeMeetingFAB = (BjnFloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (closeMeetingFAB == null) {
                break missingId;
            }

            // The cast comes after the closeMeetingFAB check. A missing closeMeetingFAB is
            // reported before a wrong root type would throw ClassCastException.
            ConstraintLayout fabOptionsParent = (ConstraintLayout) view;

            id = R.id.joinWithId;
            BjnFloatingActionButton joinWithId = (BjnFloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (joinWithId == null) {
                break missingId;
            }

            id = R.id.joinWithIdLabel;
            BjnTextView joinWithIdLabel = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (joinWithIdLabel == null) {
                break missingId;
            }

            id = R.id.meetNow;
            BjnFloatingActionButton meetNow = (BjnFloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (meetNow == null) {
                break missingId;
            }

            id = R.id.meetNowLabel;
            BjnTextView meetNowLabel = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (meetNowLabel == null) {
                break missingId;
            }

            id = R.id.schedule;
            BjnFloatingActionButton schedule = (BjnFloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (schedule == null) {
                break missingId;
            }

            id = R.id.scheduleLabel;
            BjnTextView scheduleLabel = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (scheduleLabel == null) {
                break missingId;
            }

            // The root cast happened already at fabOptionsParent, so this second cast of the same
            // view cannot fail once that one passed.
            return new FabsLayoutBinding((ConstraintLayout) view, closeMeetingFAB, fabOptionsParent,
                    joinWithId, joinWithIdLabel, meetNow, meetNowLabel, schedule, scheduleLabel);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
