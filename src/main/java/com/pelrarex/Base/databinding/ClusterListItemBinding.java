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
 * Holds typed references to the views of the cluster_list_item layout, found once in bind so
 * callers need no repeated lookups. Every field is set in the constructor and never changes.
 */
public final class ClusterListItemBinding implements ViewBinding {
    @NonNull
    public final Guideline endGuideLine;
    @NonNull
    public final BjnImageView ivSelectedCluster;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Guideline startGuideLine;

    @NonNull
    public final BjnTextView tvClusterDescription;
    @NonNull
    public final BjnTextView tvClusterName;

    /**
     * Arguments are matched by position in field order: end guideline, image, start guideline,
     * description, name. Swapping two views of the same type still compiles but binds the wrong
     * view.
     */
    public ClusterListItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline, @NonNull BjnImageView imageView, @NonNull Guideline guideline2, @NonNull BjnTextView bjnTextView, @NonNull BjnTextView bjnTextView2) {
        this.rootView = constraintLayout;
        this.endGuideLine = guideline;
        this.ivSelectedCluster = imageView;
        this.startGuideLine = guideline2;
        this.tvClusterDescription = bjnTextView;
        this.tvClusterName = bjnTextView2;
    }

    @NonNull
    public static ClusterListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ClusterListItemBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens
        // separately below. If attachToParent is true, the parent must not be null or addView
        // throws.
        View findViewById = layoutInflater.inflate(R.layout.cluster_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(findViewById);
        }
        return ClusterListItemBinding.bind(findViewById);
    }

    @NonNull
    public static ClusterListItemBinding bind(@NonNull View view) {
        BjnImageView imageView;
        Guideline guideline2;
        BjnTextView bjnTextView;
        BjnTextView bjnTextView2;
        String str;
        // n always holds the id of the last lookup tried. When the chain stops at the first null,
        // the exception names that view; a layout without tvClusterName, for example, reports that
        // id.
        int n = R.id.endGuideLine;
        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, n);
        if (guideline3 != null && (imageView = (BjnImageView) ViewBindings.findChildViewById(view, n = R.id.ivSelectedCluster)) != null && (guideline2 = (Guideline) ViewBindings.findChildViewById(view, n = R.id.startGuideLine)) != null && (bjnTextView = (BjnTextView) ViewBindings.findChildViewById(view, n = R.id.tvClusterDescription)) != null && (bjnTextView2 = (BjnTextView) ViewBindings.findChildViewById(view, n = R.id.tvClusterName)) != null) {
            // The root is cast, so a root that is not a ConstraintLayout fails with
            // ClassCastException, not the missing-view error.
            return new ClusterListItemBinding((ConstraintLayout) view, guideline3, imageView, guideline2, bjnTextView, bjnTextView2);
        }
        str = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
