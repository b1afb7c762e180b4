/*
 * Binds the tele_health_wr_meeting_action layout, exposing three image views, three text views and
 * the root layout through final fields. Both inflate overloads end in bind on a freshly inflated
 * root, and bind can also be called on a view inflated elsewhere. bind checks each required child
 * in turn and throws at the first missing id, so every field of a returned binding is set. The
 * root appears twice, as rootLayout and meetingActionRootView, and both hold the same instance.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TeleHealthWrMeetingActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BjnImageView btnCamera;

    @NonNull
    public final BjnImageView btnHangup;

    @NonNull
    public final BjnImageView btnMic;

    @NonNull
    public final ConstraintLayout meetingActionRootView;

    @NonNull
    public final BjnTextView tvAudio;

    @NonNull
    public final BjnTextView tvHangup;

    @NonNull
    public final BjnTextView tvVideo;


    @NonNull
    public static TeleHealthWrMeetingActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, giving a root that is not yet part of any
        // view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeleHealthWrMeetingActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so parent only supplies layout params. The
        // view is added by hand below, which means bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.tele_health_wr_meeting_action, parent, false);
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

    public TeleHealthWrMeetingActionBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull BjnImageView btnCamera,
                                            @NonNull BjnImageView btnHangup,
                                            @NonNull BjnImageView btnMic,
                                            @NonNull ConstraintLayout meetingActionRootView,
                                            @NonNull BjnTextView tvAudio,
                                            @NonNull BjnTextView tvHangup,
                                            @NonNull BjnTextView tvVideo) {

        this.rootLayout = rootView;
        this.btnCamera = btnCamera;
        this.btnHangup = btnHangup;
        this.btnMic = btnMic;
        this.meetingActionRootView = meetingActionRootView;
        this.tvAudio = tvAudio;
        this.tvHangup = tvHangup;
        this.tvVideo = tvVideo;
    }

    @NonNull
    public static TeleHealthWrMeetingActionBinding bind(@NonNull View rootView) {
        // Each required child is looked up by id and checked at once, in the order btnCamera,
        // btnHangup, btnMic, tvAudio, tvHangup, tvVideo. The exception names the first missing
        // one; for example, a layout lacking both btnMic and tvVideo reports btnMic.
        int id = R.id.btnCamera;
        BjnImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
        if (btnCamera == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.btnHangup;
        BjnImageView btnHangup = ViewBindings.findChildViewById(rootView, id);
        if (btnHangup == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.btnMic;
        BjnImageView btnMic = ViewBindings.findChildViewById(rootView, id);
        if (btnMic == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast here rather than looked up, so no id check applies. A root that is not
        // a ConstraintLayout throws ClassCastException at this point, after the three button
        // lookups have already passed.
        ConstraintLayout meetingActionRootView = (ConstraintLayout) rootView;

        id = R.id.tvAudio;
        BjnTextView tvAudio = ViewBindings.findChildViewById(rootView, id);
        if (tvAudio == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.tvHangup;
        BjnTextView tvHangup = ViewBindings.findChildViewById(rootView, id);
        if (tvHangup == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.tvVideo;
        BjnTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
        if (tvVideo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same root is cast again for rootLayout, so rootLayout and meetingActionRootView
        // always refer to one object.
        return new TeleHealthWrMeetingActionBinding((ConstraintLayout) rootView,
                btnCamera,
                btnHangup,
                btnMic,
                meetingActionRootView,
                tvAudio,
                tvHangup,
                tvVideo);
    }
}
