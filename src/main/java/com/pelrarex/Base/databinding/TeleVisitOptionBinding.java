/*
 * Binds the tele_visit_option layout, giving callers its root ConstraintLayout and one text view.
 * inflate creates a fresh root, optionally adds it to a parent and hands it to bind. bind finds
 * the text view by id and throws if it is missing, so a returned binding always has both fields
 * set.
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

public final class TeleVisitOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BjnTextView tvTeleVisitOption;


    @NonNull
    public static TeleVisitOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeleVisitOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attaching happens on the next line when requested,
        // so bind gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.tele_visit_option, parent, false);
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

    public TeleVisitOptionBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull BjnTextView tvTeleVisitOption) {
        this.rootLayout = rootLayout;
        this.tvTeleVisitOption = tvTeleVisitOption;
    }

    @NonNull
    public static TeleVisitOptionBinding bind(@NonNull View rootView) {
        int id = R.id.tvTeleVisitOption;
        BjnTextView tvTeleVisitOption = ViewBindings.findChildViewById(rootView, id);
        // A missing text view fails with the resource name of tvTeleVisitOption, so no binding is
        // ever built with this field null.
        if (tvTeleVisitOption == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs after the child check, so a wrong root type surfaces only once the text
        // view has been found.
        return new TeleVisitOptionBinding((ConstraintLayout) rootView, tvTeleVisitOption);
    }
}
