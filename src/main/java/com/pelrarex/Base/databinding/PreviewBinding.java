/*
 * Gives typed, non-null access to the views of the preview layout: inflate builds the view tree
 * from R.layout.preview and hands its root to bind, which looks up each required child by id and
 * passes them all to the constructor. The resulting object holds only final references, so its
 * only state is the view tree it was built from. Callers either inflate a new tree or bind one
 * that already exists. On both paths, a layout that lacks any required id throws an exception
 * instead of giving back a partly filled binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot, and every
 * other field points into that same tree.
 */
public final class PreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideLine;

    @NonNull
    public final BjnImageView btnCamera;

    @NonNull
    public final BjnImageView btnHangUp;

    /**
     * Typed as plain View, not a widget subclass, so only View methods are available without a
     * cast.
     */
    @NonNull
    public final View btnMic;

    @NonNull
    public final Guideline endControlGuide;

    @NonNull
    public final BjnImageView flNoPreview;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references as one unit; it is a
     * helper, not a parent, of those views.
     */
    @NonNull
    public final Group grpBlurPreview;

    @NonNull
    public final Group grpHangUp;

    @NonNull
    public final Group grpNoPreview;

    @NonNull
    public final Space hangUpSpaceControl;

    @NonNull
    public final BjnImageView imgNoPreview;

    @NonNull
    public final BjnImageView ivVideoEffectPreference;

    @NonNull
    public final Guideline leftGuideLine;

    /**
     * Same object as rootView: bind casts the root itself into this field instead of looking up a
     * child, so both names refer to one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout previewHolder;

    @NonNull
    public final FragmentContainerView profileSettingsFragment;

    @NonNull
    public final Guideline rightGuideLine;

    @NonNull
    public final TextureView selfView;

    @NonNull
    public final FragmentContainerView settingsFragment;

    @NonNull
    public final Space spaceControl;

    @NonNull
    public final Space spaceNoPreview;

    @NonNull
    public final Guideline topControlGuide;

    @NonNull
    public final Guideline topGuideLine;

    @NonNull
    public final BjnTextView txtHarwareMuteMessage;

    @NonNull
    public final BjnTextView txtNoPreview;

    /**
     * Stores the references as given with no checks; only bind guarantees that none is null, so
     * direct callers take on that duty.
     */
    public PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideLine,
            @NonNull BjnImageView btnCamera, @NonNull BjnImageView btnHangUp, @NonNull View btnMic,
            @NonNull Guideline endControlGuide, @NonNull BjnImageView flNoPreview,
            @NonNull Group grpBlurPreview, @NonNull Group grpHangUp, @NonNull Group grpNoPreview,
            @NonNull Space hangUpSpaceControl, @NonNull BjnImageView imgNoPreview,
            @NonNull BjnImageView ivVideoEffectPreference, @NonNull Guideline leftGuideLine,
            @NonNull ConstraintLayout previewHolder,
            @NonNull FragmentContainerView profileSettingsFragment,
            @NonNull Guideline rightGuideLine, @NonNull TextureView selfView,
            @NonNull FragmentContainerView settingsFragment, @NonNull Space spaceControl,
            @NonNull Space spaceNoPreview, @NonNull Guideline topControlGuide,
            @NonNull Guideline topGuideLine, @NonNull BjnTextView txtHarwareMuteMessage,
            @NonNull BjnTextView txtNoPreview) {
        this.rootView = rootView;
        this.bottomGuideLine = bottomGuideLine;
        this.btnCamera = btnCamera;
        this.btnHangUp = btnHangUp;
        this.btnMic = btnMic;
        this.endControlGuide = endControlGuide;
        this.flNoPreview = flNoPreview;
        this.grpBlurPreview = grpBlurPreview;
        this.grpHangUp = grpHangUp;
        this.grpNoPreview = grpNoPreview;
        this.hangUpSpaceControl = hangUpSpaceControl;
        this.imgNoPreview = imgNoPreview;
        this.ivVideoEffectPreference = ivVideoEffectPreference;
        this.leftGuideLine = leftGuideLine;
        this.previewHolder = previewHolder;
        this.profileSettingsFragment = profileSettingsFragment;
        this.rightGuideLine = rightGuideLine;
        this.selfView = selfView;
        this.settingsFragment = settingsFragment;
        this.spaceControl = spaceControl;
        this.spaceNoPreview = spaceNoPreview;
        this.topControlGuide = topControlGuide;
        this.topGuideLine = topGuideLine;
        this.txtHarwareMuteMessage = txtHarwareMuteMessage;
        this.txtNoPreview = txtNoPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root the binding was created from, which is also the view inflate adds to
        // the parent when asked.
        return rootView;
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams until
        // the root is added to some parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params, and attach is always
        // false; with attach true, inflate would return the parent, so attaching on the next line
        // keeps bind working on the inflated root.
        View root = inflater.inflate(R.layout.preview, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Labeled block used as a jump target: any break skips the constructor call and lands on
        // the error path with id still set to the failing lookup. Lookups run in the order
        // written, so only the first missing view is reported and later ids are never checked.
        missingId: {
            id = R.id.bottomGuideLine;
            // findChildViewById searches the root's children and their descendants but not the
            // root itself. The result type comes from the assignment, so a view with this id of
            // another class throws ClassCastException instead of taking the missing-id path.
            Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.btnCamera;
            BjnImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnHangUp;
            BjnImageView btnHangUp = ViewBindings.findChildViewById(rootView, id);
            if (btnHangUp == null) {
                break missingId;
            }

            id = R.id.btnMic;
            View btnMic = ViewBindings.findChildViewById(rootView, id);
            if (btnMic == null) {
                break missingId;
            }

            id = R.id.endControlGuide;
            Guideline endControlGuide = ViewBindings.findChildViewById(rootView, id);
            if (endControlGuide == null) {
                break missingId;
            }

            id = R.id.flNoPreview;
            BjnImageView flNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (flNoPreview == null) {
                break missingId;
            }

            id = R.id.grpBlurPreview;
            Group grpBlurPreview = ViewBindings.findChildViewById(rootView, id);
            if (grpBlurPreview == null) {
                break missingId;
            }

            id = R.id.grpHangUp;
            Group grpHangUp = ViewBindings.findChildViewById(rootView, id);
            if (grpHangUp == null) {
                break missingId;
            }

            id = R.id.grpNoPreview;
            Group grpNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (grpNoPreview == null) {
                break missingId;
            }

            id = R.id.hangUpSpaceControl;
            Space hangUpSpaceControl = ViewBindings.findChildViewById(rootView, id);
            if (hangUpSpaceControl == null) {
                break missingId;
            }

            id = R.id.imgNoPreview;
            BjnImageView imgNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (imgNoPreview == null) {
                break missingId;
            }

            id = R.id.ivVideoEffectPreference;
            BjnImageView ivVideoEffectPreference = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoEffectPreference == null) {
                break missingId;
            }

            id = R.id.leftGuideLine;
            Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideLine == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here even when later ids such as
            // profileSettingsFragment are absent. No id is recorded for this field because nothing
            // is searched.
            ConstraintLayout previewHolder = (ConstraintLayout) rootView;

            id = R.id.profileSettingsFragment;
            FragmentContainerView profileSettingsFragment = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingsFragment == null) {
                break missingId;
            }

            id = R.id.rightGuideLine;
            Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            id = R.id.selfView;
            TextureView selfView = ViewBindings.findChildViewById(rootView, id);
            if (selfView == null) {
                break missingId;
            }

            id = R.id.settingsFragment;
            FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
            if (settingsFragment == null) {
                break missingId;
            }

            id = R.id.spaceControl;
            Space spaceControl = ViewBindings.findChildViewById(rootView, id);
            if (spaceControl == null) {
                break missingId;
            }

            id = R.id.spaceNoPreview;
            Space spaceNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (spaceNoPreview == null) {
                break missingId;
            }

            id = R.id.topControlGuide;
            Guideline topControlGuide = ViewBindings.findChildViewById(rootView, id);
            if (topControlGuide == null) {
                break missingId;
            }

            id = R.id.topGuideLine;
            Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (topGuideLine == null) {
                break missingId;
            }

            id = R.id.txtHarwareMuteMessage;
            BjnTextView txtHarwareMuteMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtHarwareMuteMessage == null) {
                break missingId;
            }

            id = R.id.txtNoPreview;
            BjnTextView txtNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (txtNoPreview == null) {
                break missingId;
            }

            // Argument order must match the constructor exactly: six Guidelines, five
            // BjnImageViews and three Spaces share types, so swapping two same-typed arguments
            // would still compile. The root cast here yields the same object as previewHolder.
            return new PreviewBinding((ConstraintLayout) rootView, bottomGuideLine, btnCamera,
                    btnHangUp, btnMic, endControlGuide, flNoPreview, grpBlurPreview, grpHangUp,
                    grpNoPreview, hangUpSpaceControl, imgNoPreview, ivVideoEffectPreference,
                    leftGuideLine, previewHolder, profileSettingsFragment, rightGuideLine,
                    selfView, settingsFragment, spaceControl, spaceNoPreview, topControlGuide,
                    topGuideLine, txtHarwareMuteMessage, txtNoPreview);
        }
        // Reached only through a break; getResourceName turns the recorded integer id into its
        // package:type/entry name, so a missing btnCamera is reported by that name instead of a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with a missing field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
