/*
 * Binds a dial-in list panel: a ConstraintLayout root holding a close icon, a RecyclerView for the
 * numbers, a separator View and three BjnTextView labels. inflate builds the panel from its layout
 * resource and always hands the view to bind. bind fetches the six children by ID in declaration
 * order. The first child not found stops the binding with a NullPointerException whose message
 * carries that child's resource name, so every field of a binding returned by bind is set.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DialInListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BjnImageView ivClose;

    /**
     * The RecyclerView is only located here; this class sets neither its adapter nor its layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerNumberList;

    @NonNull
    public final View titleSeperator;

    @NonNull
    public final BjnTextView tvDialInMoreNumbers;

    @NonNull
    public final BjnTextView tvDialInTitle;

    @NonNull
    public final BjnTextView tvSelectLabel;

    public DialInListBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivClose,
                             @NonNull RecyclerView recyclerNumberList, @NonNull View titleSeperator,
                             @NonNull BjnTextView tvDialInMoreNumbers,
                             @NonNull BjnTextView tvDialInTitle, @NonNull BjnTextView tvSelectLabel) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.recyclerNumberList = recyclerNumberList;
        this.titleSeperator = titleSeperator;
        this.tvDialInMoreNumbers = tvDialInMoreNumbers;
        this.tvDialInTitle = tvDialInTitle;
        this.tvSelectLabel = tvSelectLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialInListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached panel with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialInListBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // This call returns the inflated root, not the parent, because attachToRoot is false here.
        // Attaching is left to the branch below.
        View root = inflater.inflate(R.layout.dial_in_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialInListBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups follow in a fixed order, and breaking at any of them skips the return and
        // leaves id as the failing one. For example, if only tvSelectLabel is absent, five lookups
        // succeed and id is R.id.tvSelectLabel at the throw.
        missingId:
        {
            id = R.id.ivClose;
            BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.recyclerNumberList;
            // findChildViewById searches the descendants of rootView. An element with this ID that
            // is not a RecyclerView throws ClassCastException at this assignment.
            RecyclerView recyclerNumberList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerNumberList == null) {
                break missingId;
            }

            id = R.id.titleSeperator;
            View titleSeperator = ViewBindings.findChildViewById(rootView, id);
            if (titleSeperator == null) {
                break missingId;
            }

            id = R.id.tvDialInMoreNumbers;
            BjnTextView tvDialInMoreNumbers = ViewBindings.findChildViewById(rootView, id);
            if (tvDialInMoreNumbers == null) {
                break missingId;
            }

            id = R.id.tvDialInTitle;
            BjnTextView tvDialInTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialInTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectLabel;
            BjnTextView tvSelectLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectLabel == null) {
                break missingId;
            }

            return new DialInListBinding((ConstraintLayout) rootView, ivClose, recyclerNumberList,
                    titleSeperator, tvDialInMoreNumbers, tvDialInTitle, tvSelectLabel);
        }
        // getResourceName converts the integer ID into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
