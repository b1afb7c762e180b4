/*
 * Binds the schedule_detail layout to typed, final fields so callers reach its views without
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind looks up
 * each required child in a fixed order and builds the instance only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent ID. The root must be a
 * ConstraintLayout, and the dropDownButton child is exposed through its own nested binding rather
 * than as a raw view.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ScheduleDetailBinding implements ViewBinding {
    /**
     * The layout root exactly as passed to bind; getRoot returns this same object, typed as
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline appBarGuideLine;

    @NonNull
    public final FragmentContainerView attendeesContainer;

    @NonNull
    public final BjnTextView calendarTitle;

    @NonNull
    public final FragmentContainerView contactDetailContainer;

    /**
     * A nested binding wrapping the view found under R.id.dropDownButton, so callers reach that
     * view's children through this field, not the raw view.
     */
    @NonNull
    public final DropdownButtonBinding dropDownButton;

    @NonNull
    public final BjnImageView ivBack;

    @NonNull
    public final BjnImageView ivMenuitem;

    @NonNull
    public final View profileNameDivider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressJoinBtn;

    /**
     * Stores each view as given, with no null or type checks; bind is the path that supplies only
     * views it has already found.
     */
    public ScheduleDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline appBarGuideLine,
            @NonNull FragmentContainerView attendeesContainer, @NonNull BjnTextView calendarTitle,
            @NonNull FragmentContainerView contactDetailContainer, @NonNull DropdownButtonBinding dropDownButton,
            @NonNull BjnImageView ivBack, @NonNull BjnImageView ivMenuitem, @NonNull View profileNameDivider,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar progressJoinBtn) {
        this.rootView = rootView;
        this.appBarGuideLine = appBarGuideLine;
        this.attendeesContainer = attendeesContainer;
        this.calendarTitle = calendarTitle;
        this.contactDetailContainer = contactDetailContainer;
        this.dropDownButton = dropDownButton;
        this.ivBack = ivBack;
        this.ivMenuitem = ivMenuitem;
        this.profileNameDivider = profileNameDivider;
        this.progressBar = progressBar;
        this.progressJoinBtn = progressJoinBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached; the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the new layout root, not the
        // parent; parent only supplies layout parameters here, and attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.schedule_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just tried, so
        // control skips the return and falls through to the throw below.
        missingId: {
            id = R.id.appBarGuideLine;
            Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (appBarGuideLine == null) {
                break missingId;
            }

            id = R.id.attendeesContainer;
            FragmentContainerView attendeesContainer = ViewBindings.findChildViewById(rootView, id);
            if (attendeesContainer == null) {
                break missingId;
            }

            id = R.id.calendarTitle;
            BjnTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarTitle == null) {
                break missingId;
            }

            id = R.id.contactDetailContainer;
            FragmentContainerView contactDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactDetailContainer == null) {
                break missingId;
            }

            id = R.id.dropDownButton;
            // Fetched as a plain View because it is only handed to DropdownButtonBinding.bind,
            // which produces the binding stored in the field.
            View dropDownButton = ViewBindings.findChildViewById(rootView, id);
            if (dropDownButton == null) {
                break missingId;
            }
            DropdownButtonBinding binddropDownButton = DropdownButtonBinding.bind(dropDownButton);

            id = R.id.ivBack;
            BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMenuitem;
            BjnImageView ivMenuitem = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuitem == null) {
                break missingId;
            }

            id = R.id.profileNameDivider;
            View profileNameDivider = ViewBindings.findChildViewById(rootView, id);
            if (profileNameDivider == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressJoinBtn;
            ProgressBar progressJoinBtn = ViewBindings.findChildViewById(rootView, id);
            if (progressJoinBtn == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if bind is given a view that is not a
            // ConstraintLayout.
            return new ScheduleDetailBinding((ConstraintLayout) rootView, appBarGuideLine, attendeesContainer,
                    calendarTitle, contactDetailContainer, binddropDownButton, ivBack, ivMenuitem, profileNameDivider,
                    progressBar, progressJoinBtn);
        }
        // getResourceName turns the int ID into its full resource name; for example, if no
        // calendarTitle child exists, id ends as R.id.calendarTitle and the message ends with a
        // name of the form package:id/calendarTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
