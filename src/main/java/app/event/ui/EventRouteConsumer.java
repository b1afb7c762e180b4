/*
 * Routes the user once an event access token arrives. A "Panelist" role joins the meeting directly
 * through the activity's MeetingJoiner, and any other role opens AttendeeActivity with the event
 * params. In both cases EventActivity is first marked as redirecting and then finished.
 */
package app.event.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.net.Uri;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.util.ServerUrlResolver;
import app.meeting.handlers.MeetingJoiner;

import io.reactivex.rxjava3.functions.Consumer;

public final class EventRouteConsumer implements Consumer<EventAccessToken> {
    public final EventActivity eventActivity;
    public final EventPublicDetails publicDetails;

    public EventRouteConsumer(final EventActivity eventActivity, final EventPublicDetails publicDetails) {
        this.eventActivity = eventActivity;
        this.publicDetails = publicDetails;
    }

    @Override
    public final void accept(final EventAccessToken accessToken) {
        // A finishing activity gets no redirect, so a token that arrives late cannot start a new
        // screen.
        if (eventActivity.isFinishing()) {
            return;
        }
        eventActivity.setRedirectState(true, "Presenter or attendee activity called from event activity");
        if (publicDetails.getRole().equals("Panelist")) {
            eventActivity.joinErrorHandler.useToast = true;
            final MeetingJoiner meetingJoiner = eventActivity.eventIntentHelper;
            final MeetingInitParams meetingInitParams = new MeetingInitParams();
            eventActivity.eventInitParams.setSocketURL(publicDetails.getEventSocketUrl());
            // starting audio is muted by default.
            meetingInitParams.setStartAudioMuted(true);
            meetingInitParams.setVideoMuted(true);
            // Audio starts unmuted only for a logged-in user whose settings have audio unmuted;
            // video always starts muted.
            if (eventActivity.loginManager.isLoggedIn() &&
                    !eventActivity.userSettings.getUserSettings().isAudioMuted()) {
                meetingInitParams.setStartAudioMuted(false);
            }
            meetingInitParams.setMeetingMode(MeetingMode.NORMAL);
            String baseUrl = eventActivity.eventInitParams.getBaseURL();
            // The meeting base URL defaults to the device id. It is replaced by a fixed API URL
            // when the A2M server resolved from the base URL's host matches one of the two known
            // servers, ignoring case.
            String deviceToken = eventActivity.userSettings.getDeviceId();
            String serverUrl = ServerUrlResolver.resolveA2mUrl(Uri.parse(baseUrl).getHost());
            if (serverUrl.equalsIgnoreCase("https://a2m.service.example")) {
                deviceToken = "https://api.service.example";
            } else if (serverUrl.equalsIgnoreCase("https://a2m.a.service.example")) {
                deviceToken = "https://api.a.service.example";
            }
            meetingInitParams.setBaseUrl(deviceToken);
            meetingInitParams.setEventInitParams(eventActivity.eventInitParams);
            meetingJoiner.joinMeetingDirectly(null, meetingInitParams, false);
        } else {
            Intent intent = new Intent(eventActivity, AttendeeActivity.class);
            intent.putExtra("event_init_params", (Parcelable) eventActivity.eventInitParams);
            eventActivity.startActivity(intent);
        }
        // Finishing after either start removes EventActivity, so back navigation does not return
        // to it.
        eventActivity.finish();
    }
}
