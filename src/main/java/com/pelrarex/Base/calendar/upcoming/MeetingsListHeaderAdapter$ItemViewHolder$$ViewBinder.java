/*
 * Binds each view of a meeting list item to its field on an ItemViewHolder and clears those fields
 * again. bind looks up every view by id with a required lookup and casts typed fields through the
 * finder; the plain View fields are assigned without a cast. The description strings name the
 * field so that a failed lookup or cast can report which one went wrong. unbind nulls the same
 * fifteen fields that bind sets.
 */
package com.pelrarex.Base.calendar.upcoming;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

/**
 * This binder used as a ListItem ViewBinder for the {@link MeetingsListHeaderAdapter.ItemViewHolder},
 * To provide its View binding & Unbinding.
 * @param <T> represents the {@link MeetingsListHeaderAdapter.ItemViewHolder}
 */
public class MeetingsListHeaderAdapter$ItemViewHolder$$ViewBinder<T extends MeetingsListHeaderAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Reused for each lookup; each value is read immediately by the cast on the next line.
		View view;

		view = finder.findRequiredView(source, R.id.meetingtextView, "field 'mMeetTitle'");
		target.mMeetTitle = finder.castView(view, R.id.meetingtextView, "field 'mMeetTitle'");
		view = finder.findRequiredView(source, R.id.timetextview, "field 'mTime'");
		target.mTime = finder.castView(view, R.id.timetextview, "field 'mTime'");
		// mEventIndicatorView, mScheduledIndicator, mTopView and mOverlayView are typed as View,
		// so the found view is stored directly.
		target.mEventIndicatorView = finder.findRequiredView(source, R.id.event_indicator, "field 'mEventIndicatorView'");
		view = finder.findRequiredView(source, R.id.whenNumberTextView, "field 'mWhenNumberTextView'");
		target.mWhenNumberTextView = finder.castView(view, R.id.whenNumberTextView, "field 'mWhenNumberTextView'");
		view = finder.findRequiredView(source, R.id.whenUnitTextView, "field 'mWhenUnitTextView'");
		target.mWhenUnitTextView = finder.castView(view, R.id.whenUnitTextView, "field 'mWhenUnitTextView'");
		target.mScheduledIndicator = finder.findRequiredView(source, R.id.schedule_indicator, "field 'mScheduledIndicator'");
		// The adapter later calls getSurfaceView on this SwipeLayout and looks up its bottom_view
		// child, so the layout must provide both.
		view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
		target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
		view = finder.findRequiredView(source, R.id.join_as_attendee, "field 'mJoinAsAttendee'");
		target.mJoinAsAttendee = finder.castView(view, R.id.join_as_attendee, "field 'mJoinAsAttendee'");
		view = finder.findRequiredView(source, R.id.join_as_presenter, "field 'mJoinAsPresenter'");
		target.mJoinAsPresenter = finder.castView(view, R.id.join_as_presenter, "field 'mJoinAsPresenter'");
		view = finder.findRequiredView(source, R.id.delete_meeting, "field 'mDeleteIcon'");
		target.mDeleteIcon = finder.castView(view, R.id.delete_meeting, "field 'mDeleteIcon'");
		view = finder.findRequiredView(source, R.id.edit_meeting, "field 'mEditIcon'");
		target.mEditIcon = finder.castView(view, R.id.edit_meeting, "field 'mEditIcon'");
		view = finder.findRequiredView(source, R.id.video_call, "field 'mVideoCallIcon'");
		target.mVideoCallIcon = finder.castView(view, R.id.video_call, "field 'mVideoCallIcon'");
		view = finder.findRequiredView(source, R.id.phone_call, "field 'mPhoneCallIcon'");
		target.mPhoneCallIcon = finder.castView(view, R.id.phone_call, "field 'mPhoneCallIcon'");
		target.mTopView = finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
		target.mOverlayView = finder.findRequiredView(source, R.id.overlay_view, "field 'mOverlayView'");
	}

	/**
	 * After this call the holder's view fields are null, and the adapter's bind code must not run
	 * on this holder again.
	 */
	@Override
	public void unbind(T target) {
		target.mMeetTitle = null;
		target.mTime = null;
		target.mEventIndicatorView = null;
		target.mWhenNumberTextView = null;
		target.mWhenUnitTextView = null;
		target.mScheduledIndicator = null;
		target.mSwipeLayout = null;
		target.mJoinAsAttendee = null;
		target.mJoinAsPresenter = null;
		target.mDeleteIcon = null;
		target.mEditIcon = null;
		target.mVideoCallIcon = null;
		target.mPhoneCallIcon = null;
		target.mTopView = null;
		target.mOverlayView = null;
	}
}
