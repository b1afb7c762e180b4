package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Binding for cluster_selection: a title and a radio group with five buttons, one per cluster.
 */
public final class ClusterSelectionBinding
implements ViewBinding {
    @NonNull
    public final BjnRadioButton radioButtonGsam;
    @NonNull
    public final BjnRadioButton radioButtonGsamStage;
    @NonNull
    public final BjnRadioButton radioButtonProd;
    @NonNull
    public final BjnRadioButton radioButtonQA;
    @NonNull
    public final BjnRadioButton radioButtonStage;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final BjnTextView tvClusterTitle;

    /**
     * Buttons are matched by position in the order Gsam, GsamStage, Prod, QA, Stage, followed by
     * the group and the title.
     */
    public ClusterSelectionBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BjnRadioButton bjnRadioButton, @NonNull BjnRadioButton bjnRadioButton2, @NonNull BjnRadioButton bjnRadioButton3, @NonNull BjnRadioButton bjnRadioButton4, @NonNull BjnRadioButton bjnRadioButton5, @NonNull RadioGroup radioGroup2, @NonNull BjnTextView bjnTextView) {
        this.rootView = constraintLayout;
        this.radioButtonGsam = bjnRadioButton;
        this.radioButtonGsamStage = bjnRadioButton2;
        this.radioButtonProd = bjnRadioButton3;
        this.radioButtonQA = bjnRadioButton4;
        this.radioButtonStage = bjnRadioButton5;
        this.radioGroup = radioGroup2;
        this.tvClusterTitle = bjnTextView;
    }

    @NonNull
    public static ClusterSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ClusterSelectionBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws; the parent is otherwise used
        // only for layout params.
        View findViewById = layoutInflater.inflate(R.layout.cluster_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(findViewById);
        }
        return ClusterSelectionBinding.bind(findViewById);
    }

    @NonNull
    public static ClusterSelectionBinding bind(@NonNull View view) {
        RadioGroup radioGroup;
        BjnRadioButton bjnRadioButton;
        BjnRadioButton bjnRadioButton2;
        BjnRadioButton bjnRadioButton3;
        BjnRadioButton bjnRadioButton4;
        BjnTextView bjnTextView;
        String str;
        // Gsam is looked up first. If it is missing, n still holds its id and the exception names
        // it.
        int n = R.id.radioButtonGsam;
        BjnRadioButton bjnRadioButton5 = (BjnRadioButton)ViewBindings.findChildViewById(view, n);
        // Local names do not follow button names: bjnRadioButton5 holds Gsam, bjnRadioButton3
        // holds Prod and bjnRadioButton2 holds Stage. The constructor call below passes them by
        // position, so any reordering must keep Stage fifth.
        if (bjnRadioButton5 != null && (bjnRadioButton = (BjnRadioButton)ViewBindings.findChildViewById(view, n = R.id.radioButtonGsamStage)) != null && (bjnRadioButton3 = (BjnRadioButton)ViewBindings.findChildViewById(view, n = R.id.radioButtonProd)) != null && (bjnRadioButton4 = (BjnRadioButton)ViewBindings.findChildViewById(view, n = R.id.radioButtonQA)) != null && (bjnRadioButton2 = (BjnRadioButton)ViewBindings.findChildViewById(view, n = R.id.radioButtonStage)) != null && (radioGroup = (RadioGroup)ViewBindings.findChildViewById(view, n = R.id.radioGroup)) != null && (bjnTextView = (BjnTextView)ViewBindings.findChildViewById(view, n = R.id.tvClusterTitle)) != null) {
            return new ClusterSelectionBinding((ConstraintLayout)view, bjnRadioButton5, bjnRadioButton, bjnRadioButton3, bjnRadioButton4, bjnRadioButton2, radioGroup, bjnTextView);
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
