/*
 * Inflates the bjn_gallery_layout layout and binds its Flow helper and its ConstraintLayout root.
 * Only the Flow is looked up. The gallery root field is the root view itself, so rootView and
 * galleryRootLayout hold the same object. A missing Flow ends in a NullPointerException naming its
 * id.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnGalleryLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Flow galleryFlow;

    @NonNull
    public final ConstraintLayout galleryRootLayout;

    public BjnGalleryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Flow galleryFlow,
            @NonNull ConstraintLayout galleryRootLayout) {
        this.rootView = rootView;
        this.galleryFlow = galleryFlow;
        this.galleryRootLayout = galleryRootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjnGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjnGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added afterwards when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.bjn_gallery_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjnGalleryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Only one id is checked, so the error message can only ever name galleryFlow.
        missingId: {
            id = R.id.galleryFlow;
            Flow galleryFlow = ViewBindings.findChildViewById(rootView, id);
            if (galleryFlow == null) {
                break missingId;
            }

            // The root view is also the gallery root layout.
            ConstraintLayout galleryRootLayout = (ConstraintLayout) rootView;

            // Passing the same object twice means getRoot and galleryRootLayout return the
            // identical view, so changes made through either affect both.
            return new BjnGalleryLayoutBinding(galleryRootLayout, galleryFlow, galleryRootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
