/*
 * Adapter for a RecyclerView list of meetings with sticky day headers. Each row shows the title,
 * time range, a relative-time label, indicators, and action icons chosen from the meeting's flags
 * and the account's scheduling feature. Taps on the row and on each icon are throttled to one per
 * second and passed to separate consumer objects that receive this adapter and the meeting. Rows
 * are grouped under headers by getHeaderId, a number built from the start date, and each header
 * shows the label from getDateLabel. onCreateViewHolder stores the parent's context, which binding
 * and getDateLabel need, so a holder must be created before anything is bound.
 */
package com.pelrarex.Base.calendar.upcoming;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.branding.UserPreferences;
import app.meeting2.MeetingScheduleApi;
import app.calendar.schedule.CancelMeetingErrorDialog;
import app.calendar.ui.JoinMeetingAction;
import app.calendar.ui.MeetingActionConsumer;
import app.calendar.ui.MeetingAttendanceUpdater;
import app.calendar.ui.MeetingDetailsConsumer;
import app.calendar.ui.MeetingStatusUpdater;
import app.calendar.ui.MeetingTapConsumer;
import app.calendar.ui.PermissionGatedConsumer;
import app.calendar.ui.PositionLongClickListener;
import app.calendar.ui.StableIdListAdapter;
import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingUtils;
import app.alerts.DateFormats;
import app.event.ui.EventJoinLauncher;
import app.meeting.handlers.MeetingJoiner;
import app.util.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;

/**
 * Adapter class to show the list of the user Meetings
 */
public class MeetingsListHeaderAdapter extends StableIdListAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public static final String TAG = "MeetingsListHeaderAdapter";

    public int selectedPosition = -1;
    /**
     * Compared with equals during binding; on tablets the matching row shows its overlay.
     */
    public MeetingDetails selectedMeeting;

    // References to the various handlers
    public MeetingDetailsFragment.MeetingDetailsCB listener;
    public MeetingJoiner meetingsProvider;
    public EventJoinLauncher eventHandler;
    public MeetingScheduleApi actionHandler;
    /**
     * Assigned in onCreateViewHolder; it stays null until the first holder is created.
     */
    public Context context;
    public CancelMeetingErrorDialog navigator;
    public UserPreferences accountManager;

    public ProgressDialog progressDialog;

    /**
     * Stores the collaborators only; context is filled in later by onCreateViewHolder.
     */
    public MeetingsListHeaderAdapter(MeetingJoiner meetingsProvider, EventJoinLauncher eventHandler,
                                     MeetingScheduleApi actionHandler, CancelMeetingErrorDialog navigator,
                                     UserPreferences accountManager) {
        new HashSet<>();
        new HashSet<>();
        this.meetingsProvider = meetingsProvider;
        this.eventHandler = eventHandler;
        this.actionHandler = actionHandler;
        this.navigator = navigator;
        this.accountManager = accountManager;
    }


    /**
     * Binds a meeting to its item view: title, time, relative time label, indicators,
     * visible actions and the throttled click handlers.
     * @param viewHolder Stores a reference to the meetingtext and time views inside this object
     * @param position The position in the list
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances for
        // rows.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Beneath, we set the values of the widgets in ItemViewHolder to display the meetingtext and time from the meeting.
        final MeetingDetails meeting = meetings.get(position);

        String displayDate = TextHelper.formatStartTime(meeting, DateFormats.getDayFormat());
        // The start day text and the end day text are compared below, ignoring case, to decide how
        // the end time is printed.
        String displayEndDate = DateFormats.getDayFormat().format(meeting.getEndTime());

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = DateFormats.getTimeFormat(context);
        SimpleDateFormat endFormat = format;

        // Example: a meeting from late evening until after midnight has different day strings, so
        // the end is printed with the date-time format while the start keeps the time-only format.
        if (!displayEndDate.equalsIgnoreCase(displayDate)) {
            endFormat = DateFormats.getDateTimeFormat(context);
        }

        String startTime = format.format(meeting.getStartTime());
        String endTime = endFormat.format(meeting.getEndTime());
        String displayTime = String.format(context.getString(R.string.meeting_list_time_format), startTime, endTime);
        String displayTitle = meeting.getMeetingTitle();

        holder.mMeetTitle.setText(displayTitle);
        // The first entry must be a whole number, or Long.parseLong throws. A value of -1 hides
        // both labels, 0 shows only the unit text on the meeting_item_bg colour, and any other
        // value shows both labels.
        String [] relativeTimes = CalendarUtils.getRelativeTimeLabel(context, meeting.getStartTime(), meeting.getEndTime());
        long timeDifference = Long.parseLong(relativeTimes[0]);
        if(timeDifference == -1){
            holder.mWhenNumberTextView.setVisibility(View.GONE);
            holder.mWhenUnitTextView.setVisibility(View.GONE);
            holder.mTopView.setBackgroundColor(context.getResources().getColor(R.color.white_20) );
        }else if (Long.parseLong(relativeTimes[0]) == 0) {
            holder.mWhenNumberTextView.setVisibility(View.GONE);
            holder.mWhenUnitTextView.setText(relativeTimes[1]);
            holder.mWhenUnitTextView.setVisibility(View.VISIBLE);
            holder.mTopView.setBackgroundColor(context.getResources().getColor(R.color.meeting_item_bg) );
        } else {
            holder.mWhenNumberTextView.setText(relativeTimes[0]);
            holder.mWhenUnitTextView.setText(relativeTimes[1]);
            holder.mWhenNumberTextView.setVisibility(View.VISIBLE);
            holder.mWhenUnitTextView.setVisibility(View.VISIBLE);
            holder.mTopView.setBackgroundColor(context.getResources().getColor(R.color.white_20) );
        }
        holder.mTime.setText(displayTime);
        final boolean isEvent = meeting.isEvent();
        // INVISIBLE keeps the indicator's space in the row, so the layout does not shift between
        // scheduled and unscheduled meetings.
        holder.mScheduledIndicator.setVisibility(meeting.isScheduled() && !isEvent ? View.VISIBLE : View.INVISIBLE);

        AccountFeatures accountFeatures = accountManager.getAccountFeatures();
        // Without account features or with scheduling off, the edit and delete visibility is not
        // touched. A recycled holder then keeps the state left by the layout or by the meeting it
        // showed before.
        if (accountFeatures != null && accountFeatures.isScheduling()) {
            holder.mEditIcon.setVisibility(meeting.isScheduled() && !isEvent ? View.VISIBLE : View.GONE);
            holder.mDeleteIcon.setVisibility(meeting.isScheduled() && !isEvent ? View.VISIBLE : View.GONE);
        }
        holder.mVideoCallIcon.setVisibility(View.GONE);
        holder.mPhoneCallIcon.setVisibility(View.GONE);

        holder.mEventIndicatorView.setVisibility(isEvent ? View.VISIBLE : View.GONE);

        holder.mJoinAsAttendee.setVisibility(MeetingUtils.isScheduledOrAttended(meeting) ? View.VISIBLE : View.GONE);
        holder.mJoinAsPresenter.setVisibility(MeetingUtils.isScheduledOrPresenting(meeting) ? View.VISIBLE : View.GONE);

        // The Activity cast requires the context stored from the parent to be an Activity. Off
        // tablets, no row shows the overlay.
        final boolean selected = DateFormats.isTablet((Activity) context) && selectedMeeting != null && selectedMeeting.equals(meeting);
        holder.mOverlayView.setVisibility(selected ? View.VISIBLE : View.GONE);

        // right swipe reveals the bottom view; taps on the item are throttled
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.mSwipeLayout.findViewById(R.id.bottom_view));
        // Only scheduled meetings can be swiped to reveal the bottom view that was registered for
        // the right edge.
        holder.mSwipeLayout.setRightSwipeEnabled(meeting.isScheduled());

        // throttleFirst passes the first tap and drops any further taps within the next 1000 ms.
        RxView.clicks(holder.mSwipeLayout.getSurfaceView())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MeetingTapConsumer(this, meeting));

        // Receives this bind's position and whether the meeting is an event.
        holder.mSwipeLayout.getSurfaceView().setOnLongClickListener(new PositionLongClickListener(this, position, isEvent));
        // Stays null for meetings without a recurrence pattern and is passed as null to the delete
        // consumer.
        String recurrenceType = null;
        if (meeting.getRecurrencePattern() != null) {
            recurrenceType = meeting.getRecurrencePattern().getRecurrenceType();
        }

        Observable<Unit> clickObservable = RxView.clicks(holder.mJoinAsAttendee);
        clickObservable.throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new JoinMeetingAction(this, meeting));

        Observable<Unit> clickObservable2 = RxView.clicks(holder.mJoinAsPresenter);
        clickObservable2.throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MeetingActionConsumer(this, meeting));

        RxView.clicks(holder.mDeleteIcon)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new PermissionGatedConsumer(this, recurrenceType, meeting));

        RxView.clicks(holder.mEditIcon)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MeetingStatusUpdater(this, meeting));

        RxView.clicks(holder.mVideoCallIcon)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MeetingAttendanceUpdater(this, meeting));

        RxView.clicks(holder.mPhoneCallIcon)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MeetingDetailsConsumer(this, meeting));

        // The row's accessibility text is chosen by event or meeting and built from the title,
        // both printed times and the day label.
        String contentDescription = context.getString(
                isEvent ? R.string.event_item_desc : R.string.meeting_item_desc,
                meeting.getMeetingTitle(),
                startTime,
                endTime,
                getDateLabel(meeting.getStartTime()));
        holder.mSwipeLayout.getSurfaceView().setContentDescription(contentDescription);
    }

    /**
     * Inflates the item layout and binds a new ItemViewHolder to it.
     * @return the view holder object when new viewHolder created
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for later binds and for getDateLabel, which both read context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item_view, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Fills the holder's fields through MeetingsListHeaderAdapter$ItemViewHolder$$ViewBinder.
        ButterKnife.bind(holder, view);
        return holder;
    }

    /**
     * Gives the day label of a time, prefixed with the "today" text when the time is on the current day.
     * @param DateTime time in milliseconds
     * @return date of the meeting in EEE MMM d format
     */
    public final String getDateLabel(final long DateTime) {
        Date convertedDate = new Date(DateTime);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = DateFormats.getDateFormat("EEE MMM d") ;
        String simpleDateFormatString = simpleDateFormat.format(convertedDate);

        StringBuilder builder = new StringBuilder();
        // On the current day the "today" string comes first; on any other day an empty prefix is
        // passed, and TextHelper.appendTwo joins the two parts.
        return TextHelper.appendTwo(builder, CalendarUtils.isSameDay(DateTime) ? context.getString(R.string.today) : "",
                simpleDateFormatString);
    }

    /**
     * Separate the list in sections by Day
     * @param position section position in the recycler view
     * @return section id
     */
    public long getSectionId(int position) {
        // Formatting with "dd-MM-yyyy" and removing the dashes gives eight digits that parse as
        // day*1000000 + month*10000 + year. A leading zero of the day is lost in the parse, and
        // all meetings on the same calendar day share one id.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = format.format(new Date(meetings.get(position).getStartTime()));
        currentDate = currentDate.replaceAll("-", "");
        if (position > 0) {
            String previousDate = format.format(new Date(meetings.get(position).getStartTime()));
            previousDate = previousDate.replaceAll("-", "");

            if(previousDate.equalsIgnoreCase(currentDate)) {
                return Long.parseLong(previousDate);
            } else {
                return Long.parseLong(currentDate);
            }
        }
        return Long.parseLong(currentDate);
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky header library starts a new header wherever this id changes between
        // neighbouring rows.
        return getSectionId(position);
    }

    /**
     * Inflates the day header shown above each day's meetings.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_data_header, parent, false);
        // The header layout's root must be a TextView, because onBindHeaderViewHolder casts
        // itemView to TextView.
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getDateLabel(meetings.get(position).getStartTime()));
    }

    /**
     * Its fields are set by MeetingsListHeaderAdapter$ItemViewHolder$$ViewBinder from
     * onCreateViewHolder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        // Element for storing View Elements
        @Bind(R.id.meetingtextView)
        public TextView mMeetTitle;
        @Bind(R.id.timetextview)
        public TextView mTime;
        @Bind(R.id.event_indicator)
        public View mEventIndicatorView;
        @Bind(R.id.whenNumberTextView)
        public TextView mWhenNumberTextView;
        @Bind(R.id.whenUnitTextView)
        public TextView mWhenUnitTextView;
        @Bind(R.id.schedule_indicator)
        public View mScheduledIndicator;
        @Bind(R.id.swipe_layout)
        public SwipeLayout mSwipeLayout;
        @Bind(R.id.join_as_attendee)
        public ImageView mJoinAsAttendee;
        @Bind(R.id.join_as_presenter)
        public ImageView mJoinAsPresenter;
        @Bind(R.id.delete_meeting)
        public ImageView mDeleteIcon;
        @Bind(R.id.edit_meeting)
        public ImageView mEditIcon;
        @Bind(R.id.video_call)
        public ImageView mVideoCallIcon;
        @Bind(R.id.phone_call)
        public ImageView mPhoneCallIcon;
        @Bind(R.id.top_view)
        public View mTopView;
        @Bind(R.id.overlay_view)
        public View mOverlayView;

        /**
         * This code inside ViewHolder constructor implements
         * the OnCreateContextMenuListener and its method,
         * which creates the contextual menu that appears with a longClick on a view item.
         * With the add() method we are creating a new item that is going to appear once a user long clicks on an item.
         * @param itemView View containing the meetingtext and time views
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The holder registers itself so that a long press on the item builds its context
            // menu.
            itemView.setOnCreateContextMenuListener(this);
        }

        // On Create Menu event handler
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu holds a single item, titled with the copy_details string.
            menu.add(R.string.copy_details);
        }
    }


    /**
     * View holder that only wraps its item view.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
