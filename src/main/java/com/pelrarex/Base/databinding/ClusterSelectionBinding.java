/*
 * Gives typed access to the cluster_selection layout: a ConstraintLayout root holding a
 * RadioGroup, five radio buttons and a title text view. bind resolves the seven children by id,
 * buttons first, then the group, then the title, and builds the binding only when all are found.
 * Each button is found among the root's descendants rather than inside radioGroup, so bind does
 * not check that the buttons belong to that group. The inflate overloads only create the root view
 * and delegate to bind.
 */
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

    public ClusterSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull BjnRadioButton radioButtonGsam, @NonNull BjnRadioButton radioButtonGsamStage, @NonNull BjnRadioButton radioButtonProd, @NonNull BjnRadioButton radioButtonQA, @NonNull BjnRadioButton radioButtonStage, @NonNull RadioGroup radioGroup, @NonNull BjnTextView tvClusterTitle) {
        this.rootView = rootView;
        this.radioButtonGsam = radioButtonGsam;
        this.radioButtonGsamStage = radioButtonGsamStage;
        this.radioButtonProd = radioButtonProd;
        this.radioButtonQA = radioButtonQA;
        this.radioButtonStage = radioButtonStage;
        this.radioGroup = radioGroup;
        this.tvClusterTitle = tvClusterTitle;
    }

    @NonNull
    public static ClusterSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ClusterSelectionBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ClusterSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach stays false in the inflater call so the parent only supplies layout params;
        // addView below does the attaching, and a null parent with attachToParent true fails
        // there.
        View root = layoutInflater.inflate(R.layout.cluster_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return ClusterSelectionBinding.bind(root);
    }

    @NonNull
    public static ClusterSelectionBinding bind(@NonNull View view) {
        // The locals are declared apart from the condition so each can be assigned inside it; the
        // constructor call may use them because every assignment sits in the same && chain ahead
        // of it.
        RadioGroup radioGroup;
        BjnRadioButton radioButtonGsamStage;
        BjnRadioButton radioButtonStage;
        BjnRadioButton radioButtonProd;
        BjnRadioButton radioButtonQA;
        BjnTextView tvClusterTitle;
        String missingId;
        // Gsam is looked up first. If it is missing, id still holds its id and the exception names
        // it.
        int id = R.id.radioButtonGsam;
        BjnRadioButton radioButtonGsam = ViewBindings.findChildViewById(view, id);
        // The constructor call below passes the buttons by position, so any reordering must keep
        // Stage fifth.
        if (radioButtonGsam != null && (radioButtonGsamStage = ViewBindings.findChildViewById(view, id = R.id.radioButtonGsamStage)) != null && (radioButtonProd = ViewBindings.findChildViewById(view, id = R.id.radioButtonProd)) != null && (radioButtonQA = ViewBindings.findChildViewById(view, id = R.id.radioButtonQA)) != null && (radioButtonStage = ViewBindings.findChildViewById(view, id = R.id.radioButtonStage)) != null && (radioGroup = ViewBindings.findChildViewById(view, id = R.id.radioGroup)) != null && (tvClusterTitle = ViewBindings.findChildViewById(view, id = R.id.tvClusterTitle)) != null) {
            // All seven lookups succeeded here; the root cast needs view to be a ConstraintLayout
            // and throws ClassCastException otherwise.
            return new ClusterSelectionBinding((ConstraintLayout)view, radioButtonGsam, radioButtonGsamStage, radioButtonProd, radioButtonQA, radioButtonStage, radioGroup, tvClusterTitle);
        }
        // id now holds the first lookup that returned null, for example radioButtonProd's id when
        // that button is the first one absent, and its resource name goes into the message.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
