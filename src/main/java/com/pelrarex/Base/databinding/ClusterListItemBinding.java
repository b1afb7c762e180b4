/*
 * Gives typed access to the views of the cluster_list_item layout: a ConstraintLayout root holding
 * two guidelines, an image view and two text views. Both inflate overloads end in bind, which
 * looks up every child by id before building the binding, so each field is set once in the
 * constructor and is non-null from then on. When any child is missing, bind throws a
 * NullPointerException naming that resource instead of returning a partly filled binding.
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

    public ClusterListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuideLine, @NonNull BjnImageView ivSelectedCluster, @NonNull Guideline startGuideLine, @NonNull BjnTextView tvClusterDescription, @NonNull BjnTextView tvClusterName) {
        this.rootView = rootView;
        this.endGuideLine = endGuideLine;
        this.ivSelectedCluster = ivSelectedCluster;
        this.startGuideLine = startGuideLine;
        this.tvClusterDescription = tvClusterDescription;
        this.tvClusterName = tvClusterName;
    }

    @NonNull
    public static ClusterListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is left
        // unattached.
        return ClusterListItemBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent goes to the inflater with attach false so it can supply layout params for the
        // root; only the explicit addView attaches it, and attachToParent true with a null parent
        // fails there.
        View root = layoutInflater.inflate(R.layout.cluster_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return ClusterListItemBinding.bind(root);
    }

    @NonNull
    public static ClusterListItemBinding bind(@NonNull View view) {
        BjnImageView ivSelectedCluster;
        Guideline startGuideLine;
        BjnTextView tvClusterDescription;
        BjnTextView tvClusterName;
        String missingId;
        // id always holds the id of the last lookup tried. When the chain stops at the first null,
        // the exception names that view; a layout without tvClusterName, for example, reports that
        // id.
        int id = R.id.endGuideLine;
        Guideline endGuideLine = ViewBindings.findChildViewById(view, id);
        if (endGuideLine != null && (ivSelectedCluster = ViewBindings.findChildViewById(view, id = R.id.ivSelectedCluster)) != null && (startGuideLine = ViewBindings.findChildViewById(view, id = R.id.startGuideLine)) != null && (tvClusterDescription = ViewBindings.findChildViewById(view, id = R.id.tvClusterDescription)) != null && (tvClusterName = ViewBindings.findChildViewById(view, id = R.id.tvClusterName)) != null) {
            // The root is cast to ConstraintLayout only after every lookup has succeeded, so a
            // root of another type throws ClassCastException here rather than the missing-view
            // error.
            return new ClusterListItemBinding((ConstraintLayout) view, endGuideLine, ivSelectedCluster, startGuideLine, tvClusterDescription, tvClusterName);
        }
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
