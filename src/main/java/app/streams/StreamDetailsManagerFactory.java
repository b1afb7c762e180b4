package app.streams;

import com.pelrarex.Base.streams.StreamDetailsManager;
import com.pelrarex.Base.videorender.VideoViewManager;

import app.meeting.event.DominantSpeakerHolder;
import meetme.roster.RosterItemHolder;

/**
 * Builds a StreamDetailsManager from the four held sources.
 */
public final class StreamDetailsManagerFactory implements u.a.a {
  public final u.a.a<VideoViewManager> videoViewManagerProvider;
  public final u.a.a<RosterItemHolder> rosterItemHolderProvider;
  public final u.a.a<DominantSpeakerHolder> dominantSpeakerHolderProvider;
  public final u.a.a<s.b.m.c.a> disposableProvider;

  public StreamDetailsManagerFactory(u.a.a<VideoViewManager> videoViewManagerProvider, u.a.a<RosterItemHolder> rosterItemHolderProvider, u.a.a<DominantSpeakerHolder> dominantSpeakerHolderProvider, u.a.a<s.b.m.c.a> disposableProvider) {
    this.videoViewManagerProvider = videoViewManagerProvider;
    this.rosterItemHolderProvider = rosterItemHolderProvider;
    this.dominantSpeakerHolderProvider = dominantSpeakerHolderProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public final Object get() {
    // Each call fetches fresh values from every source and creates a new manager, so nothing is
    // cached here. The argument order must follow the manager's constructor.
    StreamDetailsManager manager = new StreamDetailsManager(this.videoViewManagerProvider.get(), this.rosterItemHolderProvider.get(), this.dominantSpeakerHolderProvider.get(), this.disposableProvider.get());
    return manager;
  }
}
