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

/**
 * Binding for the cluster_options layout: a title, a separator, the list of cluster choices and a
 * bottom guideline.
 */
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

    public ClusterOptionsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline, @NonNull RecyclerView recyclerView, @NonNull View view, @NonNull BjnTextView bjnTextView) {
        this.rootView = constraintLayout;
        this.bottomGuideLine = guideline;
        this.clusterOptionsList = recyclerView;
        this.separator = view;
        this.tvClusterOptionsTitle = bjnTextView;
    }

    @NonNull
    public static ClusterOptionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ClusterOptionsBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterOptionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. The addView below
        // does the attaching and needs a non-null parent when attachToParent is true.
        View findViewById = layoutInflater.inflate(R.layout.cluster_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(findViewById);
        }
        return ClusterOptionsBinding.bind(findViewById);
    }

    @NonNull
    public static ClusterOptionsBinding bind(@NonNull View view) {
        RecyclerView recyclerView;
        View view2;
        BjnTextView bjnTextView;
        String str;
        int n = R.id.bottomGuideLine;
        Guideline guideline2 = (Guideline)ViewBindings.findChildViewById(view, n);
        // Lookups run in field order and stop at the first miss. n is reassigned inside each
        // condition so the exception below names the missing view. The separator is taken as a
        // plain View, so any view type with that id is accepted.
        if (guideline2 != null && (recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, n = R.id.clusterOptionsList)) != null && (view2 = ViewBindings.findChildViewById(view, n = R.id.separator)) != null && (bjnTextView = (BjnTextView)ViewBindings.findChildViewById(view, n = R.id.tvClusterOptionsTitle)) != null) {
            return new ClusterOptionsBinding((ConstraintLayout)view, guideline2, recyclerView, view2, bjnTextView);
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
