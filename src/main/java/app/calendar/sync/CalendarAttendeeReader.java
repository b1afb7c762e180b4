/*
 * Emits the attendee e-mail addresses that the device calendar stores for one event id, as a
 * single list, and then completes. The query goes through the Intune MAM content resolver wrapper
 * against the calendar attendees table, filtered by event id. If calendar read permission is
 * missing, or the query returns no cursor, an empty list is still emitted.
 */
package app.calendar.sync;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.calendar.auth.handlers.CalendarUtils;

import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;

public final class CalendarAttendeeReader implements ObservableOnSubscribe {
    public final Context context;
    public final int eventId;

    public CalendarAttendeeReader(Context context, int eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        Context context = this.context;
        int eventId = this.eventId;
        ArrayList emails = new ArrayList<>();
        // The context is cast to Activity, so subscribing with any other kind of Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        String tag = CalendarUtils.TAG;
        // Attendee e-mails are only read when calendar access was granted; otherwise an empty list is emitted.
        if (RuntimePermissionHandler.isPermissionGranted(activity, "android.permission.READ_CALENDAR")) {
            // attendeeEmail must stay in the projection, because the read loop looks up its column
            // index by that name.
            String[] projection = {"event_id", "attendeeEmail", "_id"};
            // The event id is bound to the "?" placeholder as text, so event 42 becomes the
            // argument "42".
            String[] selectionArgs = {String.valueOf(eventId)};
            Cursor cursor = MAMContentResolverManagement.query(activity.getContentResolver(),
                    CalendarContract.Attendees.CONTENT_URI, projection, "event_id = ?", selectionArgs, null);
            // A null cursor skips the read, which leaves the list empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    emails.add(cursor.getString(cursor.getColumnIndex("attendeeEmail")));
                }
                cursor.close();
            }
        }
        // There is exactly one onNext followed by onComplete, including when the list is empty.
        observableEmitter.onNext(emails);
        observableEmitter.onComplete();
    }
}
