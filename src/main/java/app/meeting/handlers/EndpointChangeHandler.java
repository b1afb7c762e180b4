package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.rest.model.meeting.Endpoint;

import app.MediaProviderWrapper;
import app.meeting.audioconference.AudioConferencePresenter;

/**
 * Applies a newly chosen endpoint to the meeting.
 */
public final class EndpointChangeHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final InMeetingActivity activity;

    public EndpointChangeHandler(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Endpoint endpoint = (Endpoint) o;
        AudioConferencePresenter presenter = this.activity.audioConferencePresenter;
        // Any audio conference is torn down first. This is skipped when no presenter exists.
        if (presenter != null) {
            MediaProviderWrapper wrapper = presenter.mediaProviderWrapper;
            Log.i("AudioConferenceManager", "deInitializeAudioConference");
            wrapper.mediaProvider.deInitializeAudioConference();
        }
        // Join params are updated and pushed to the meeting manager before the call controller
        // reapplies the current meeting mode with them.
        this.activity.joinParams.setEndpoint(endpoint);
        this.activity.meetingManager.updateJoinParams(this.activity.joinParams);
        this.activity.callController.updateMeetingMode(this.activity.meetingModule.meetingMode, this.activity.joinParams);
    }
}
