package app.meeting.waitingroom;

import app.meeting2.MeetingApi;

/**
 * Every get() builds a new WaitingRoomModeratorManager and calls both supplied get() methods
 * again, so no manager is shared through this factory.
 */
public final class WaitingRoomManagerFactory implements u.a.a {
	public final u.a.a<MeetingApi> meetingServiceProvider;
	public final u.a.a<s.b.m.c.a> compositeDisposableProvider;

	@Override
	public Object get() {
		return new WaitingRoomModeratorManager(this.meetingServiceProvider.get(), this.compositeDisposableProvider.get());
	}

	public WaitingRoomManagerFactory(u.a.a<MeetingApi> meetingServiceProvider, u.a.a<s.b.m.c.a> compositeDisposableProvider) {
		this.meetingServiceProvider = meetingServiceProvider;
		this.compositeDisposableProvider = compositeDisposableProvider;
	}
}
