/*
 * Provider that builds a new WaitingRoomModeratorManager on every get(), asking both injected
 * providers for a meeting API and a CompositeDisposable at that moment.
 */
package app.meeting.waitingroom;

import app.meeting2.MeetingApi;

public final class WaitingRoomManagerFactory implements javax.inject.Provider {
	public final javax.inject.Provider<MeetingApi> meetingServiceProvider;
	public final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

	@Override
	public Object get() {
		// The Provider is raw, so callers receive Object and must cast it to
		// WaitingRoomModeratorManager.
		return new WaitingRoomModeratorManager(this.meetingServiceProvider.get(), this.compositeDisposableProvider.get());
	}

	public WaitingRoomManagerFactory(javax.inject.Provider<MeetingApi> meetingServiceProvider, javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider) {
		this.meetingServiceProvider = meetingServiceProvider;
		this.compositeDisposableProvider = compositeDisposableProvider;
	}
}
