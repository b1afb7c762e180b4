/*
 * Gives typed access to a date-range layout: a ConstraintLayout root holding start and end icons,
 * labels, dates and times, eight children in all. inflate creates the view tree from the layout
 * resource and always finishes in bind; bind may also be called on a view inflated elsewhere. bind
 * fetches each child by ID in a set order. The first child not found aborts the whole binding with
 * a NullPointerException naming that ID, so a binding returned by bind never holds a null field.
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

public final class DateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BjnImageView endDateIcon;

    @NonNull
    public final BjnImageView startDateIcon;

    @NonNull
    public final BjnTextView tvEndDate;

    @NonNull
    public final BjnTextView tvEndTime;

    @NonNull
    public final BjnTextView tvLabelEndDate;

    @NonNull
    public final BjnTextView tvLabelStartDate;

    @NonNull
    public final BjnTextView tvStartDate;

    @NonNull
    public final BjnTextView tvStartTime;

    /**
     * Stores references only and checks nothing. Code that calls it directly, instead of going
     * through bind, must supply non-null views itself.
     */
    public DateBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView endDateIcon,
                       @NonNull BjnImageView startDateIcon, @NonNull BjnTextView tvEndDate,
                       @NonNull BjnTextView tvEndTime, @NonNull BjnTextView tvLabelEndDate,
                       @NonNull BjnTextView tvLabelStartDate, @NonNull BjnTextView tvStartDate,
                       @NonNull BjnTextView tvStartTime) {
        this.root = rootView;
        this.endDateIcon = endDateIcon;
        this.startDateIcon = startDateIcon;
        this.tvEndDate = tvEndDate;
        this.tvEndTime = tvEndTime;
        this.tvLabelEndDate = tvLabelEndDate;
        this.tvLabelStartDate = tvLabelStartDate;
        this.tvStartDate = tvStartDate;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent, the root is returned detached
        // and its layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflating with attachToRoot false makes this call return the inflated root itself, which
        // is the view bind needs. Any attaching happens separately below.
        View root = inflater.inflate(R.layout.date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateBinding bind(@NonNull View rootView) {
        // Every lookup first writes its ID here. When a check breaks out of the labelled block,
        // this variable therefore holds exactly the ID of the child that was missing.
        int id;
        missingId:
        {
            id = R.id.endDateIcon;
            BjnImageView endDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (endDateIcon == null) {
                break missingId;
            }

            id = R.id.startDateIcon;
            BjnImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (startDateIcon == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            BjnTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvEndTime;
            BjnTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tvLabelEndDate;
            BjnTextView tvLabelEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelEndDate == null) {
                break missingId;
            }

            id = R.id.tvLabelStartDate;
            BjnTextView tvLabelStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelStartDate == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            BjnTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tvStartTime;
            BjnTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            return new DateBinding((ConstraintLayout) rootView, endDateIcon, startDateIcon, tvEndDate,
                    tvEndTime, tvLabelEndDate, tvLabelStartDate, tvStartDate, tvStartTime);
        }
        // getResourceName turns the numeric ID into its package:type/entry form. For example, if
        // only tvEndTime is missing, the message ends in that resource's full name rather than a
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
