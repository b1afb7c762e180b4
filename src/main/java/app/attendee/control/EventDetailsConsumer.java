/*
 * Handles event details emitted by an RxJava stream for the attendee screen. It stores them on the
 * activity, refuses the join on rooted devices when the event service restricts them, shows or
 * hides the raise-hand view and picks the stream type. It then either starts the event session or
 * sends the user to identity collection first. The identityRequired flag fixed at construction
 * decides which of the two join paths runs.
 */
package app.attendee.control;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.attendee.StreamType;
import com.pelrarex.Base.rest.model.a2m.EventState;
import com.pelrarex.Base.services.model.EventDetails;

import app.analytics.Analytics;
import app.util.DialogHelper;
import app.util.RootChecker;

public final class EventDetailsConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;
    public final boolean identityRequired;

    public EventDetailsConsumer(AttendeeActivity activity, boolean identityRequired) {
        this.activity = activity;
        this.identityRequired = identityRequired;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final boolean identityRequired = this.identityRequired;
        final EventDetails eventDetails = (EventDetails) item;

        // A finishing activity gets no update, so nothing below touches views that are being torn
        // down.
        if (activity.isFinishing()) {
            return;
        }

        // The details are stored before the rooted-device check, so they stay on the activity even
        // when the join is refused; the raise-hand check below reads them back from this field.
        activity.eventDetails = eventDetails;
        // The join stops here, with an analytics event and a message dialog, when the service
        // restricts rooted devices and this device is judged rooted; setupEventSession is not
        // reached on this path.
        if (activity.eventService.restrictsRootedDevices() && RootChecker.isDeviceRooted()) {
            Analytics.trackStringEvent("Unauthorized Device", "Event Join");
            Log.i(activity.logTag, "Not allowing event join as the enterprise restricts rooted devices to join there events");
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.unauthorised_join_title),
                    activity.getString(R.string.unauthorised_meeting_join), true);
            return;
        }

        if (activity.eventDetails.isRaiseHandEnabled()) {
            activity.mRaiseHandView.setVisibility(View.VISIBLE);
        } else {
            activity.mRaiseHandView.setVisibility(View.GONE);
        }
        final PlayerUrlResolver streamUrlManager = activity.streamUrlManager;
        // File CDN delivery is chosen when the resolver's event service enables it; otherwise HLS
        // is used.
        streamUrlManager.streamType = streamUrlManager.eventService.isFileCdnEnabled() ? StreamType.FILE_CDN : StreamType.HLS;

        // With identityRequired set, an event still NOT_STARTED clears isHost and shows the
        // not-started status, but the session is set up in either case.
        if (identityRequired) {
            if (eventDetails.getState() == EventState.NOT_STARTED) {
                activity.isHost = false;
                activity.showStatusText(activity.getString(R.string.event_not_start_text));
            }
            activity.setupEventSession();
        } else {
            // Identity is collected only for a user not logged in to chat on an event without
            // registration; every other user goes straight to the session.
            if (!activity.chatService.isLoggedIn() && !eventDetails.isEnableRegistration()) {
                // Email is asked for only when the event requires it and no join email was passed,
                // e.g. requireEmail true with an empty join email gives collectEmail true, which
                // sends the user to collection even when a name is present.
                boolean collectEmail = eventDetails.isRequireEmail() && TextUtils.isEmpty(activity.initParams.getJoinEmail());
                if (collectEmail || activity.initParams.getJoinName().isEmpty()) {
                    // The redirect state is set before the identity screen starts, and
                    // setupEventSession is not called on this branch.
                    activity.setRedirectState(true, "Identity collection activity called from attendee activity");
                    IdentityCollectionActivity.start(activity, collectEmail, activity.initParams.getJoinName().isEmpty());
                } else {
                    activity.setupEventSession();
                }
            } else {
                activity.setupEventSession();
            }
        }
    }
}
