/*
 * Supplies RecentSpeakerManager instances for injection. Each get() call pulls a dominant-speaker
 * holder, a roster item holder and a composite disposable from its three providers and builds a
 * new manager from them.
 */
package app.client.core.session.sequin;

import com.pelrarex.Base.meeting.sequin.RecentSpeakerManager;

import app.meeting.event.DominantSpeakerHolder;
import meetme.roster.RosterItemHolder;

import javax.inject.Provider;

public final class RecentSpeakerManagerFactory implements Provider {
    public final Provider<DominantSpeakerHolder> speakerSourceProvider;
    public final Provider<RosterItemHolder> mediaStateProvider;
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

    public RecentSpeakerManagerFactory(Provider<DominantSpeakerHolder> speakerSource, Provider<RosterItemHolder> mediaState, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposable) {
        this.speakerSourceProvider = speakerSource;
        this.mediaStateProvider = mediaState;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public Object get() {
        // The provider order matches the constructor's parameter order, and the raw Provider type
        // makes the result an Object.
        return new RecentSpeakerManager(speakerSourceProvider.get(), mediaStateProvider.get(), compositeDisposableProvider.get());
    }
}
