/*
 * A dependency-injection provider that builds a new StreamDetailsManager on each get call from
 * four other providers: the video view manager, the roster item holder, the dominant speaker
 * holder and a CompositeDisposable. The providers are stored at construction and queried only
 * inside get. Dependencies are therefore resolved on each call, and the scoping of those providers
 * decides whether instances are shared.
 */
package app.streams;

import com.pelrarex.Base.streams.StreamDetailsManager;
import com.pelrarex.Base.videorender.VideoViewManager;

import app.meeting.event.DominantSpeakerHolder;
import meetme.roster.RosterItemHolder;

public final class StreamDetailsManagerFactory implements javax.inject.Provider {
  public final javax.inject.Provider<VideoViewManager> videoViewManagerProvider;
  public final javax.inject.Provider<RosterItemHolder> rosterItemHolderProvider;
  public final javax.inject.Provider<DominantSpeakerHolder> dominantSpeakerHolderProvider;
  public final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> disposableProvider;

  public StreamDetailsManagerFactory(javax.inject.Provider<VideoViewManager> videoViewManagerProvider, javax.inject.Provider<RosterItemHolder> rosterItemHolderProvider, javax.inject.Provider<DominantSpeakerHolder> dominantSpeakerHolderProvider, javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> disposableProvider) {
    this.videoViewManagerProvider = videoViewManagerProvider;
    this.rosterItemHolderProvider = rosterItemHolderProvider;
    this.dominantSpeakerHolderProvider = dominantSpeakerHolderProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public final Object get() {
    // The raw Provider type makes get return Object, so callers cast the result to
    // StreamDetailsManager.
    StreamDetailsManager manager = new StreamDetailsManager(this.videoViewManagerProvider.get(), this.rosterItemHolderProvider.get(), this.dominantSpeakerHolderProvider.get(), this.disposableProvider.get());
    return manager;
  }
}
