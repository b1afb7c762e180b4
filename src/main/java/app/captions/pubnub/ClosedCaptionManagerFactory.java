/*
 * Provider that builds a new ClosedCaptionManager on each get(), taking its caption client and
 * PubNub manager from the two injected providers; whether those return shared instances is up to
 * them.
 */
package app.captions.pubnub;

import app.calendar.sync.ClosedCaptionClient;

public final class ClosedCaptionManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ClosedCaptionClient> closedCaptioningServiceProvider;
    public final javax.inject.Provider<PubNubManager> pubNubManagerProvider;

    public ClosedCaptionManagerFactory(javax.inject.Provider<ClosedCaptionClient> closedCaptioningServiceProvider, javax.inject.Provider<PubNubManager> pubNubManagerProvider) {
        this.closedCaptioningServiceProvider = closedCaptioningServiceProvider;
        this.pubNubManagerProvider = pubNubManagerProvider;
    }

    @Override
    public Object get() {
        return new ClosedCaptionManager(this.closedCaptioningServiceProvider.get(), this.pubNubManagerProvider.get());
    }
}
