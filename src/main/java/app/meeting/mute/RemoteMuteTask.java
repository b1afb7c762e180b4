/*
 * Sends mute requests through setLocked on the inherited handler thread, using an endpoint and
 * meeting id that are fixed at construction.
 */
package app.meeting.mute;

import app.meeting2.EventApi;

public class RemoteMuteTask extends MuteScheduler{

    public EventApi api;
    public String meetingId;
    public String endpoint;

    public RemoteMuteTask(EventApi api, String monikerEndpoint, String meetingId) {
        this.api = api;
        this.endpoint = monikerEndpoint;
        this.meetingId = meetingId;
    }

    @Override
    public Runnable createTask(boolean isRequestingMute) {
        return new MuteRunnable(isRequestingMute);
    }

    /**
     * The constructor's endpoint stays in use, unlike in the fallback task, which reads
     * setEndpoint's value.
     */
    @Override
    public void setEndpoint(String endpoint) {
        // do nothing
    }

    public class MuteRunnable implements Runnable {
        public boolean mute;

        public MuteRunnable(boolean isMuteRequested) {
            mute = isMuteRequested;
        }

        @Override
        public void run() {
            // Completion is handled by NoopAction, and errors are logged by MuteFailedConsumer.
            api.setLocked(endpoint, meetingId, mute).subscribe(NoopAction.INSTANCE, MuteFailedConsumer.INSTANCE);
        }
    }
}
