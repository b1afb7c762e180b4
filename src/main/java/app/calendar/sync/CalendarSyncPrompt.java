/*
 * As a Runnable, it keeps the service and context until run() is called. The dialog title, message
 * and both button labels are read from the context's string resources at that moment, not at
 * construction.
 */
package app.calendar.sync;

import android.content.Context;

import app.util.DialogHelper;

import com.pelrarex.Base.R;

import java.util.Objects;

/**
 * Shows the session-expiry dialog with sync-now and sync-later choices. CalendarFtxDialogListener gets
 * the same service and context to handle the choice.
 */
public final class CalendarSyncPrompt implements Runnable {
    public final MeetingScheduleService first;
    public final Context second;

    public CalendarSyncPrompt(MeetingScheduleService meetingScheduleService, Context context) {
        this.first = meetingScheduleService;
        this.second = context;
    }

    @Override
    public final void run() {
        MeetingScheduleService service = this.first;
        Context context = this.second;
        // A null service throws NullPointerException before any dialog is shown.
        Objects.requireNonNull(service);
        // The sync-now label is passed before the sync-later label, and the listener is built with
        // the same service and context.
        DialogHelper.showConfirmDialog(context, context.getString(R.string.session_expiry_title), context.getString(R.string.calendar_session_text),
                context.getString(R.string.calendar_session_sync_now), context.getString(R.string.calendar_session_sync_later),
                new CalendarFtxDialogListener(service, context));
    }
}
