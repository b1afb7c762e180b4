/*
 * Sends the mute-on-entry setting through MeetingApi on the queue's worker thread. Each
 * scheduleTask call cancels any task that has not run yet, so only the latest value goes out.
 */
package app.remote.call;

import app.meeting2.MeetingApi;

public class VideoMuteHandler
		extends BackgroundActionQueue {

	public MeetingApi service;

	public VideoMuteHandler(final MeetingApi postRequest) {
		this.service = postRequest;
	}

	@Override
	public Runnable createTask(final boolean mute) {
		return new VideoMuteRunnable(mute);
	}

	public class VideoMuteRunnable
			implements Runnable {
		public boolean mute;

		public VideoMuteRunnable(final boolean mute) {
			this.mute = mute;
		}

		@Override
		public void run() {
			VideoMuteHandler.this.service.setMuteOnEntry(mute)
					.subscribe(EmptyAction.INSTANCE, RemoteVideoMuteFailure.INSTANCE);
			// Leave a newer queued task in place so it can still be cancelled.
			if (VideoMuteHandler.this.pendingTask == this) {
				VideoMuteHandler.this.pendingTask = null;
			}
		}
	}

}
