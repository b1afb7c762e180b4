/*
 * Binds the searched_meetings_details layout, a ConstraintLayout root whose only required child is
 * the FragmentContainerView under R.id.containerMeetingDetail. Callers inflate it detached or into
 * a parent, or bind an existing root; bind throws a NullPointerException naming the ID if that
 * container is absent.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class SearchedMeetingsDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView containerMeetingDetail;

    public SearchedMeetingsDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView containerMeetingDetail) {
        this.rootView = rootView;
        this.containerMeetingDetail = containerMeetingDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchedMeetingsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchedMeetingsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.searched_meetings_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchedMeetingsDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.containerMeetingDetail;
            // Must be a FragmentContainerView here; a view of another class under this ID fails on
            // assignment with ClassCastException.
            FragmentContainerView containerMeetingDetail = ViewBindings.findChildViewById(rootView, id);
            if (containerMeetingDetail == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new SearchedMeetingsDetailsBinding((ConstraintLayout) rootView, containerMeetingDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
