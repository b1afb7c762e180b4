/*
 * Supplies the list rows for a home-screen meetings widget. The constructor fetches a meeting
 * schedule source and a user repository from the application's dependency component.
 * onDataSetChanged refreshes the cached meeting list from that source, and getCount and getViewAt
 * render from that cache. Each row shows the title, a start–end time range, a relative "when"
 * label and scheduled or event markers, and it carries the meeting in its click fill-in intent.
 */
package app.log;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.alerts.DateFormats;
import app.calendar.auth.handlers.CalendarUtils;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.meeting2.AccountApi;
import app.meeting2.MeetingScheduleApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetingWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final String logTag = MeetingWidgetFactory.class.getSimpleName();
    public Context context;
    /**
     * Cache read by getCount and getViewAt and refilled only by onDataSetChanged. It starts empty,
     * so the widget shows no rows until the first refresh succeeds.
     */
    public List<MeetingDetails> meetings;
    public MeetingScheduleApi meetingSource;
    public AccountApi widgetSettings;

    public MeetingWidgetFactory(Context context) {
        this.context = context;
        this.meetings = new ArrayList<>();

        String tag = RalnorenApplication.TAG;
        RalnorenApplication app = (RalnorenApplication) context.getApplicationContext();
        // The cast chain requires the application's module factory to be an AppComponentHolder
        // whose activity component is the meeting schedule component. Any other type makes
        // construction fail with ClassCastException.
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl scheduleComponent = (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) ((AppComponentHolder) app.moduleFactory).activityComponent;
        meetingSource = scheduleComponent.meetingScheduleRepository.get();
        widgetSettings = scheduleComponent.userRepository.get();
    }

    @Override
    public void onCreate() {
        Log.i(logTag, "Creating Widget Remote View Factory");
    }

    @Override
    public void onDestroy() {
        Log.i(logTag, "Widget Remote View Factory Destroyed");
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews listItem = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        MeetingDetails meetingDetail = meetings.get(position);

        SimpleDateFormat dateFormat = DateFormats.getTimeFormat(this.context);
        long startTime = meetingDetail.getStartTime();
        long endTime = meetingDetail.getEndTime();
        // The end is shown as time only when both ends format to the same day string, for example
        // 10:00 to 11:00 on one day. A meeting from 23:00 to 01:00 the next day shows its end with
        // date and time.
        SimpleDateFormat endTimeFormat = DateFormats.getDayFormat().format(startTime).equalsIgnoreCase(DateFormats.getDayFormat().format(endTime)) ? dateFormat : DateFormats.getDateTimeFormat(this.context);

        String formattedStartTime = dateFormat.format(startTime);
        String formattedEndTime = endTimeFormat.format(endTime);
        String timeFormat = String.format(this.context.getString(R.string.meeting_list_time_format),
                formattedStartTime,
                formattedEndTime);

        listItem.setTextViewText(R.id.meeting_title, meetingDetail.getMeetingTitle());
        listItem.setTextViewText(R.id.time_view, timeFormat);

        // The first label element is parsed as a number. A value of -1 hides the label, 0 shows
        // only the unit text on the "now" background, and any other value shows number and unit on
        // the default background.
        String[] whenSplit = CalendarUtils.getRelativeTimeLabel(this.context, startTime, endTime);
        if (Long.parseLong(whenSplit[0]) == -1) {
            listItem.setViewVisibility(R.id.when_text, View.GONE);
            listItem.setViewVisibility(R.id.when_unit_text, View.GONE);
            listItem.setViewVisibility(R.id.now_bg_view, View.GONE);
            listItem.setViewVisibility(R.id.default_bg_view, View.VISIBLE);
        } else if (Long.parseLong(whenSplit[0]) == 0) {
            listItem.setTextViewText(R.id.when_unit_text, whenSplit[1]);
            listItem.setViewVisibility(R.id.when_text, View.GONE);
            listItem.setViewVisibility(R.id.when_unit_text, View.VISIBLE);
            listItem.setViewVisibility(R.id.now_bg_view, View.VISIBLE);
            listItem.setViewVisibility(R.id.default_bg_view, View.GONE);
        } else {
            listItem.setTextViewText(R.id.when_text, whenSplit[0]);
            listItem.setTextViewText(R.id.when_unit_text, whenSplit[1]);
            listItem.setViewVisibility(R.id.when_text, View.VISIBLE);
            listItem.setViewVisibility(R.id.when_unit_text, View.VISIBLE);
            listItem.setViewVisibility(R.id.now_bg_view, View.GONE);
            listItem.setViewVisibility(R.id.default_bg_view, View.VISIBLE);
        }

        boolean isEvent = meetingDetail.isEvent();

        // Events never show the scheduled marker. INVISIBLE keeps that marker's space, while the
        // event marker uses GONE.
        listItem.setViewVisibility(R.id.schedule_indicator, (meetingDetail.isScheduled() && !isEvent) ? View.VISIBLE : View.INVISIBLE);
        listItem.setViewVisibility(R.id.event_indicator, isEvent ? View.VISIBLE : View.GONE);


        Intent intent = new Intent();
        // The whole MeetingDetails object goes in as an extra, so this putExtra overload needs it
        // to be Parcelable or Serializable. The widget merges this fill-in with its click
        // template.
        intent.putExtra("extra_details", meetingDetail);
        listItem.setOnClickFillInIntent(R.id.root_item_view, intent);

        listItem.setContentDescription(R.id.root_item_view, this.context.getString(
                isEvent ? R.string.event_widget_item_desc : R.string.meeting_widget_item_desc,
                meetingDetail.getMeetingTitle(),
                formattedStartTime,
                formattedEndTime));

        return listItem;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the framework use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and hasStableIds is false, so an id refers to a different
        // meeting once the list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {
        List<MeetingDetails> newList = null;
        // Any exception here is caught, including a cast failure when the result isn't an
        // ArrayList. The cache then stays unchanged, so the widget keeps its previous rows.
        try {
            newList = (ArrayList<MeetingDetails>) meetingSource.getMeetings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newList != null) {
            meetings.clear();
            meetings.addAll(newList);
        }
    }
}
