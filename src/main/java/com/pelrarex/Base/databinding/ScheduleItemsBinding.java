/*
 * Gives typed access to the views of the schedule_items layout, which is inflated straight into a
 * caller-supplied parent instead of standing under its own root. Because of that, the parent
 * itself becomes rootView, and getRoot returns the caller's container, not a view this class
 * created. inflate adds the layout to the parent and then calls bind on that parent; bind may also
 * be called on any view that already holds these children. bind checks every required ID in a
 * fixed order and throws on the first absent one, naming it in the message.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ScheduleItemsBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever container the layout was bound against; unlike
     * the other bindings, bind never casts the root.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final BjnTextView attendeesLbl;

    @NonNull
    public final RecyclerView attendeesRcv;

    @NonNull
    public final BjnImageView bivJoinIdCopy;

    @NonNull
    public final BjnImageView bivMeetingLinkCopy;

    @NonNull
    public final BjnImageView bivPasscodeCopy;

    @NonNull
    public final BjnImageView bivQrCode;

    @NonNull
    public final Guideline bottomGuideLine;

    @NonNull
    public final BjnTextView calendarTime;

    @NonNull
    public final BjnTextView calendarTimeLbl;

    /**
     * A scrolling container in this layout; the same R.id.containerMeetingDetail is bound as a
     * FragmentContainerView in SearchedMeetingsDetailsBinding, so its type depends on which layout
     * is bound.
     */
    @NonNull
    public final NestedScrollView containerMeetingDetail;

    /**
     * A ConstraintLayout Group; setting its visibility applies to every view it references, so
     * several detail views can be shown or hidden through this one field.
     */
    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final BjnTextView joinId;

    @NonNull
    public final BjnTextView joinIdLbl;

    @NonNull
    public final Guideline leftGuideLine;

    @NonNull
    public final BjnTextView meetingLink;

    @NonNull
    public final BjnTextView meetingLinkLbl;

    @NonNull
    public final BjnTextView moderator;

    @NonNull
    public final BjnTextView moderatorLbl;

    @NonNull
    public final BjnTextView passcode;

    @NonNull
    public final BjnTextView passcodeLbl;

    @NonNull
    public final Guideline rightGuideLine;

    @NonNull
    public final BjnTextView tvNotes;

    @NonNull
    public final BjnTextView tvNotesLabel;

    @NonNull
    public final BjnTextView tvSeeMore;

    public ScheduleItemsBinding(@NonNull View rootView, @NonNull BjnTextView attendeesLbl,
            @NonNull RecyclerView attendeesRcv, @NonNull BjnImageView bivJoinIdCopy,
            @NonNull BjnImageView bivMeetingLinkCopy, @NonNull BjnImageView bivPasscodeCopy,
            @NonNull BjnImageView bivQrCode, @NonNull Guideline bottomGuideLine, @NonNull BjnTextView calendarTime,
            @NonNull BjnTextView calendarTimeLbl, @NonNull NestedScrollView containerMeetingDetail,
            @NonNull Group detailsGroup, @NonNull BjnTextView joinId, @NonNull BjnTextView joinIdLbl,
            @NonNull Guideline leftGuideLine, @NonNull BjnTextView meetingLink, @NonNull BjnTextView meetingLinkLbl,
            @NonNull BjnTextView moderator, @NonNull BjnTextView moderatorLbl, @NonNull BjnTextView passcode,
            @NonNull BjnTextView passcodeLbl, @NonNull Guideline rightGuideLine, @NonNull BjnTextView tvNotes,
            @NonNull BjnTextView tvNotesLabel, @NonNull BjnTextView tvSeeMore) {
        this.rootView = rootView;
        this.attendeesLbl = attendeesLbl;
        this.attendeesRcv = attendeesRcv;
        this.bivJoinIdCopy = bivJoinIdCopy;
        this.bivMeetingLinkCopy = bivMeetingLinkCopy;
        this.bivPasscodeCopy = bivPasscodeCopy;
        this.bivQrCode = bivQrCode;
        this.bottomGuideLine = bottomGuideLine;
        this.calendarTime = calendarTime;
        this.calendarTimeLbl = calendarTimeLbl;
        this.containerMeetingDetail = containerMeetingDetail;
        this.detailsGroup = detailsGroup;
        this.joinId = joinId;
        this.joinIdLbl = joinIdLbl;
        this.leftGuideLine = leftGuideLine;
        this.meetingLink = meetingLink;
        this.meetingLinkLbl = meetingLinkLbl;
        this.moderator = moderator;
        this.moderatorLbl = moderatorLbl;
        this.passcode = passcode;
        this.passcodeLbl = passcodeLbl;
        this.rightGuideLine = rightGuideLine;
        this.tvNotes = tvNotes;
        this.tvNotesLabel = tvNotesLabel;
        this.tvSeeMore = tvSeeMore;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * This layout has no detached inflate variant; it can only be inflated into an existing
     * parent.
     */
    @NonNull
    public static ScheduleItemsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check is needed because @NonNull is not enforced at runtime; a null parent
        // fails here with the message "parent" rather than later inside bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent, so
        // its result is discarded and the views are found through parent below.
        inflater.inflate(R.layout.schedule_items, parent);
        // Binding against parent makes the caller's container the rootView of the returned
        // binding.
        return bind(parent);
    }

    @NonNull
    public static ScheduleItemsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the same order as the constructor's parameters; the first null breaks out
        // with id naming that view, so views after it are never searched.
        missingId: {
            id = R.id.attendeesLbl;
            // findChildViewById searches only rootView's descendants, so an ID carried by the root
            // itself does not count as found.
            BjnTextView attendeesLbl = ViewBindings.findChildViewById(rootView, id);
            if (attendeesLbl == null) {
                break missingId;
            }

            id = R.id.attendeesRcv;
            // The lookup's result is cast to the declared type on assignment; a view with this ID
            // but of another class fails with ClassCastException, not with the missing-view
            // exception.
            RecyclerView attendeesRcv = ViewBindings.findChildViewById(rootView, id);
            if (attendeesRcv == null) {
                break missingId;
            }

            id = R.id.bivJoinIdCopy;
            BjnImageView bivJoinIdCopy = ViewBindings.findChildViewById(rootView, id);
            if (bivJoinIdCopy == null) {
                break missingId;
            }

            id = R.id.bivMeetingLinkCopy;
            BjnImageView bivMeetingLinkCopy = ViewBindings.findChildViewById(rootView, id);
            if (bivMeetingLinkCopy == null) {
                break missingId;
            }

            id = R.id.bivPasscodeCopy;
            BjnImageView bivPasscodeCopy = ViewBindings.findChildViewById(rootView, id);
            if (bivPasscodeCopy == null) {
                break missingId;
            }

            id = R.id.bivQrCode;
            BjnImageView bivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (bivQrCode == null) {
                break missingId;
            }

            id = R.id.bottomGuideLine;
            Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.calendarTime;
            BjnTextView calendarTime = ViewBindings.findChildViewById(rootView, id);
            if (calendarTime == null) {
                break missingId;
            }

            id = R.id.calendarTimeLbl;
            BjnTextView calendarTimeLbl = ViewBindings.findChildViewById(rootView, id);
            if (calendarTimeLbl == null) {
                break missingId;
            }

            id = R.id.containerMeetingDetail;
            NestedScrollView containerMeetingDetail = ViewBindings.findChildViewById(rootView, id);
            if (containerMeetingDetail == null) {
                break missingId;
            }

            id = R.id.detailsGroup;
            // A Group is itself a view in the hierarchy, so it is found by ID like the visible
            // views around it.
            Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailsGroup == null) {
                break missingId;
            }

            id = R.id.joinId;
            BjnTextView joinId = ViewBindings.findChildViewById(rootView, id);
            if (joinId == null) {
                break missingId;
            }

            id = R.id.joinIdLbl;
            BjnTextView joinIdLbl = ViewBindings.findChildViewById(rootView, id);
            if (joinIdLbl == null) {
                break missingId;
            }

            id = R.id.leftGuideLine;
            Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideLine == null) {
                break missingId;
            }

            id = R.id.meetingLink;
            BjnTextView meetingLink = ViewBindings.findChildViewById(rootView, id);
            if (meetingLink == null) {
                break missingId;
            }

            id = R.id.meetingLinkLbl;
            BjnTextView meetingLinkLbl = ViewBindings.findChildViewById(rootView, id);
            if (meetingLinkLbl == null) {
                break missingId;
            }

            id = R.id.moderator;
            BjnTextView moderator = ViewBindings.findChildViewById(rootView, id);
            if (moderator == null) {
                break missingId;
            }

            id = R.id.moderatorLbl;
            BjnTextView moderatorLbl = ViewBindings.findChildViewById(rootView, id);
            if (moderatorLbl == null) {
                break missingId;
            }

            id = R.id.passcode;
            BjnTextView passcode = ViewBindings.findChildViewById(rootView, id);
            if (passcode == null) {
                break missingId;
            }

            id = R.id.passcodeLbl;
            BjnTextView passcodeLbl = ViewBindings.findChildViewById(rootView, id);
            if (passcodeLbl == null) {
                break missingId;
            }

            id = R.id.rightGuideLine;
            Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            id = R.id.tvNotes;
            BjnTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tvNotesLabel;
            BjnTextView tvNotesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNotesLabel == null) {
                break missingId;
            }

            id = R.id.tvSeeMore;
            BjnTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMore == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view, so no constructor argument is
            // null here.
            return new ScheduleItemsBinding(rootView, attendeesLbl, attendeesRcv, bivJoinIdCopy, bivMeetingLinkCopy,
                    bivPasscodeCopy, bivQrCode, bottomGuideLine, calendarTime, calendarTimeLbl, containerMeetingDetail,
                    detailsGroup, joinId, joinIdLbl, leftGuideLine, meetingLink, meetingLinkLbl, moderator, moderatorLbl, passcode, passcodeLbl, rightGuideLine, tvNotes, tvNotesLabel, tvSeeMore);
        }
        // Example: if the layout has every ID except tvSeeMore, each earlier check passes, id ends
        // as R.id.tvSeeMore, and the exception message carries that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
