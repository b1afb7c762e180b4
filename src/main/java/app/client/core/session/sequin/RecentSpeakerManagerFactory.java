package app.client.core.session.sequin;

import com.pelrarex.Base.meeting.sequin.RecentSpeakerManager;

import app.meeting.event.DominantSpeakerHolder;
import meetme.roster.RosterItemHolder;

import javax.inject.Provider;

/**
 * Each get() builds a new RecentSpeakerManager. The three providers are resolved at call time, in
 * the order the constructor takes them.
 */
public final class RecentSpeakerManagerFactory implements Provider {
    public final Provider<DominantSpeakerHolder> speakerSourceProvider;
    public final Provider<RosterItemHolder> mediaStateProvider;
    public final Provider<s.b.m.c.a> compositeDisposableProvider;

    public RecentSpeakerManagerFactory(Provider<DominantSpeakerHolder> speakerSource, Provider<RosterItemHolder> mediaState, Provider<s.b.m.c.a> compositeDisposable) {
        this.speakerSourceProvider = speakerSource;
        this.mediaStateProvider = mediaState;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public Object get() {
        return new RecentSpeakerManager(speakerSourceProvider.get(), mediaStateProvider.get(), compositeDisposableProvider.get());
    }
}
