/*
 * Gives typed access to the views of the cluster_options layout: a ConstraintLayout root with a
 * guideline, a RecyclerView, a separator view and a title text view. Either inflate overload
 * produces the root view and passes it to bind, which resolves each child by id and hands all of
 * them to the constructor in one step. A binding is either complete or not created at all.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ClusterOptionsBinding
implements ViewBinding {
    @NonNull
    public final Guideline bottomGuideLine;
    @NonNull
    public final RecyclerView clusterOptionsList;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View separator;
    @NonNull
    public final BjnTextView tvClusterOptionsTitle;

    public ClusterOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideLine, @NonNull RecyclerView clusterOptionsList, @NonNull View separator, @NonNull BjnTextView tvClusterOptionsTitle) {
        this.rootView = rootView;
        this.bottomGuideLine = bottomGuideLine;
        this.clusterOptionsList = clusterOptionsList;
        this.separator = separator;
        this.tvClusterOptionsTitle = tvClusterOptionsTitle;
    }

    @NonNull
    public static ClusterOptionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ClusterOptionsBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterOptionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while keeping attach false lets the inflater derive layout params
        // from it; adding to the parent happens only below and needs a non-null parent when
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.cluster_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return ClusterOptionsBinding.bind(root);
    }

    @NonNull
    public static ClusterOptionsBinding bind(@NonNull View view) {
        RecyclerView clusterOptionsList;
        View separator;
        BjnTextView tvClusterOptionsTitle;
        String missingId;
        int id = R.id.bottomGuideLine;
        Guideline bottomGuideLine = ViewBindings.findChildViewById(view, id);
        // Lookups run in field order and stop at the first miss. id is reassigned inside each
        // condition so the exception below names the missing view. The separator is taken as a
        // plain View, so any view type with that id is accepted.
        if (bottomGuideLine != null && (clusterOptionsList = ViewBindings.findChildViewById(view, id = R.id.clusterOptionsList)) != null && (separator = ViewBindings.findChildViewById(view, id = R.id.separator)) != null && (tvClusterOptionsTitle = ViewBindings.findChildViewById(view, id = R.id.tvClusterOptionsTitle)) != null) {
            // Reached only when all four lookups returned views; the root cast needs view to be a
            // ConstraintLayout.
            return new ClusterOptionsBinding((ConstraintLayout)view, bottomGuideLine, clusterOptionsList, separator, tvClusterOptionsTitle);
        }
        // getResourceName turns the int id of the failed lookup into its full package:type/entry
        // name for the message.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
