/*
 * Inflates the bjn_content layout and holds typed references to its FrameLayout root, a
 * ConstraintLayout and a TextureView. inflate always inflates without attaching, adds the root to
 * the parent itself when asked, and then hands the view to bind. bind looks up each required child
 * by id and throws with the resource name of the first one it cannot find.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout contentRootLayout;

    @NonNull
    public final TextureView contentView;

    public BjnContentBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contentRootLayout, @NonNull TextureView contentView) {
        this.rootView = rootView;
        this.contentRootLayout = contentRootLayout;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjnContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjnContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, so bind
        // receives that root. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.bjn_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjnContentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the most recent lookup, so breaking out of this block reports
        // exactly the view that was not found.
        missingId: {
            id = R.id.contentRootLayout;
            ConstraintLayout contentRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentRootLayout == null) {
                break missingId;
            }

            id = R.id.contentView;
            TextureView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new BjnContentBinding((FrameLayout) rootView, contentRootLayout, contentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
