/*
 * Binds the bjn_more_participant_count_textview layout, whose root is itself a TextView. No child
 * lookups are done, so rootView and tvMoreParticipant refer to the same TextView. bind can only
 * fail on a null root or a root that is not a TextView.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rensatia.R;

public final class BjnMoreParticipantCountTextviewBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView tvMoreParticipant;

    public BjnMoreParticipantCountTextviewBinding(@NonNull TextView rootView,
            @NonNull TextView tvMoreParticipant) {
        this.rootView = rootView;
        this.tvMoreParticipant = tvMoreParticipant;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BjnMoreParticipantCountTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjnMoreParticipantCountTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then added to parent when attachToParent is true;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.bjn_more_participant_count_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjnMoreParticipantCountTextviewBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message "rootView", before any cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast rather than searched, so a root of any other view type throws
        // ClassCastException.
        TextView tvMoreParticipant = (TextView) rootView;

        return new BjnMoreParticipantCountTextviewBinding((TextView) rootView, tvMoreParticipant);
    }
}
