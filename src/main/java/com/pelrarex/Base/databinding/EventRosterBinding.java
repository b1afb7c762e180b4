/*
 * Wraps the event_roster layout, whose ConstraintLayout root holds a participant list with a
 * search field and a title bar. Both inflate overloads only produce the root view and call bind.
 * bind resolves each child by id inside a labeled block, casts the root last and passes everything
 * to the constructor. A child that is absent is reported by its resource name in a
 * NullPointerException.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Four guidelines, the list, the close button, the participant count, the search field and
 * layout, and the title with its divider are all required.
 */
public final class EventRosterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each Guideline is required like any other child: a missing one fails bind.
     */
    @NonNull
    public final Guideline appBarGuideLine;

    @NonNull
    public final Guideline eventRosterBarBottomGuideLine;

    @NonNull
    public final Guideline eventRosterBarEndGuideLine;

    @NonNull
    public final Guideline eventRosterBarStartGuideLine;

    /**
     * Only the reference is held; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView eventRosterRcv;

    @NonNull
    public final BjnImageView ivCloseRoster;

    @NonNull
    public final BjnTextView participantCount;

    /**
     * The field name differs from its id. bind looks this view up as R.id.search_edit_text, so
     * error messages and the layout use that name.
     */
    @NonNull
    public final BjnInputEditText searchEditText;

    @NonNull
    public final BjnInputTextLayout searchLayout;

    @NonNull
    public final BjnTextView tvEventRosterTitle;

    @NonNull
    public final View tvEventRosterTitleDivider;

    /**
     * The constructor stores its arguments as given, with no checks; only bind verifies that each
     * view exists.
     */
    public EventRosterBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline appBarGuideLine, @NonNull Guideline eventRosterBarBottomGuideLine,
            @NonNull Guideline eventRosterBarEndGuideLine,
            @NonNull Guideline eventRosterBarStartGuideLine, @NonNull RecyclerView eventRosterRcv,
            @NonNull BjnImageView ivCloseRoster, @NonNull BjnTextView participantCount,
            @NonNull BjnInputEditText searchEditText,
            @NonNull BjnInputTextLayout searchLayout, @NonNull BjnTextView tvEventRosterTitle,
            @NonNull View tvEventRosterTitleDivider) {
        this.rootView = rootView;
        this.appBarGuideLine = appBarGuideLine;
        this.eventRosterBarBottomGuideLine = eventRosterBarBottomGuideLine;
        this.eventRosterBarEndGuideLine = eventRosterBarEndGuideLine;
        this.eventRosterBarStartGuideLine = eventRosterBarStartGuideLine;
        this.eventRosterRcv = eventRosterRcv;
        this.ivCloseRoster = ivCloseRoster;
        this.participantCount = participantCount;
        this.searchEditText = searchEditText;
        this.searchLayout = searchLayout;
        this.tvEventRosterTitle = tvEventRosterTitle;
        this.tvEventRosterTitleDivider = tvEventRosterTitleDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventRosterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventRosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false takes LayoutParams from parent but returns the layout's own root,
        // which bind casts. When attachToParent is true, parent must be non-null because addView
        // is called on it by hand.
        View root = inflater.inflate(R.layout.event_roster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventRosterBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, and a break leaves it naming the absent view. The eleven
        // lookups run in declaration order, so the earliest missing one is reported even when
        // several are absent.
        missingId: {
            id = R.id.appBarGuideLine;
            // findChildViewById searches below rootView and returns null when nothing matches. A
            // match of the wrong class fails the implicit cast with ClassCastException instead of
            // taking the missing-view path.
            Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (appBarGuideLine == null) {
                break missingId;
            }

            id = R.id.eventRosterBarBottomGuideLine;
            Guideline eventRosterBarBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (eventRosterBarBottomGuideLine == null) {
                break missingId;
            }

            id = R.id.eventRosterBarEndGuideLine;
            Guideline eventRosterBarEndGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (eventRosterBarEndGuideLine == null) {
                break missingId;
            }

            id = R.id.eventRosterBarStartGuideLine;
            Guideline eventRosterBarStartGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (eventRosterBarStartGuideLine == null) {
                break missingId;
            }

            id = R.id.eventRosterRcv;
            RecyclerView eventRosterRcv = ViewBindings.findChildViewById(rootView, id);
            if (eventRosterRcv == null) {
                break missingId;
            }

            id = R.id.ivCloseRoster;
            BjnImageView ivCloseRoster = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseRoster == null) {
                break missingId;
            }

            id = R.id.participantCount;
            BjnTextView participantCount = ViewBindings.findChildViewById(rootView, id);
            if (participantCount == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            // Here id becomes R.id.search_edit_text. If the search field is missing, the message
            // ends in id/search_edit_text, not in the field name.
            BjnInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            BjnInputTextLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.tvEventRosterTitle;
            BjnTextView tvEventRosterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEventRosterTitle == null) {
                break missingId;
            }

            id = R.id.tvEventRosterTitleDivider;
            // The divider is a plain View, so only its presence is checked.
            View tvEventRosterTitleDivider = ViewBindings.findChildViewById(rootView, id);
            if (tvEventRosterTitleDivider == null) {
                break missingId;
            }

            // The root is cast only after all eleven lookups. A root that is not a
            // ConstraintLayout fails here with ClassCastException rather than with a missing-view
            // error.
            return new EventRosterBinding((ConstraintLayout) rootView, appBarGuideLine,
                    eventRosterBarBottomGuideLine, eventRosterBarEndGuideLine,
                    eventRosterBarStartGuideLine, eventRosterRcv, ivCloseRoster, participantCount, searchEditText,
                    searchLayout, tvEventRosterTitle, tvEventRosterTitleDivider);
        }
        // Example: if eventRosterRcv is the first absent child, the remaining six lookups never
        // run. The message then names id/eventRosterRcv, even if later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
