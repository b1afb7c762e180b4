/*
 * Inflates the bjn_full_bleed layout and keeps typed references to its ConstraintLayout root, a
 * plain View and a TextureView. Both inflate overloads end in bind. bind checks the two required
 * children in order and throws a NullPointerException naming the first id it fails to find.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnFullBleedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View noPreviewView;

    @NonNull
    public final TextureView remoteTexture;

    public BjnFullBleedBinding(@NonNull ConstraintLayout rootView, @NonNull View noPreviewView,
            @NonNull TextureView remoteTexture) {
        this.rootView = rootView;
        this.noPreviewView = noPreviewView;
        this.remoteTexture = remoteTexture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjnFullBleedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjnFullBleedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand, so the binding always wraps the layout
        // root rather than the parent. If attachToParent is true and parent is null, addView
        // throws.
        View root = inflater.inflate(R.layout.bjn_full_bleed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjnFullBleedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block early reports that id. For example, if
        // remoteTexture is missing its name is reported, even though noPreviewView was found.
        missingId: {
            id = R.id.noPreviewView;
            View noPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (noPreviewView == null) {
                break missingId;
            }

            id = R.id.remoteTexture;
            TextureView remoteTexture = ViewBindings.findChildViewById(rootView, id);
            if (remoteTexture == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws.
            return new BjnFullBleedBinding((ConstraintLayout) rootView, noPreviewView, remoteTexture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
