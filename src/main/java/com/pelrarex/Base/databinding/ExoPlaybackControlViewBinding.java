package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A view binding container which extends
 * {@link androidx.viewbinding.ViewBinding} and provides access to all the
 * view objects for the <b>exo_playback_control_view</b> layout resource.
 */
public final class ExoPlaybackControlViewBinding implements ViewBinding {

    /**
     * The root here is a LinearLayout, so getRoot() returns that type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BjnTextView exoDuration;
    @NonNull
    public final ImageButton exoFfwd;
    @NonNull
    public final BjnImageView exoFullscreenIcon;
    @NonNull
    public final ImageButton exoPause;
    @NonNull
    public final ImageButton exoPlay;
    @NonNull
    public final BjnTextView exoPosition;
    /**
     * Typed as plain View, so any view class with this ID satisfies the check.
     */
    @NonNull
    public final View exoProgressPlaceholder;
    @NonNull
    public final ImageButton exoRew;

    /**
     * Four ImageButton parameters and two BjnTextView parameters share types, so a swapped
     * argument compiles silently. The order must follow the field names.
     */
    public ExoPlaybackControlViewBinding(@NonNull LinearLayout rootView,
            @NonNull BjnTextView exoDuration, @NonNull ImageButton exoFfwd,
            @NonNull BjnImageView exoFullscreenIcon, @NonNull ImageButton exoPause,
            @NonNull ImageButton exoPlay, @NonNull BjnTextView exoPosition,
            @NonNull View exoProgressPlaceholder, @NonNull ImageButton exoRew) {

        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoFullscreenIcon = exoFullscreenIcon;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoProgressPlaceholder = exoProgressPlaceholder;
        this.exoRew = exoRew;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of the exo_playback_control_view.xml layout resource and returns a binding containing its components.
     *
     * The inflated view can optionally be added to the passed in parent(or container), as specified by the {@code attachToParent} parameter.
     */
    @NonNull
    public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root itself, with layout params
        // still taken from parent. The manual addView then needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates an instance of the exo_playback_control_view.xml layout resource and returns a binding containing its components.
     *
     * The inflated view is not automatically added to any parent(or container) object.
     */
    @NonNull
    public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided view to this binding.
     *
     * A {@link NullPointerException} is thrown if a required child view is missing.
     */
    @NonNull
    public static ExoPlaybackControlViewBinding bind(@NonNull View view) {

        // Tracks the ID under check, so the message names the first missing child. The IDs are
        // snake_case while the fields are camelCase, so the message shows the layout name, not the
        // field name.
        int id;
        missingId: {
            id = R.id.exo_duration;
            BjnTextView exoDuration = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_ffwd;
            ImageButton exoFfwd = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (exoFfwd == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen_icon;
            BjnImageView exoFullscreenIcon = (BjnImageView) ViewBindings.findChildViewById(view, id);
            if (exoFullscreenIcon == null) {
                break missingId;
            }

            id = R.id.exo_pause;
            ImageButton exoPause = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_position;
            BjnTextView exoPosition = (BjnTextView) ViewBindings.findChildViewById(view, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress_placeholder;
            View exoProgressPlaceholder = ViewBindings.findChildViewById(view, id);
            if (exoProgressPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_rew;
            ImageButton exoRew = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (exoRew == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, and only after every
            // child was found.
            return new ExoPlaybackControlViewBinding((LinearLayout) view, exoDuration, exoFfwd,
                    exoFullscreenIcon, exoPause, exoPlay, exoPosition, exoProgressPlaceholder,
                    exoRew);
        }
        // Resolves the numeric ID to its package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
