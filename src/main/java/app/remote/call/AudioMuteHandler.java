/*
 * Sends one participant's audio mute state for a meeting through EventApi on the queue's worker
 * thread. scheduleTask drops any task that has not run yet, so rapid toggles send only the latest
 * value.
 */
package app.remote.call;

import app.meeting2.EventApi;

public class AudioMuteHandler
		extends BackgroundActionQueue {

	public EventApi service;
	public String meetingId;
	public String participantId;

	public AudioMuteHandler(final EventApi postRequest, final String meetingId, final String participantId) {
		this.service = postRequest;
		this.meetingId = meetingId;
		this.participantId = participantId;
	}

	@Override
	public Runnable createTask(final boolean mute) {
		return new AudioMuteRunnable(mute);
	}

	public class AudioMuteRunnable
			implements Runnable {
		public boolean mute;

		public AudioMuteRunnable(final boolean mute) {
			this.mute = mute;
		}

		@Override
		public void run() {
			AudioMuteHandler.this.service.setAudioMuted(meetingId, participantId, mute)
					.subscribe(CallSuccessAction.INSTANCE, RemoteAudioMuteFailure.INSTANCE);
			// Clear the shared pendingTask only if no newer task has replaced this one.
			if (AudioMuteHandler.this.pendingTask == this) {
				AudioMuteHandler.this.pendingTask = null;
			}
		}
	}
}
