/*
 * Binds the tele_visit_patient layout, rooted in a NestedScrollView. It exposes two fragment
 * containers, three image views, two plain views, two text views and one optional view. inflate
 * produces a fresh root and passes it to bind, which looks up each child in a fixed order inside a
 * labelled block and leaves the block at the first missing required view. concernsView is the only
 * child allowed to be absent: it is stored as null and marked Nullable, so callers must check it
 * before use.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TeleVisitPatientBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final FragmentContainerView chiefComplaintContainer;

    /**
     * Null when the inflated layout has no concernsView child; bind checks every other field, so
     * those are never null.
     */
    @Nullable
    public final View concernsView;

    @NonNull
    public final BjnImageView ivBack;

    @NonNull
    public final BjnImageView ivMenu;

    @NonNull
    public final BjnImageView ivMenuChiefComplaint;

    @NonNull
    public final FragmentContainerView patientMediaContainer;

    @NonNull
    public final View toolbarBottomView;

    @NonNull
    public final View toolbarView;

    @NonNull
    public final BjnTextView tvConcern;

    @NonNull
    public final BjnTextView tvMeetingTitle;


    @NonNull
    public static TeleVisitPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeleVisitPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the NestedScrollView root, not parent, is what bind
        // receives and getRoot later returns.
        View root = inflater.inflate(R.layout.tele_visit_patient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    public TeleVisitPatientBinding(@NonNull NestedScrollView rootView,
                                   @NonNull FragmentContainerView chiefComplaintContainer,
                                   @Nullable View concernsView,
                                   @NonNull BjnImageView ivBack,
                                   @NonNull BjnImageView ivMenu,
                                   @NonNull BjnImageView ivMenuChiefComplaint,
                                   @NonNull FragmentContainerView patientMediaContainer,
                                   @NonNull View toolbarBottomView,
                                   @NonNull View toolbarView,
                                   @NonNull BjnTextView tvConcern,
                                   @NonNull BjnTextView tvMeetingTitle) {
        this.rootScrollView = rootView;
        this.chiefComplaintContainer = chiefComplaintContainer;
        this.concernsView = concernsView;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.ivMenuChiefComplaint = ivMenuChiefComplaint;
        this.patientMediaContainer = patientMediaContainer;
        this.toolbarBottomView = toolbarBottomView;
        this.toolbarView = toolbarView;
        this.tvConcern = tvConcern;
        this.tvMeetingTitle = tvMeetingTitle;
    }

    @NonNull
    public static TeleVisitPatientBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // id is assigned before each required lookup so the code after the block can name the
            // failure. For example, if chiefComplaintContainer, ivBack and ivMenu are found but
            // ivMenuChiefComplaint is not, the exception names ivMenuChiefComplaint.
            id = R.id.chiefComplaintContainer;
            FragmentContainerView chiefComplaintContainer = ViewBindings.findChildViewById(rootView, id);
            if (chiefComplaintContainer == null) {
                break missingId;
            }

            // Optional view, may be absent in some layout variants
            View concernsView = ViewBindings.findChildViewById(rootView, R.id.concernsView);

            // concernsView was looked up with its id passed directly, not through id, and is never
            // checked. Its absence therefore cannot reach the throw below.
            id = R.id.ivBack;
            BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            BjnImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ivMenuChiefComplaint;
            BjnImageView ivMenuChiefComplaint = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuChiefComplaint == null) {
                break missingId;
            }

            id = R.id.patientMediaContainer;
            FragmentContainerView patientMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (patientMediaContainer == null) {
                break missingId;
            }

            id = R.id.toolbarBottomView;
            View toolbarBottomView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottomView == null) {
                break missingId;
            }

            id = R.id.toolbarView;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            id = R.id.tvConcern;
            BjnTextView tvConcern = ViewBindings.findChildViewById(rootView, id);
            if (tvConcern == null) {
                break missingId;
            }

            id = R.id.tvMeetingTitle;
            BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingTitle == null) {
                break missingId;
            }

            // The root is cast only after all required children are found, so a root that is not a
            // NestedScrollView throws ClassCastException here rather than the missing-view
            // exception.
            return new TeleVisitPatientBinding((NestedScrollView) rootView,
                    chiefComplaintContainer,
                    concernsView,
                    ivBack,
                    ivMenu,
                    ivMenuChiefComplaint,
                    patientMediaContainer,
                    toolbarBottomView,
                    toolbarView,
                    tvConcern,
                    tvMeetingTitle);
        }
        // Reached only by a break, so id holds the first required view that was not found; it is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
