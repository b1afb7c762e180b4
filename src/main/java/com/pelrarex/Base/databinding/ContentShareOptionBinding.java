/*
 * Holds references to a ConstraintLayout root and one BjnTextView found under it by ID. inflate
 * builds the view from the layout resource and always routes it through bind, which does the
 * lookup and the cast. A view inflated elsewhere can also be given to bind directly.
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

public final class ContentShareOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BjnTextView tvContentShare;

    public ContentShareOptionBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull BjnTextView tvContentShare) {
        this.root = rootView;
        this.tvContentShare = tvContentShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContentShareOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentShareOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be resolved. Attaching is done below, and
        // only when the caller's flag asks for it.
        View root = inflater.inflate(R.layout.content_share_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentShareOptionBinding bind(@NonNull View rootView) {
        int id;
        // The id variable records the last ID tried, so a break out of this block tells the code
        // after it which view was absent.
        missingId:
        {
            id = R.id.tvContentShare;
            BjnTextView tvContentShare = ViewBindings.findChildViewById(rootView, id);
            if (tvContentShare == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // the child was found.
            return new ContentShareOptionBinding((ConstraintLayout) rootView, tvContentShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
