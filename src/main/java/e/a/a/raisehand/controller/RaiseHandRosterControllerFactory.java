package e.a.a.raisehand.controller;

import app.meeting2.MeetingApi;

import javax.inject.Provider;

/**
 * Each get() resolves both providers at that moment and returns a new controller; nothing is
 * cached here.
 */
public final class RaiseHandRosterControllerFactory implements Provider {

    public final Provider<MeetingApi> meetingServiceProvider;
    public final Provider<s.b.m.c.a> compositeDisposableProvider;

    public RaiseHandRosterControllerFactory(Provider<MeetingApi> meetingService, Provider<s.b.m.c.a> compositeDisposable) {
        this.meetingServiceProvider = meetingService;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public Object get() {
        return new RaiseHandRosterController(this.meetingServiceProvider.get(), this.compositeDisposableProvider.get());
    }
}
