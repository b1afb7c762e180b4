/*
 * Wraps the event_qna layout: a close icon, a title, a divider and a WebView inside a
 * ConstraintLayout root. bind resolves the four children in order and leaves the labeled block at
 * the first one that is absent, reporting it by resource name. Otherwise it casts the root and
 * builds the binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventQnaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BjnImageView ivClose;

    @NonNull
    public final BjnTextView tvQnATitle;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View viewQnADivider;

    /**
     * bind only finds this view; nothing here loads content into it or configures it.
     */
    @NonNull
    public final WebView wvQnA;

    public EventQnaBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivClose,
            @NonNull BjnTextView tvQnATitle, @NonNull View viewQnADivider,
            @NonNull WebView wvQnA) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvQnATitle = tvQnATitle;
        this.viewQnADivider = viewQnADivider;
        this.wvQnA = wvQnA;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventQnaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventQnaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root itself; parent is needed only for
        // LayoutParams and, when attaching, for addView, so it must then be non-null.
        View root = inflater.inflate(R.layout.event_qna, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventQnaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivClose;
            BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvQnATitle;
            BjnTextView tvQnATitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQnATitle == null) {
                break missingId;
            }

            id = R.id.viewQnADivider;
            // With a plain View target no type mismatch can occur here; the null check is the only
            // way this step fails.
            View viewQnADivider = ViewBindings.findChildViewById(rootView, id);
            if (viewQnADivider == null) {
                break missingId;
            }

            id = R.id.wvQnA;
            WebView wvQnA = ViewBindings.findChildViewById(rootView, id);
            if (wvQnA == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups succeed. A root that is not a
            // ConstraintLayout, with every child present, throws ClassCastException.
            return new EventQnaBinding((ConstraintLayout) rootView, ivClose, tvQnATitle,
                    viewQnADivider, wvQnA);
        }
        // getResourceName returns a package:type/entry name. For example, a missing WebView
        // produces a message ending in id/wvQnA.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
