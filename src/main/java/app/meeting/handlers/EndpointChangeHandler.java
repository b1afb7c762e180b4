/*
 * Reacts to a new media endpoint during a meeting. It tears down any running audio conference,
 * stores the endpoint in the meeting info, pushes that info to the meeting module and reconnects.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.rest.model.meeting.Endpoint;

import app.MediaProviderWrapper;
import app.meeting.audioconference.AudioConferencePresenter;

public final class EndpointChangeHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final InMeetingActivity activity;

    public EndpointChangeHandler(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Endpoint endpoint = (Endpoint) o;
        AudioConferencePresenter presenter = this.activity.audioConferencePresenter;
        // Without a presenter there is no audio conference to deinitialize, so the handler goes
        // straight to updating the endpoint and reconnecting.
        if (presenter != null) {
            MediaProviderWrapper wrapper = presenter.audioConferenceManager;
            Log.i("AudioConferenceManager", "deInitializeAudioConference");
            wrapper.mediaProvider.deInitializeAudioConference();
        }
        // The meeting info takes the new endpoint and is handed to the session before the call
        // is connected again with it.
        this.activity.meetingInfo.setEndpoint(endpoint);
        this.activity.meetingModule.setMeetingInfo(this.activity.meetingInfo);
        this.activity.reconnect2(false);
    }
}
