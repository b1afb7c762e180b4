/*
 * Wraps the event_presneter_intro_outro layout: a ConstraintLayout root holding a title, a
 * description and a progress bar. bind looks up the three children in a fixed order inside a
 * labeled block and casts the root. The first absent child ends the block and is reported by
 * resource name in a NullPointerException. Both inflate overloads only produce the root view and
 * pass it to bind.
 */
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventPresneterIntroOutroBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BjnTextView introOutroDescription;

    /**
     * Holds the same object as rootView, since bind assigns the cast root to both.
     */
    @NonNull
    public final ConstraintLayout introOutroRootLayout;

    @NonNull
    public final BjnTextView introOutroTitle;

    @NonNull
    public final BjnProgressBar progressBar;

    public EventPresneterIntroOutroBinding(@NonNull ConstraintLayout rootView,
            @NonNull BjnTextView introOutroDescription,
            @NonNull ConstraintLayout introOutroRootLayout,
            @NonNull BjnTextView introOutroTitle,
            @NonNull BjnProgressBar progressBar) {
        this.rootView = rootView;
        this.introOutroDescription = introOutroDescription;
        this.introOutroRootLayout = introOutroRootLayout;
        this.introOutroTitle = introOutroTitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventPresneterIntroOutroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPresneterIntroOutroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false takes LayoutParams from parent but returns the layout's own root,
        // which bind expects. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.event_presneter_intro_outro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPresneterIntroOutroBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.introOutroDescription;
            // findChildViewById returns null when no view below rootView has the id. A view found
            // with another type fails the implicit cast with ClassCastException instead of taking
            // the missing-view path.
            BjnTextView introOutroDescription = ViewBindings.findChildViewById(rootView, id);
            if (introOutroDescription == null) {
                break missingId;
            }

            // The root is cast between lookups. If the description is present but the root is not
            // a ConstraintLayout, ClassCastException is thrown before the title or progress bar is
            // checked.
            ConstraintLayout introOutroRootLayout = (ConstraintLayout) rootView;

            id = R.id.introOutroTitle;
            BjnTextView introOutroTitle = ViewBindings.findChildViewById(rootView, id);
            if (introOutroTitle == null) {
                break missingId;
            }

            id = R.id.progressBar;
            BjnProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new EventPresneterIntroOutroBinding((ConstraintLayout) rootView,
                    introOutroDescription, introOutroRootLayout, introOutroTitle, progressBar);
        }
        // id still holds the last id assigned before the break. So a missing title yields a
        // message ending in a name of the form package:id/introOutroTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
