/*
 * Binds a tab layout: a ConstraintLayout root holding an indicator View and a title BjnTextView.
 * bind looks up the two children in a fixed order and stops at the first one missing. It turns
 * that ID into a resource name for the exception message. inflate only builds the view and hands
 * it to bind.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CustomChatTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View ivChatIndicator;

    @NonNull
    public final BjnTextView tvTabTitle;

    public CustomChatTabBinding(@NonNull ConstraintLayout rootView, @NonNull View ivChatIndicator,
                                @NonNull BjnTextView tvTabTitle) {
        this.root = rootView;
        this.ivChatIndicator = ivChatIndicator;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomChatTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached root with no parent layout params, so the caller must add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomChatTabBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_chat_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomChatTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in declaration order. If both children are absent, the exception names
            // ivChatIndicator and never tvTabTitle.
            id = R.id.ivChatIndicator;
            View ivChatIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivChatIndicator == null) {
                break missingId;
            }

            id = R.id.tvTabTitle;
            // findChildViewById is generic, so a view with this ID that is not a BjnTextView
            // throws ClassCastException at this assignment rather than returning null.
            BjnTextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTabTitle == null) {
                break missingId;
            }

            return new CustomChatTabBinding((ConstraintLayout) rootView, ivChatIndicator, tvTabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
