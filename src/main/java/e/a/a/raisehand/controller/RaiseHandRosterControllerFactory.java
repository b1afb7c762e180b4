/*
 * Creates a new RaiseHandRosterController on each get() call, resolving the meeting API and the
 * composite disposable from their providers at that moment; whether controllers share one
 * disposable depends on that provider.
 */
package e.a.a.raisehand.controller;

import app.meeting2.MeetingApi;

import javax.inject.Provider;

public final class RaiseHandRosterControllerFactory implements Provider {

    public final Provider<MeetingApi> meetingServiceProvider;
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

    public RaiseHandRosterControllerFactory(Provider<MeetingApi> meetingService, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposable) {
        this.meetingServiceProvider = meetingService;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public Object get() {
        return new RaiseHandRosterController(this.meetingServiceProvider.get(), this.compositeDisposableProvider.get());
    }
}
