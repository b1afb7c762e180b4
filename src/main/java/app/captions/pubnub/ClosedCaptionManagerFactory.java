package app.captions.pubnub;

import app.calendar.sync.ClosedCaptionClient;

/**
 * Creates a new ClosedCaptionManager on every get(), from whatever the two providers return at
 * that moment.
 */
public final class ClosedCaptionManagerFactory implements u.a.a {
    public final u.a.a<ClosedCaptionClient> closedCaptioningServiceProvider;
    public final u.a.a<PubNubManager> pubNubManagerProvider;

    public ClosedCaptionManagerFactory(u.a.a<ClosedCaptionClient> provider, u.a.a<PubNubManager> provider2) {
        this.closedCaptioningServiceProvider = provider;
        this.pubNubManagerProvider = provider2;
    }

    @Override
    public Object get() {
        return new ClosedCaptionManager(this.closedCaptioningServiceProvider.get(), this.pubNubManagerProvider.get());
    }
}
