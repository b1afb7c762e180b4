/*
 * Wraps a layout whose root is itself a single BjnTextView, so both fields of the binding refer to
 * one and the same view object. Callers either inflate the layout through inflate, which hands the
 * new view to bind, or pass an existing view straight to bind. bind does no child lookup; it only
 * checks for null and casts.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ContentShareNotificationBinding implements ViewBinding {
    @NonNull
    public final BjnTextView root;

    @NonNull
    public final BjnTextView mediaShareNotificationTitle;

    public ContentShareNotificationBinding(@NonNull BjnTextView rootView,
                                           @NonNull BjnTextView mediaShareNotificationTitle) {
        this.root = rootView;
        this.mediaShareNotificationTitle = mediaShareNotificationTitle;
    }

    @Override
    @NonNull
    public BjnTextView getRoot() {
        return root;
    }

    @NonNull
    public static ContentShareNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is returned detached and without layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentShareNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_share_notification, parent, false);
        if (attachToParent) {
            // The inflate call above never attaches. If attachToParent is true while parent is
            // null, this line throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentShareNotificationBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        BjnTextView mediaShareNotificationTitle = (BjnTextView) rootView;

        return new ContentShareNotificationBinding((BjnTextView) rootView, mediaShareNotificationTitle);
    }
}
