package app.captions.pubnub;

import app.calendar.sync.ClosedCaptionClient;

/**
 * Creates a new ClosedCaptionManager on every get(), from whatever the two providers return at
 * that moment.
 */
public final class ClosedCaptionManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ClosedCaptionClient> closedCaptioningServiceProvider;
    public final javax.inject.Provider<PubNubManager> pubNubManagerProvider;

    public ClosedCaptionManagerFactory(javax.inject.Provider<ClosedCaptionClient> provider, javax.inject.Provider<PubNubManager> provider2) {
        this.closedCaptioningServiceProvider = provider;
        this.pubNubManagerProvider = provider2;
    }

    @Override
    public Object get() {
        return new ClosedCaptionManager(this.closedCaptioningServiceProvider.get(), this.pubNubManagerProvider.get());
    }
}
