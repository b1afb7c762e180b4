/*
 * Binds the tele_visit_notification layout, which exposes only its root ConstraintLayout, so bind
 * needs no child lookups. Both inflate overloads inflate a fresh root and pass it to bind.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

public final class TeleVisitNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;


    @NonNull
    public static TeleVisitNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeleVisitNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tele_visit_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public TeleVisitNotificationBinding(@NonNull ConstraintLayout rootView) {
        this.rootLayout = rootView;
    }

    @NonNull
    public static TeleVisitNotificationBinding bind(@NonNull View rootView) {
        // With no child lookup to fail on a null root, this check is what turns a null argument
        // into a NullPointerException named "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ConstraintLayout throws ClassCastException here.
        return new TeleVisitNotificationBinding((ConstraintLayout) rootView);
    }
}
