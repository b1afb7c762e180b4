/*
 * Holds typed references to the views of the event_settings_container layout. Either inflate
 * overload creates the view tree and hands its root to bind, which looks up each required child by
 * resource ID in a fixed order and builds the binding only when every lookup succeeds. The first
 * child that is missing ends the lookups and raises a NullPointerException naming that ID. Callers
 * then reach the four guidelines, the roster group, the chat and roster icons, the title and count
 * texts and the spacer through final fields that never change after construction.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A view binding container which extends
 * {@link androidx.viewbinding.ViewBinding} and provides access to all the
 * view objects for the <b>event_settings_container</b> layout resource.
 */
public final class EventSettingsContainerBinding implements ViewBinding {

    /**
     * The top-level view of the layout; getRoot returns it, and bind casts the view it is given to
     * this type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline eventSettingsBarBottomGuideLine;
    @NonNull
    public final Guideline eventSettingsBarEndGuideLine;
    @NonNull
    public final Guideline eventSettingsBarStartGuideLine;
    @NonNull
    public final Guideline eventSettingsBarTopGuideLine;
    /**
     * The same object as rootView, because bind assigns it from the root view itself rather than
     * from a child lookup.
     */
    @NonNull
    public final ConstraintLayout eventSettingsRootView;
    @NonNull
    public final Group grpEventRoster;
    /**
     * Typed as a plain View, so bind accepts a child of any view class under this ID without a
     * cast.
     */
    @NonNull
    public final View ivChatNotificationIndicator;
    @NonNull
    public final BjnImageView ivEventChat;
    @NonNull
    public final BjnImageView ivEventRoster;
    @NonNull
    public final BjnImageView settingsFragment;
    @NonNull
    public final BjnTextView tvEventParticipantCount;
    @NonNull
    public final BjnTextView tvEventTitle;
    @NonNull
    public final Space visibleSpacer;

    /**
     * Stores each view as given; the static methods here always pass results that have already
     * passed bind's null checks.
     */
    public EventSettingsContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline eventSettingsBarBottomGuideLine,
            @NonNull Guideline eventSettingsBarEndGuideLine,
            @NonNull Guideline eventSettingsBarStartGuideLine,
            @NonNull Guideline eventSettingsBarTopGuideLine,
            @NonNull ConstraintLayout eventSettingsRootView, @NonNull Group grpEventRoster,
            @NonNull View ivChatNotificationIndicator, @NonNull BjnImageView ivEventChat,
            @NonNull BjnImageView ivEventRoster, @NonNull BjnImageView settingsFragment,
            @NonNull BjnTextView tvEventParticipantCount, @NonNull BjnTextView tvEventTitle,
            @NonNull Space visibleSpacer) {

        this.rootView = rootView;
        this.eventSettingsBarBottomGuideLine = eventSettingsBarBottomGuideLine;
        this.eventSettingsBarEndGuideLine = eventSettingsBarEndGuideLine;
        this.eventSettingsBarStartGuideLine = eventSettingsBarStartGuideLine;
        this.eventSettingsBarTopGuideLine = eventSettingsBarTopGuideLine;
        this.eventSettingsRootView = eventSettingsRootView;
        this.grpEventRoster = grpEventRoster;
        this.ivChatNotificationIndicator = ivChatNotificationIndicator;
        this.ivEventChat = ivEventChat;
        this.ivEventRoster = ivEventRoster;
        this.settingsFragment = settingsFragment;
        this.tvEventParticipantCount = tvEventParticipantCount;
        this.tvEventTitle = tvEventTitle;
        this.visibleSpacer = visibleSpacer;
    }

    /**
     * Returns the ConstraintLayout the binding was built from, so it is the same instance as
     * eventSettingsRootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the event_settings_container.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static EventSettingsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets LayoutInflater take layout parameters from
        // the parent without adding the view to it yet.
        View root = inflater.inflate(R.layout.event_settings_container, parent, false);
        // Attaching is done here instead of by the inflater, so a true flag needs a non-null
        // parent or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is checked for every required child before the caller gets a binding.
        return bind(root);
    }

    /**
     * Inflates an instance of the event_settings_container.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static EventSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static EventSettingsContainerBinding bind(@NonNull View view) {

        // Holds the ID being looked up, so after a break it names exactly the child that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the exception below.
        missingId: {
            // Lookups run in this order, and each one overwrites id just before searching for it.
            id = R.id.eventSettingsBarBottomGuideLine;
            Guideline eventSettingsBarBottomGuideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (eventSettingsBarBottomGuideLine == null) {
                break missingId;
            }

            id = R.id.eventSettingsBarEndGuideLine;
            Guideline eventSettingsBarEndGuideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (eventSettingsBarEndGuideLine == null) {
                break missingId;
            }

            id = R.id.eventSettingsBarStartGuideLine;
            Guideline eventSettingsBarStartGuideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (eventSettingsBarStartGuideLine == null) {
                break missingId;
            }

            id = R.id.eventSettingsBarTopGuideLine;
            Guideline eventSettingsBarTopGuideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (eventSettingsBarTopGuideLine == null) {
                break missingId;
            }

            // No lookup is needed for the root, so this step cannot fail; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout eventSettingsRootView = (ConstraintLayout) view;

            id = R.id.grpEventRoster;
            Group grpEventRoster = (Group) ViewBindings.findChildViewById(view, id);
            if (grpEventRoster == null) {
                break missingId;
            }

            id = R.id.ivChatNotificationIndicator;
            // No cast follows, so only a missing child, not a wrong view type, can fail this step.
            View ivChatNotificationIndicator = ViewBindings.findChildViewById(view, id);
            if (ivChatNotificationIndicator == null) {
                break missingId;
            }

            id = R.id.ivEventChat;
            // A child found under this ID but of another view class makes the cast throw
            // ClassCastException rather than the missing-view NullPointerException.
            BjnImageView ivEventChat = (BjnImageView) ViewBindings.findChildViewById(view, id);
            if (ivEventChat == null) {
                break missingId;
            }

            id = R.id.ivEventRoster;
            BjnImageView ivEventRoster = (BjnImageView) ViewBindings.findChildViewById(view, id);
            if (ivEventRoster == null) {
                break missingId;
            }

            id = R.id.settingsFragment;
            BjnImageView settingsFragment = (BjnImageView) ViewBindings.findChildViewById(view, id);
            if (settingsFragment == null) {
                break missingId;
            }

            id = R.id.tvEventParticipantCount;
            BjnTextView tvEventParticipantCount = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (tvEventParticipantCount == null) {
                break missingId;
            }

            id = R.id.tvEventTitle;
            BjnTextView tvEventTitle = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (tvEventTitle == null) {
                break missingId;
            }

            id = R.id.visibleSpacer;
            Space visibleSpacer = (Space) ViewBindings.findChildViewById(view, id);
            if (visibleSpacer == null) {
                break missingId;
            }

            // Reached only when all eleven child lookups returned non-null views; the root is
            // passed twice, as rootView and as eventSettingsRootView.
            return new EventSettingsContainerBinding((ConstraintLayout) view,
                    eventSettingsBarBottomGuideLine, eventSettingsBarEndGuideLine,
                    eventSettingsBarStartGuideLine, eventSettingsBarTopGuideLine,
                    eventSettingsRootView, grpEventRoster, ivChatNotificationIndicator, ivEventChat,
                    ivEventRoster, settingsFragment, tvEventParticipantCount, tvEventTitle,
                    visibleSpacer);
        }
        // If, for example, the four guidelines are found but grpEventRoster is not, id still holds
        // R.id.grpEventRoster, and getResourceName turns it into the package:type/entry form shown
        // in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
