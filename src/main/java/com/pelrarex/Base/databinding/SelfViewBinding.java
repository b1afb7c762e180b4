/*
 * Binds the self_view layout, whose ConstraintLayout root holds a TextureView, a Group and several
 * BjnImageView children, to typed final fields. Views are created through inflate, which always
 * inflates detached and attaches only on request before calling bind; bind can also wrap a root
 * inflated elsewhere. Each required child is looked up in turn, and the first absent one aborts
 * the bind with a NullPointerException naming its ID. The root is exposed twice, as rootView and
 * as selfViewFragmentLayout, both holding the same object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class SelfViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group grpNoSelfView;

    @NonNull
    public final BjnImageView ivCameraOff;

    @NonNull
    public final BjnImageView ivMicStatus;

    @NonNull
    public final BjnImageView ivNetworkStrength;

    @NonNull
    public final BjnImageView ivNoPreview;

    @NonNull
    public final BjnImageView ivProfilePic;

    @NonNull
    public final BjnImageView ivVideoEffectIcon;

    /**
     * Same object as rootView: bind fills this field by casting the root, not by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout selfViewFragmentLayout;

    @NonNull
    public final TextureView textureSelfView;

    /**
     * Stores the views as given without checking them; bind passes the root for both rootView and
     * selfViewFragmentLayout.
     */
    public SelfViewBinding(@NonNull ConstraintLayout rootView, @NonNull Group grpNoSelfView,
            @NonNull BjnImageView ivCameraOff, @NonNull BjnImageView ivMicStatus,
            @NonNull BjnImageView ivNetworkStrength, @NonNull BjnImageView ivNoPreview,
            @NonNull BjnImageView ivProfilePic, @NonNull BjnImageView ivVideoEffectIcon,
            @NonNull ConstraintLayout selfViewFragmentLayout, @NonNull TextureView textureSelfView) {
        this.rootView = rootView;
        this.grpNoSelfView = grpNoSelfView;
        this.ivCameraOff = ivCameraOff;
        this.ivMicStatus = ivMicStatus;
        this.ivNetworkStrength = ivNetworkStrength;
        this.ivNoPreview = ivNoPreview;
        this.ivProfilePic = ivProfilePic;
        this.ivVideoEffectIcon = ivVideoEffectIcon;
        this.selfViewFragmentLayout = selfViewFragmentLayout;
        this.textureSelfView = textureSelfView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and returns the root unattached; the caller places getRoot() in
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the self_view root, which bind
        // then treats as rootView.
        View root = inflater.inflate(R.layout.self_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the ID just tried, which the code after this
        // block turns into the exception message.
        missingId: {
            id = R.id.grpNoSelfView;
            Group grpNoSelfView = ViewBindings.findChildViewById(rootView, id);
            if (grpNoSelfView == null) {
                break missingId;
            }

            id = R.id.ivCameraOff;
            BjnImageView ivCameraOff = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraOff == null) {
                break missingId;
            }

            id = R.id.ivMicStatus;
            BjnImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivMicStatus == null) {
                break missingId;
            }

            id = R.id.ivNetworkStrength;
            BjnImageView ivNetworkStrength = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkStrength == null) {
                break missingId;
            }

            id = R.id.ivNoPreview;
            BjnImageView ivNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivNoPreview == null) {
                break missingId;
            }

            id = R.id.ivProfilePic;
            BjnImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
            if (ivProfilePic == null) {
                break missingId;
            }

            id = R.id.ivVideoEffectIcon;
            BjnImageView ivVideoEffectIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoEffectIcon == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is cast directly, so this step never
            // breaks out, but it throws ClassCastException for a non-ConstraintLayout root before
            // textureSelfView is searched.
            ConstraintLayout selfViewFragmentLayout = (ConstraintLayout) rootView;

            id = R.id.textureSelfView;
            // The last required lookup; if it fails, id is R.id.textureSelfView and the message
            // names that view.
            TextureView textureSelfView = ViewBindings.findChildViewById(rootView, id);
            if (textureSelfView == null) {
                break missingId;
            }

            // rootView is cast again here; both casts act on one object, so rootView and
            // selfViewFragmentLayout are the same reference.
            return new SelfViewBinding((ConstraintLayout) rootView, grpNoSelfView, ivCameraOff, ivMicStatus,
                    ivNetworkStrength, ivNoPreview, ivProfilePic, ivVideoEffectIcon, selfViewFragmentLayout,
                    textureSelfView);
        }
        // Example: if ivMicStatus is absent, the lookups for grpNoSelfView and ivCameraOff
        // succeed, id stays R.id.ivMicStatus, and the thrown message names that view; the
        // remaining lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
