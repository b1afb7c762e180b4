/*
 * Wraps the tele_health_self_view_container layout so callers reach its root and its video
 * fragment container through fields instead of repeated lookups. Callers either inflate the
 * layout, which then calls bind on the new root, or pass an existing root straight to bind. bind
 * looks up the one child by id and throws if it is absent. The root is exposed twice, as
 * rootLayout and containerRoot, and both hold the same ConstraintLayout instance.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class TeleHealthSelfViewContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout containerRoot;
    @NonNull
    public final FragmentContainerView containerVideo;

    @NonNull
    public static TeleHealthSelfViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeleHealthSelfViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params. The view is added on the
        // next line only when asked, so bind receives the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.tele_health_self_view_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public TeleHealthSelfViewContainerBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout containerRoot,
                                              @NonNull FragmentContainerView containerVideo) {
        this.rootLayout = rootView;
        this.containerRoot = containerRoot;
        this.containerVideo = containerVideo;
    }

    @NonNull
    public static TeleHealthSelfViewContainerBinding bind(@NonNull View rootView) {
        // The root itself serves as containerRoot, so this cast throws ClassCastException if the
        // layout's top element is not a ConstraintLayout.
        ConstraintLayout containerRoot = (ConstraintLayout) rootView;

        int id = R.id.containerVideo;
        FragmentContainerView containerVideo = ViewBindings.findChildViewById(rootView, id);
        if (containerVideo == null) {
            // getResourceName turns the int id into its package:type/name form, so the message
            // names the missing view rather than a raw number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TeleHealthSelfViewContainerBinding((ConstraintLayout) rootView, containerRoot,
                containerVideo);
    }
}
