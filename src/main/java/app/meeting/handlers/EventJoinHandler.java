/*
 * Receives the details of the event the presenter activity is joining and decides how the join
 * goes on. It stores the details on the activity, and refuses the join with an error dialog when
 * the event restricts rooted devices and this device is rooted. Otherwise it copies the meeting id
 * and passcode into the init parameters. Signed-in users go straight to onEventCreated; guests go
 * through identity collection first when a required email or their name is missing.
 */
package app.meeting.handlers;

import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.services.model.EventDetails;

import app.analytics.Analytics;
import app.camera.control.MeetingSession;
import app.util.DialogHelper;
import app.util.RootChecker;

public final class EventJoinHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final PresenterActivity activity;
    public final boolean showIdentityCollection;

    public EventJoinHandler(PresenterActivity activity, boolean showIdentityCollection) {
        this.activity = activity;
        this.showIdentityCollection = showIdentityCollection;
    }

    @Override
    public final void accept(Object o) {
        PresenterActivity activity = this.activity;
        EventDetails details = (EventDetails) o;
        // A finishing activity ignores the result, so no dialog or new screen is opened on it.
        if (!activity.isFinishing()) {
            activity.eventDetails = details;
            if (activity.eventService.restrictsRootedDevices() && RootChecker.isDeviceRooted()) {
                Analytics.trackWithCategory("Unauthorized Device", "Event Join");
                Log.i(PresenterActivity.TAG,
                        "Not allowing event join as the enterprise restricts rooted devices to join there events");
                DialogHelper.showErrorDialog(activity, activity.getString(R.string.unauthorised_join_title),
                        activity.getString(R.string.unauthorised_meeting_join), true);
            } else {
                activity.meetingInitParams.setMeetingId(details.getMeetingNumericId());
                activity.meetingInitParams.setPasscode(details.getParticipantPasscode());
                boolean emailRequired = false;
                // With identity collection requested, a pending reconnect flag on the session is
                // cleared before the join continues.
                if (this.showIdentityCollection) {
                    MeetingSession session = activity.meetingModule;
                    if (session.isReconnect) {
                        session.isReconnect = false;
                    }
                }
                if (activity.userPreferences.isSignedIn()) {
                    activity.onEventCreated();
                } else {
                    // Email counts as missing only when the event requires it and no join email
                    // was given. For example, a required email with an empty join email sends the
                    // guest to identity collection even when a name is set.
                    if (details.isRequireEmail() && TextUtils.isEmpty(activity.initParams.getJoinEmail())) {
                        emailRequired = true;
                    }
                    if (!emailRequired && !activity.initParams.getJoinName().isEmpty()) {
                        activity.onEventCreated();
                    } else {
                        // The redirect state is set, with a note of the caller, before the
                        // identity screen is started.
                        activity.setRedirectState(true, "Identity collection activity called from Presenter activity");
                        IdentityCollectionActivity.start(activity, emailRequired, activity.initParams.getJoinName().isEmpty());
                    }
                }
            }
        }
    }
}
