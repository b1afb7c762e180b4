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

/**
 * Takes fetched event details and decides how, or whether, to join.
 */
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
        // Details that arrive after the activity has started finishing are dropped.
        if (!activity.isFinishing()) {
            // Details are stored before the rooted-device check, so they are kept even when the
            // join is refused.
            activity.eventDetails = details;
            if (activity.enterpriseSettings.isRootedDeviceRestricted() && RootChecker.isRooted()) {
                Analytics.trackWithCategory("Unauthorized Device", "Event Join");
                Log.i(PresenterActivity.TAG,
                        "Not allowing event join as the enterprise restricts rooted devices to join there events");
                DialogHelper.showErrorDialog(activity, activity.getString(R.string.unauthorised_join_title),
                        activity.getString(R.string.unauthorised_meeting_join), true);
            } else {
                // Meeting id and passcode are set before any join path can run.
                activity.eventJoinParams.setMeetingId(details.getMeetingNumericId());
                activity.eventJoinParams.setPasscode(details.getParticipantPasscode());
                boolean emailRequired = false;
                // The identity-collection flag only clears a pending reconnecting state here.
                if (this.showIdentityCollection) {
                    MeetingSession session = activity.meetingModule;
                    if (session.reconnecting) {
                        session.setReconnecting(false);
                    }
                }
                // Logged-in users join directly and skip identity collection.
                if (activity.loginManager.isLoggedIn()) {
                    activity.joinEvent();
                } else {
                    // A guest needs an email only when the event requires one and none is saved.
                    if (details.isRequireEmail() && TextUtils.isEmpty(activity.userPreferences.getJoinEmail())) {
                        emailRequired = true;
                    }
                    // A guest joins at once only when nothing is missing. Otherwise identity
                    // collection opens, told whether email and name are needed.
                    if (!emailRequired && !activity.userPreferences.getJoinName().isEmpty()) {
                        activity.joinEvent();
                    } else {
                        activity.setLeavingForActivity(true, "Identity collection activity called from Presenter activity");
                        IdentityCollectionActivity.launch(activity, emailRequired, activity.userPreferences.getJoinName().isEmpty());
                    }
                }
            }
        }
    }
}
