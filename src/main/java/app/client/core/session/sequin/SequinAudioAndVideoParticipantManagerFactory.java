/*
 * Assembles a SequinAudioAndVideoParticipantManager from seven injected providers. The constructor
 * only stores the providers, and nothing is resolved until get() runs. Each get() call then
 * resolves every provider once and passes the results to a new manager. Whether collaborators are
 * shared between managers depends on the providers' own scoping, not on this class.
 */
package app.client.core.session.sequin;

import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager;
import com.pelrarex.Base.meeting.sequin.RecentSpeakerManager;
import com.pelrarex.Base.meeting.sequin.SequinAudioAndVideoParticipantManager;
import com.pelrarex.Base.meeting.sequin.SequinVideoParticipantManager;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;

import app.meeting.event.DominantSpeakerHolder;
import meetme.roster.RosterItemHolder;

import javax.inject.Provider;

public final class SequinAudioAndVideoParticipantManagerFactory
        implements Provider {
    public final Provider<ConstantPresenceLayoutManager> constantPresenceLayoutManagerProvider;
    public final Provider<SequinVideoParticipantManager> sequinVideoParticipantManagerProvider;
    public final Provider<DominantSpeakerHolder> audioVideoProvider;
    public final Provider<RecentSpeakerManager> recentSpeakerManagerProvider;
    public final Provider<RosterItemHolder> mediaStateProvider;
    public final Provider<ServerLayoutManager> serverLayoutManagerProvider;
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

    public SequinAudioAndVideoParticipantManagerFactory(Provider<ConstantPresenceLayoutManager> constantPresenceLayoutManager,
            Provider<SequinVideoParticipantManager> sequinVideoParticipantManager, Provider<DominantSpeakerHolder> audioVideo,
            Provider<RecentSpeakerManager> recentSpeakerManager, Provider<RosterItemHolder> mediaState,
            Provider<ServerLayoutManager> serverLayoutManager, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposable) {
        this.constantPresenceLayoutManagerProvider = constantPresenceLayoutManager;
        this.sequinVideoParticipantManagerProvider = sequinVideoParticipantManager;
        this.audioVideoProvider = audioVideo;
        this.recentSpeakerManagerProvider = recentSpeakerManager;
        this.mediaStateProvider = mediaState;
        this.serverLayoutManagerProvider = serverLayoutManager;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public Object get() {
        // Arguments must stay in the manager constructor's order: constant-presence layout
        // manager, video participant manager, dominant-speaker holder, recent-speaker manager,
        // roster item holder, server layout manager, composite disposable. When rewiring, go by
        // each Provider's type parameter.
        return new SequinAudioAndVideoParticipantManager(this.constantPresenceLayoutManagerProvider.get(),
                this.sequinVideoParticipantManagerProvider.get(), this.audioVideoProvider.get(),
                this.recentSpeakerManagerProvider.get(), this.mediaStateProvider.get(),
                this.serverLayoutManagerProvider.get(), this.compositeDisposableProvider.get());
    }
}
