/*
 * Inflates the bjn_meet_me layout and keeps typed references to its ConstraintLayout root, a
 * TextView and a TextureView. inflate builds the view detached, adds it to the parent only on
 * request, and passes it to bind. bind resolves tvVideoAbsenceText and then videoView, and throws
 * a NullPointerException with the resource name of the first one missing.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnMeetMeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvVideoAbsenceText;

    @NonNull
    public final TextureView videoView;

    public BjnMeetMeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvVideoAbsenceText, @NonNull TextureView videoView) {
        this.rootView = rootView;
        this.tvVideoAbsenceText = tvVideoAbsenceText;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjnMeetMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjnMeetMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws, since parent is used
        // without a check.
        View root = inflater.inflate(R.layout.bjn_meet_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjnMeetMeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets both lookups share one failure path. id is updated before each
        // lookup, so the thrown message names the view that failed.
        missingId: {
            id = R.id.tvVideoAbsenceText;
            TextView tvVideoAbsenceText = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoAbsenceText == null) {
                break missingId;
            }

            id = R.id.videoView;
            TextureView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout and throws otherwise.
            return new BjnMeetMeBinding((ConstraintLayout) rootView, tvVideoAbsenceText, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
