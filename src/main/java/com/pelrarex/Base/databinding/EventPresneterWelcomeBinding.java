/*
 * Wraps the event_presneter_welcome layout. Its ConstraintLayout root holds a bottom guideline, a
 * hang-up button with its label, and a welcome title and text. bind checks the five children in a
 * fixed order and casts the root partway through. The first missing child is named in a
 * NullPointerException built from its resource name.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Every field is final and set once by the constructor from views that are already resolved.
 * Constructing the class directly skips all of bind's checks.
 */
public final class EventPresneterWelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideLine;

    @NonNull
    public final BjnImageView btnHangup;

    /**
     * Same object as rootView; bind assigns the cast root to both.
     */
    @NonNull
    public final ConstraintLayout eventWelcomeRootLayout;

    @NonNull
    public final BjnTextView tvHangup;

    @NonNull
    public final BjnTextView tvWelcomeText;

    @NonNull
    public final BjnTextView tvWelcomeTitle;

    public EventPresneterWelcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideLine, @NonNull BjnImageView btnHangup,
            @NonNull ConstraintLayout eventWelcomeRootLayout, @NonNull BjnTextView tvHangup,
            @NonNull BjnTextView tvWelcomeText, @NonNull BjnTextView tvWelcomeTitle) {
        this.rootView = rootView;
        this.bottomGuideLine = bottomGuideLine;
        this.btnHangup = btnHangup;
        this.eventWelcomeRootLayout = eventWelcomeRootLayout;
        this.tvHangup = tvHangup;
        this.tvWelcomeText = tvWelcomeText;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventPresneterWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPresneterWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's own root rather than parent.
        // If attachToParent is true and parent is null, the call fails at addView.
        View root = inflater.inflate(R.layout.event_presneter_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPresneterWelcomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomGuideLine;
            // A Guideline is a View, so a missing one aborts binding in the same way as a missing
            // text view.
            Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.btnHangup;
            BjnImageView btnHangup = ViewBindings.findChildViewById(rootView, id);
            if (btnHangup == null) {
                break missingId;
            }

            // This cast comes after the guideline and button lookups. A wrong root type therefore
            // surfaces as ClassCastException only when both of those views are present.
            ConstraintLayout eventWelcomeRootLayout = (ConstraintLayout) rootView;

            id = R.id.tvHangup;
            BjnTextView tvHangup = ViewBindings.findChildViewById(rootView, id);
            if (tvHangup == null) {
                break missingId;
            }

            id = R.id.tvWelcomeText;
            BjnTextView tvWelcomeText = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeText == null) {
                break missingId;
            }

            id = R.id.tvWelcomeTitle;
            BjnTextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            return new EventPresneterWelcomeBinding((ConstraintLayout) rootView, bottomGuideLine,
                    btnHangup, eventWelcomeRootLayout, tvHangup, tvWelcomeText, tvWelcomeTitle);
        }
        // Example: if tvWelcomeText and tvWelcomeTitle are both absent, id was last set to
        // tvWelcomeText. Only that name appears in the message, because the title lookup never
        // runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
