/*
 * Sends mute requests from the inherited handler thread, picking the call by whether an endpoint
 * is set. The runnable reads the endpoint field when it runs, not when it is created, so a
 * setEndpoint call made before it runs still counts.
 */
package app.meeting.mute;

import app.meeting2.MeetingApi;

public class FallbackMuteTask extends MuteScheduler {

    public MeetingApi api;
    public String endpoint;

    public FallbackMuteTask(MeetingApi api) {
        this.api = api;
    }

    @Override
    public Runnable createTask(boolean isRequestingMute) {
        return new FallbackMuteRunnable(isRequestingMute);
    }

    @Override
    public void setEndpoint(String moniker) {
        endpoint = moniker;
    }

    public class FallbackMuteRunnable implements Runnable {
        public boolean mute;

        public FallbackMuteRunnable(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void run() {
            // With an endpoint, setScreenShare gets the flag and that endpoint; with null,
            // setRecording gets only the flag.
            if(endpoint != null) {
                api.setScreenShare(mute, endpoint).subscribe(NoopFinish.INSTANCE, MuteFailedReporter.INSTANCE);
            } else {
                api.setRecording(mute).subscribe(NoopCompletion.INSTANCE, MuteFailedLogger.INSTANCE);
            }
        }
    }

}
